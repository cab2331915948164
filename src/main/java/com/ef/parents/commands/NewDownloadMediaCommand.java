/*
 * Downloads the thumbnail of a WechatMediaArgs on a worker thread, rewrites the args to point at
 * the local file with a decoded bitmap, and sends them back under EXTRA_RESULT, successful or not.
 */
package com.ef.parents.commands;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.ef.parents.Logger;
import com.ef.parents.Params;
import com.ef.parents.wechat.WechatMediaArgs;
import com.peltadex.groundy.util.DownloadUtils;

import java.io.File;

/**
 * Downloads the media thumbnail to the Downloads folder, then replies with the args pointing at
 * the local copy and carrying a 128x96 sampled bitmap under EXTRA_RESULT.
 */
public class NewDownloadMediaCommand extends Command {
    /**
     * Updated in place by execute and parcelled as the command's only state.
     */
    private final WechatMediaArgs args;

    public NewDownloadMediaCommand(WechatMediaArgs args) {
        this.args = args;
    }

    protected NewDownloadMediaCommand(Parcel in) {
        // Reads the args exactly as writeToParcel wrote them.
        args = in.readParcelable(WechatMediaArgs.class.getClassLoader());
    }

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        super.execute(context, receiver);
        try {
            Uri uri = args.getThumb();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The file keeps the last path segment of the thumbnail Uri; e.g. a Uri ending in
            // /media/pic.jpg becomes pic.jpg in Downloads. A Uri with no segment gives a null
            // name, File throws, and the catch turns that into a failure.
            File dest = new File(dir, uri.getLastPathSegment());
            DownloadUtils.downloadFile(context, uri.toString(), dest, null, null);
            // The new thumb is the bare file path, with no scheme.
            args.setThumb(Uri.parse(dest.toString()));
            args.setBitmap(DownloadMediaCommand.decodedSampledBitmap(dest.toString()));
        } catch (Exception e) {
            Logger.e("Failed to download media content form the internet", e);
            // Any exception marks failure, but the args are still sent; if it comes from decoding,
            // the thumb already points at the local file.
            handleError();
        }
        notifyListeners(receiver);
    }

    @Override
    protected void fillResult(Bundle data) {
        data.putParcelable(Params.Intent.EXTRA_RESULT, args);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(args, flags);
    }

    public static final Creator<NewDownloadMediaCommand> CREATOR = new Creator<NewDownloadMediaCommand>() {
        @Override
        public NewDownloadMediaCommand createFromParcel(Parcel in) {
            return new NewDownloadMediaCommand(in);
        }

        @Override
        public NewDownloadMediaCommand[] newArray(int size) {
            return new NewDownloadMediaCommand[size];
        }
    };
}
