/*
 * Reuses StaffController's behaviour unchanged and passes the given Picasso image loader on to it.
 */
package com.ef.parents.domain.account;

import com.ef.parents.domain.staff.StaffController;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class AccountController extends StaffController {

    public AccountController(PicassoImageLoader picassoImageLoader) {
        super(picassoImageLoader);
    }

}
