/*
 * Handles the save-media option by tracking analytics and then saving the file in the background.
 */
package com.ef.parents.domain.media.share.processors;

import android.content.Context;

import com.ef.parents.convertors.FileShareConverter;
import com.ef.parents.domain.media.share.PrepareShareMediaTask;
import com.ef.parents.models.file.FileParams;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;

class SaveMediaProcessor extends BaseProcessor {

    private PrepareShareMediaTask.Listener listener;

    public SaveMediaProcessor(PrepareShareMediaTask.Listener listener){
        this.listener = listener;
    }

    @Override
    public void process(Context context, ShareOption shareOption, ShareArgs shareArgs) {
        super.process(context,shareOption,shareArgs);
        FileParams fileParams = new FileShareConverter().convert(shareArgs);
        // Converts the share args to FileParams and runs PrepareShareMediaTask with action code 1;
        // the listener, which may be null, receives its progress and result callbacks.
        new PrepareShareMediaTask(context, 1, shareArgs, fileParams, listener).execute();
    }
}
