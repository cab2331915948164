/*
 * Sets HTML text on a TextView and turns real CRLF pairs, as well as the literal backslash-r
 * backslash-n text, into line breaks. A null or empty input clears the view.
 */
package com.ef.parents.utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class DisplayHelper {
    private static final String EMPTY_STRING = "";

    private DisplayHelper() {
    }

    public static void setHtmlText(TextView textView, String html) {
        if (!TextUtils.isEmpty(html)) {
            html = html.replaceAll("(\r\n|\\\\r\\\\n)", "<br />");
            textView.setText(Html.fromHtml(html));
        } else {
            textView.setText(EMPTY_STRING);
        }
    }
}
