/*
 * Reports login-screen link clicks to analytics. Each clicked span's URL is looked up in a map
 * that ties the app's password-restore, terms and privacy URLs to analytics action strings, and a
 * matching action is tracked under the account category.
 */
package com.ef.parents.domain.login;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.R;
import com.ef.parents.utils.Analytics;

import java.util.HashMap;

public class LoginAnalyticsController implements LinkClickListener {

    /**
     * This map is static, so every instance shares it. Each constructor call puts the three URLs
     * again, overwriting earlier values for the same keys.
     */
    private static final HashMap<String, Integer> links = new HashMap<>(3);
    private final EFParentsApplication context;

    public LoginAnalyticsController(EFParentsApplication context) {
        links.put(context.getPasswordRestoreUrl(), R.string.action_account_forget_password);
        links.put(context.getTermsAndConditionsUrl(), R.string.action_account_view_terns_and_conditions);
        links.put(context.getPrivacyPolicyUrl(), R.string.action_account_view_privacy_policy);
        this.context = context;
    }

    @Override
    public void onClick(ClickableSpan link) {

        if (isValidLink(link)) {
            int actionResId = links.get(((URLSpan) link).getURL());
            Analytics.track(context, R.string.category_account, actionResId);

        }
        // This test runs independently of the first one, so a span whose URL is a known key and
        // also contains the forget-password action text is tracked twice. Any match here is
        // reported as the password-restore action.
        if (isArtificialLink(link)) {
            int actionResId = links.get(context.getPasswordRestoreUrl());
            Analytics.track(context, R.string.category_account, actionResId);
        }
    }

    private boolean isValidLink(ClickableSpan link) {
        return links.containsKey(((URLSpan) link).getURL());
    }

    private boolean isArtificialLink(ClickableSpan link) {
        String matcher = context.getString(R.string.action_account_forget_password);
        return link != null && ((URLSpan) link).getURL().contains(matcher);
    }
}
