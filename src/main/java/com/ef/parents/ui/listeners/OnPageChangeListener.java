/*
 * Callback that reports a newly selected page position.
 */
package com.ef.parents.ui.listeners;

public interface OnPageChangeListener {

    void onPageChange(int position);
}
