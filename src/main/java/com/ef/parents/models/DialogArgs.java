/*
 * A typed wrapper over a Bundle that carries a dialog's title, message, button labels, code,
 * fragment tag and which button was clicked. Wrapping a received Bundle lets the other side read
 * the same keys back. When a key is absent, title and message read as "", button labels and tag as
 * null, the code as 0 and the click status as false.
 */
package com.ef.parents.models;

import android.os.Bundle;

public class DialogArgs {

    /**
     * Setters and getters share these keys, so changing one stops reading of bundles written with
     * the old key.
     */
    private final static String EXTRA_TITLE = ".EXTRA_TITLE";
    private final static String EXTRA_MSG = ".EXTRA_MSG";
    private final static String EXTRA_CODE = ".EXTRA_CODE";
    private final static String EXTRA_OK = ".EXTRA_OK";
    private final static String EXTRA_CANCEL = ".EXTRA_CANCEL";
    private final static String EXTRA_TAG = ".EXTRA_TAG";
    private final static String EXTRA_CLICK_STATUS = ".EXTRA_CLICK_STATUS";

    /**
     * getBundle returns this same object, so setters called later still change what was handed
     * out.
     */
    private Bundle bundle;

    public DialogArgs() {
        this.bundle = new Bundle();
    }

    /**
     * Wraps the given bundle without copying it; a null bundle makes any accessor throw.
     */
    public DialogArgs(Bundle bundle) {
        this.bundle = bundle;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public void setTitle(String title) {
        bundle.putString(EXTRA_TITLE, title);
    }

    public void setMessage(String message) {
        bundle.putString(EXTRA_MSG, message);
    }

    public void setCode(int code) {
        bundle.putInt(EXTRA_CODE, code);
    }

    public void setTag(String tag) {
        bundle.putString(EXTRA_TAG, tag);
    }

    public String getTitle() {
        return bundle.getString(EXTRA_TITLE, "");
    }

    public String getMessage() {
        return bundle.getString(EXTRA_MSG, "");
    }

    public void setOkMessage(String okMessage) {
        bundle.putString(EXTRA_OK, okMessage);
    }

    public String getOkMessage() {
        return bundle.getString(EXTRA_OK);
    }

    public void setCancelMessage(String cancelMessage) {
        bundle.putString(EXTRA_CANCEL, cancelMessage);
    }

    public String getCancelMessage() {
        return bundle.getString(EXTRA_CANCEL);
    }

    public int getCode() {
        return bundle.getInt(EXTRA_CODE);
    }

    /**
     * Tests key presence only, so after setTag(null) this is still true while getTag returns null.
     */
    public boolean hasFragmentTag() {
        return bundle.containsKey(EXTRA_TAG);
    }

    public String getTag() {
        return bundle.getString(EXTRA_TAG);
    }

    public void setClickStatus(boolean status) {
        bundle.putBoolean(EXTRA_CLICK_STATUS, status);
    }


    /**
     * False when setClickStatus was never called.
     */
    public boolean isOkClick() {
        return bundle.getBoolean(EXTRA_CLICK_STATUS);
    }
}
