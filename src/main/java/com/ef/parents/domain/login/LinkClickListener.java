/*
 * Callback contract handing a clicked span to whoever handles link clicks.
 */
package com.ef.parents.domain.login;

import android.text.style.ClickableSpan;

public interface LinkClickListener {

    public void onClick(ClickableSpan link);

}
