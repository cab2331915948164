/*
 * Chooses the share processor for the app component the user picked, using its package and
 * component names.
 */
package com.ef.parents.domain.media.share.processors;

import android.util.Log;

import com.ef.parents.domain.media.share.PrepareShareMediaTask;
import com.ef.parents.models.share.ShareOption;

public class ProcessorFactory{

    public static IShareProcessor getProcessor(String componentPackageName, String componentName, PrepareShareMediaTask.Listener listener){
        Log.d("SHARE", "getProcessor: " + componentPackageName + " " + componentName);
        ShareOption.Action action = new ShareOption.Action(componentPackageName, componentName);
        // The checks run in this order and the first match wins. Only the save action receives the
        // listener, and anything unmatched falls to DefaultProcessor, which expects a
        // ComponentInfoOption.
        if (action.isSaveMedia()) {
            return new SaveMediaProcessor(listener);
        } else if (action.isShareByWechat()) {
            return new WeixinProcessor();
        } else if(action.isShareByWechatTimneline()){
            return new TimelineProcessor();
        } else if(action.isShareByWechatFavourites()){
            return new WeixinFavProcessor();
        }else{
            return new DefaultProcessor();
        }
    }

}
