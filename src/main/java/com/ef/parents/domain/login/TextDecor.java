/*
 * Builds the styled fragments of the login screen's messages, one per ARG_ constant: a
 * forgot-password link, a title followed by a space, a terms link, the word for "and" padded with
 * spaces, and a privacy-policy link. Each link fragment carries a URLSpan over its whole text. The
 * URLs come from the same app getters that LoginAnalyticsController keys its analytics map on, so
 * a click on one of these links can be matched there.
 */
package com.ef.parents.domain.login;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.R;

/**
 * Decorate chars with additional styles and page as a single message
 */
public class TextDecor {

    public static final int ARG_FORGOT_PASSWORD = 1;
    public static final int ARG_TERMS_AND_CONDITIONS_TITLE = 2;
    public static final int ARG_TERMS_AND_CONDITIONS_TERMS = 3;
    public static final int ARG_TERMS_AND_CONDITIONS_AND = 4;
    public static final int ARG_TERMS_AND_CONDITIONS_POLICY = 5;

    /**
     * Dispatches on the ARG_ constant; any other value, such as 0, throws IllegalArgumentException
     * rather than returning null.
     */
    public Spannable decorMessage(EFParentsApplication app, int textID) {
        switch (textID) {
            case ARG_FORGOT_PASSWORD:
                return buildForgotPasswords(app);
            case ARG_TERMS_AND_CONDITIONS_TITLE:
                return buildTermsAndConditionsTitle(app);
            case ARG_TERMS_AND_CONDITIONS_TERMS:
                return buildTermsAndConditionsTerms(app);
            case ARG_TERMS_AND_CONDITIONS_AND:
                return buildTermsAndConditionsAnd(app);
            case ARG_TERMS_AND_CONDITIONS_POLICY:
                return buildTermsAndConditionsPolicy(app);
            default:
                throw new IllegalArgumentException("Did you forget to add support of new spannable item?");
        }
    }

    private Spannable buildForgotPasswords(EFParentsApplication app) {
        SpannableString msg = new SpannableString(app.getString(R.string.login_screen_forgot_button));
        String url = app.getPasswordRestoreUrl();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing when text is later inserted at
        // either edge of the message.
        msg.setSpan(new URLSpan(url), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msg;
    }

    private Spannable buildTermsAndConditionsTitle(EFParentsApplication app) {
        String msg = app.getString(R.string.login_screen_message);
        // The trailing space separates the title from any text appended after it.
        return new SpannableString(msg + " ");
    }

    private Spannable buildTermsAndConditionsTerms(EFParentsApplication app) {
        String text = app.getString(R.string.terms_and_conditions);
        String url = app.getTermsAndConditionsUrl();
        SpannableString msg = prepareSpannableMessage(text);
        msg.setSpan(new URLSpan(url), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msg;
    }

    private Spannable buildTermsAndConditionsAnd(EFParentsApplication app) {
        String text = app.getString(R.string.and);
        // Padded on both sides, so "and" becomes " and ", because the link fragments add no spaces
        // of their own.
        return prepareSpannableMessageWithSpace(text);
    }

    private Spannable buildTermsAndConditionsPolicy(EFParentsApplication app) {
        String text = app.getString(R.string.privacy_policy);
        String url = app.getPrivacyPolicyUrl();
        SpannableString msg = prepareSpannableMessage(text);
        msg.setSpan(new URLSpan(url), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msg;
    }

    private SpannableString prepareSpannableMessage(String messagePrefix) {
        // Concatenating with the empty string turns a null text into the four letters "null"
        // instead of failing.
        return new SpannableString("" + messagePrefix);
    }

    private SpannableString prepareSpannableMessageWithSpace(String messagePrefix) {
        return new SpannableString(" " + messagePrefix + " ");
    }
}
