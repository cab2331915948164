package com.ef.parents.domain.lifeclub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;

import com.ef.parents.R;
import com.ef.parents.domain.DataController;
import com.ef.parents.models.LifeClub;
import com.ef.parents.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Wraps one LifeClub model and the app resources to build display text for an event; setModel
 * swaps the model so the same controller can be reused.
 */
public class LifeClubDataController implements DataController<LifeClub> {

    private LifeClub model;
    private final Resources resources;
    private ContentListener contentListener;

    public LifeClubDataController(LifeClub model, Resources resources) {
        this.model = model;
        this.resources = resources;
    }

    @Override
    public void setModel(LifeClub model) {
        this.model = model;
    }

    /** Receives the content again once an image in it has been downloaded. */
    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public String getDateTimeFromMillis() {
        return Utils.getDateTimeFromMillis(model.date);
    }

    public String getDateTimeFromMillis(Context context) {
        return Utils.getDateTimeFromMillis(context, model.date);
    }

    public String getSeats() {
        return resources.getString(R.string.seats_left, model.spots);
    }

    /**
     * Throws NumberFormatException if cost is not a number, and NullPointerException if it is
     * null.
     */
    public float getCreditsAsPlainAmount() {
        return Float.parseFloat(model.cost);
    }

    /**
     * Returns a formatted message containing credits costs to join the event
     */
    public CharSequence getRequiredCredits(int stringId, boolean fromHtml) {
        String requiredCredits = resources.getString(stringId, model.cost);
        return fromHtml ? Html.fromHtml(requiredCredits) : requiredCredits;
    }

    /**
     * Returns a formatted message containing credits quantity that user has
     */
    public CharSequence getCurrentCredits(String credits) {
        String currentCredits = resources.getString(R.string.credits_have, credits);
        return Html.fromHtml(currentCredits);
    }

    public CharSequence getContent() {
        //to display html content
        return Html.fromHtml(model.content, new NetworkImageGetter(), null);
    }

    public boolean userAlreadyJoinEvent() {
        return model.hasJoined;
    }

    public boolean inWaitingList() {
        return model.isWaiting();
    }

    public boolean isFreeAttendance() {
        // Parses cost as a number, so "0", "0.0" and "0.00" all count as free.
        return Float.parseFloat(model.cost) == 0;
    }

    /**
     * Each source maps to its own file on external storage, named from the source's hash. If it
     * is not there yet, this starts a download and returns null for now.
     */
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable result;
            try {
                final String keyWord = "src" + source.hashCode();
                File f = new File(Environment.getExternalStorageDirectory(), keyWord);
                if (!f.exists()) {
                    new AsyncLoadNetworkPic().execute(source);
                    return null;
                } else {
                    result = Drawable.createFromPath(f.getAbsolutePath());
                }

            } catch (Exception e) {
                return null;
            }

            try {
                // Scales the image to 7 times its intrinsic size, so a 20x10 image gets 140x70
                // bounds. A null result from createFromPath fails here and is returned as null.
                result.setBounds(0, 0, 7 * result.getIntrinsicWidth(), 7 * result.getIntrinsicHeight());
            } catch (Exception e) {
            }
            return result;
        }
    }

    private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return loadNetPic(params);
        }


        @Override
        protected void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            // Runs on the UI thread after the download. Only a written file parses the content
            // again, now that the getter finds it, and hands it to the listener; a failed download
            // is not started again from here.
            if (loaded && contentListener != null) {
                contentListener.onContentChanged(getContent());
            }
        }


        /** Returns whether the picture's file is there afterwards. */
        private boolean loadNetPic(String... params) {
            String picSrc = params[0];
            final String keyWord = "src" + picSrc.hashCode();
            File f = new File(Environment.getExternalStorageDirectory(), keyWord);

            InputStream in = null;
            FileOutputStream out = null;

            try {
                HttpURLConnection con = (HttpURLConnection) new URL(picSrc).openConnection();
                // 5 * 1000 = 5000 ms, which limits connecting only, not reading.
                con.setConnectTimeout(5 * 1000);
                con.setRequestMethod("GET");

                // On any status other than 200 no file is written, so the next getDrawable call
                // starts another download.
                if (con.getResponseCode() != 200)
                    return false;
                in = con.getInputStream();

                out = new FileOutputStream(f);
                byte[] buf = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

            } catch (Exception e) {
                f.delete();
            } finally {
                // Each stream is closed on its own, so a failing close of one does not skip the
                // other.
                if (in != null) {
                    try { in.close(); } catch (IOException e) {}
                }

                if (out != null) {
                    try {out.close();} catch (IOException e) {}
                }
            }
            return f.exists();
        }

    }

    public interface ContentListener {
        void onContentChanged(CharSequence content);
    }
}
