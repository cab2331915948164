/*
 * Saves the media to be shared to a file on a background thread and reports progress to an
 * optional Listener. onPreExecute sends an in-progress Status through onAction, doInBackground
 * picks the save routine by media kind, and onPostExecute sends the outcome through
 * onMediaPrepared. Both Status objects carry the action code given to the constructor, so the
 * listener can tell which action they belong to. With a null listener the task saves the file and
 * reports nothing.
 */
package com.ef.parents.domain.media.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ef.parents.Logger;
import com.ef.parents.models.file.DownloadFileParams;
import com.ef.parents.models.file.FileParams;
import com.ef.parents.models.file.ImageFileParams;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.utils.FileUtil;

public class PrepareShareMediaTask extends AsyncTask<Bitmap,Void,Boolean>{

    private Context context;
    private FileParams fileParams;
    /**
     * True for video or audio; it selects the web download path and fixes which FileParams
     * subclass fileParams must be.
     */
    private  boolean isStreamMedia;
    /**
     * Copied into every Status sent to the listener; SaveMediaProcessor passes 1.
     */
    private int statusCode;
    private Listener listener;

    // Fully qualified because AsyncTask.Status would shadow an imported Status
    public interface Listener {
        void onMediaPrepared(com.ef.parents.models.Status status);
        void onAction(com.ef.parents.models.Status status);
        void onFailed(com.ef.parents.models.Status status);
    }

    public PrepareShareMediaTask(Context context, int action, ShareArgs shareArgs, FileParams fileParams) {
       this(context, action,shareArgs,fileParams,null);
    }
    public PrepareShareMediaTask(Context context, int action, ShareArgs shareArgs, FileParams fileParams, Listener listener) {
        this.context = context;
        this.statusCode = action;
        this.fileParams = fileParams;
        isStreamMedia = shareArgs.isVideo() || shareArgs.isAudio();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener != null) {
            com.ef.parents.models.Status status = new com.ef.parents.models.Status();
            status.setStatusCode(statusCode);
            status.setInProgress(true);
            listener.onAction(status);
        }
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        boolean result;
        // Stream media must come with DownloadFileParams and images with ImageFileParams; a
        // mismatch throws ClassCastException on the worker thread.
        if(isStreamMedia){
            Logger.d("SHARE", "save as stream media");
            result = new FileUtil().saveMediaFileFromWeb(context, (DownloadFileParams)fileParams);
        }else{
            Logger.d("SHARE", "save as plain media");
            result = new FileUtil().saveImageFile((ImageFileParams)fileParams);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean isProcessedStream) {
        super.onPostExecute(isProcessedStream);
        com.ef.parents.models.Status status = new com.ef.parents.models.Status();
        status.setStatusCode(statusCode);
        status.setIsMediaPrepared(isProcessedStream);
        if(listener != null) {
            listener.onMediaPrepared(status);
        }
    }
}
