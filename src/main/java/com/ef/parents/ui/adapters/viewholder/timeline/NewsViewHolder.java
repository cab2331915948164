/*
 * Binds one news card in the timeline: date, title, HTML content and an optional picture. The
 * image loader is passed in by the adapter, and showImage hides the picture when there is no URL.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class NewsViewHolder extends TimelineViewHolder {
    private final ImageView image;
    private final TextView date;
    private final TextView title;
    private final TextView content;
    private PicassoImageLoader imageLoader;

    public NewsViewHolder(View itemView, PicassoImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        image = (ImageView) itemView.findViewById(R.id.news_image);
        date = (TextView) itemView.findViewById(R.id.widget_date);
        title = (TextView) itemView.findViewById(R.id.news_title);
        content = (TextView) itemView.findViewById(R.id.news_content);
    }

    public void showPublishDate(String dateString) {
        date.setText(dateString);
    }

    public void showTitle(String titleString) {
        title.setText(titleString);
    }

    public void showContent(String contentString) {
        // Html.fromHtml parses the string as markup, so tags are rendered as formatting rather
        // than shown as text.
        content.setText(Html.fromHtml(contentString));
    }

    public void showImage(String url) {
        // TextUtils.isEmpty is true for both null and "", so a missing URL hides the image view
        // entirely.
        image.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if(!TextUtils.isEmpty(url)) {
            // Clearing first stops a recycled card from showing the previous news picture until
            // the new load finishes; the same drawable is used while loading and when loading
            // fails.
            image.setImageDrawable(null);
            imageLoader.load(url)
                    .withErrorImage(R.drawable.imageview_common_placeholder)
                    .withPlaceholder(R.drawable.imageview_common_placeholder)
                    .into(image);
        }
    }
}
