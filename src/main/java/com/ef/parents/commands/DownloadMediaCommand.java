/*
 * Downloads the thumbnail of a WechatMediaArgs object into the public Downloads directory as a
 * queued Groundy task, then decodes a reduced-size bitmap from the saved file. start queues the
 * task with the args and a callback. execute reads the args back, downloads the file, points the
 * thumb at the local copy and attaches the bitmap, then returns the same args under
 * PARAM_DESTINATION. DownloadMediaCallback receives them on success and forwards them to its
 * abstract onSuccess.
 */
package com.ef.parents.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.ef.parents.Logger;
import com.ef.parents.utils.ImageUtil;
import com.ef.parents.wechat.WechatMediaArgs;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;
import com.peltadex.groundy.util.DownloadUtils;

import java.io.File;

public class DownloadMediaCommand extends BaseCommand {
    private static final String EXTRA_ARGS = ".EXTRA_ARGS";
    private static final String PARAM_DESTINATION = ".PARAM_DESTINATION";

    public static final void start(Context context, WechatMediaArgs args, BaseCommandCallback callback) {
        Groundy.create(DownloadMediaCommand.class)
                .arg(EXTRA_ARGS, args)
                .callback(callback)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(TaskResult taskResult) {
        WechatMediaArgs args = getArgs().getParcelable(EXTRA_ARGS);
        try {
            Uri uri = args.getThumb();
            // The local file name is only the URI's last path segment, so two URIs ending in the
            // same segment write to the same file.
            String name = uri.getLastPathSegment();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File dest = new File(dir, name);
            DownloadUtils.downloadFile(getContext(), uri.toString(), dest,
                    DownloadUtils.getDownloadListenerForTask(this), new DownloadUtils.DownloadCancelListener() {
                        @Override
                        public boolean shouldCancelDownload() {
                            return isQuitting();
                        }
                    });
            if (isQuitting()) {
                return cancelled();
            }
            // The thumb is replaced by the local file path, so receivers of the result see the
            // downloaded copy rather than the remote address.
            uri = Uri.parse(dest.toString());
            Bitmap bitmap = decodedSampledBitmap(uri.toString());
            args.setThumb(uri);
            args.setBitmap(bitmap);
            return succeeded().add(PARAM_DESTINATION, args);
        } catch (Exception e) {
            Logger.e("Failed to download media content form the internet", e);
        }
        return failed();
    }

    /**
     * Two-pass decode: the first pass sets inJustDecodeBounds so only the image dimensions are
     * read, calculateInSampleSize picks a subsampling factor for a 128 by 96 target, and the
     * second pass decodes the reduced bitmap.
     */
    static Bitmap decodedSampledBitmap(String dest) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dest, options);
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, 128, 96);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(dest, options);
    }

    public static abstract class DownloadMediaCallback<T> extends BaseCommandCallback<T> {

        protected DownloadMediaCallback(T listener) {
            super(listener);
        }

        @OnSuccess(DownloadMediaCommand.class)
        public void handleSuccess(@Param(PARAM_DESTINATION) WechatMediaArgs args) {
            super.onSuccess();
            onSuccess(args);
        }

        @OnFailure(DownloadMediaCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            // A failure that carries no RequestError under "command_error" is ignored, so the base
            // onHandleFailure runs only when an error object is present.
            if (requestError != null) {
                super.onHandleFailure(requestError);
            }
        }

        protected abstract void onSuccess(WechatMediaArgs args);
    }
}
