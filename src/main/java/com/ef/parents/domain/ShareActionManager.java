/*
 * Routes a share option by its type: a ComponentInfoOption goes to the share path, and every other
 * option, null included, goes to the save-media path.
 */
package com.ef.parents.domain;

import com.ef.parents.models.share.ComponentInfoOption;
import com.ef.parents.models.share.ShareOption;

public class ShareActionManager {

    public void process(ShareOption shareOption) {
        if (shareOption instanceof ComponentInfoOption) {
            processShare();
        } else {
            processSaveMedia();
        }
    }

    private void processSaveMedia() {

    }

    private void processShare() {

    }
}
