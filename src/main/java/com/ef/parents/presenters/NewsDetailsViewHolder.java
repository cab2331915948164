/*
 * Binds the views of a news detail screen and shows a title, a date, an optional picture and a
 * marked-up body in them, with a loading view toggled separately. Each show method writes straight
 * to its view, and the picture is fetched through the image loader.
 */
package com.ef.parents.presenters;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class NewsDetailsViewHolder {
    protected TextView newsTitle;
    protected TextView newsDate;
    protected ImageView newsImage;
    protected WebView newsContent;
    protected View progressBar;

    public NewsDetailsViewHolder(View root) {
        newsTitle = (TextView) root.findViewById(R.id.news_title);
        newsDate = (TextView) root.findViewById(R.id.news_date);
        newsImage = (ImageView) root.findViewById(R.id.news_image);
        newsContent = (WebView) root.findViewById(R.id.news_content);
        progressBar = root.findViewById(R.id.placeholder_no_items);

    }

    public void showDefaultNewsImage() {
        // Sets the logo as the background rather than as the image content, so a picture loaded
        // later draws over it.
        newsImage.setBackgroundResource(R.drawable.ic_logo_large);
    }

    public void showNewsImage(PicassoImageLoader imageLoader, String imagePath) {
        // A null or empty path hides the image view and skips loading. Otherwise the view is shown
        // and the loader fills it, using the same placeholder drawable while loading and on
        // failure.
        final boolean emptyImage = TextUtils.isEmpty(imagePath);
        newsImage.setVisibility(emptyImage ? View.GONE : View.VISIBLE);
        if (!emptyImage) {
            imageLoader.load(imagePath)
                    .withPlaceholder(R.drawable.imageview_common_placeholder)
                    .withErrorImage(R.drawable.imageview_common_placeholder)
                    .into(newsImage);
        }
    }

    public void showDate(String date) {
        newsDate.setText(date);
    }

    public void showTitle(String title) {
        newsTitle.setText(title);
    }

    /**
     * The mime type and encoding are passed to the WebView unchanged. The content is not read as
     * URL-encoded, so a percent sign or a hash in it stays as written.
     */
    public void showContent(String content, String mime, String enc) {
        // No base URL or history URL is given, so relative links in the content have nothing to
        // resolve against.
        newsContent.loadDataWithBaseURL(null, content, mime, enc, null);
    }

    public void showProgressPlacehodler(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
