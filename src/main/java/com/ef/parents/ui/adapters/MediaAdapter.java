/*
 * Shows a list of Media as a grid of square thumbnails. `setItems` holds the list, using an empty
 * one when given null. Each created view is an ImageView one third of the screen width on each
 * side. Binding loads the thumbnail with a grey placeholder and installs a click that reports the
 * item and its position to the listener. The nested decoration adds a 1dp gap around each cell.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ef.parents.models.Media;
import com.ef.parents.utils.DisplayUtil;
import com.ef.parents.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The media grid: one square thumbnail per media item; a tap reports the item and its position. */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private final Context context;
    private final ImageLoader imageLoader;
    private final OnClickListener listener;
    private List<Media> items = new ArrayList<>();

    public MediaAdapter(Context context, List<Media> items, OnClickListener listener) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        this.listener = listener;
        setItems(items);
    }

    public void setItems(List<Media> items) {
        // The list passed in is held as given rather than copied; null becomes an empty list so
        // `getItemCount` can always call size.
        this.items = items == null ? new ArrayList<Media>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // The side is a third of the screen width in pixels, e.g. 1080 wide gives 360 by 360
        // cells.
        int side = DisplayUtil.getScreen(context).x / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        // CENTER_CROP fills the square and cuts off whatever overflows, so thumbnails of any
        // aspect ratio keep the grid even.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MediaViewHolder(image);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        final Media media = items.get(position);
        imageLoader.load(media.thumbnailUrl).withPlaceholder(android.R.color.darker_gray)
                .withErrorImage(android.R.color.darker_gray).into(holder.image);
        // The click uses the media and position captured when this row was bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(media, position);
            }
        });
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        MediaViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    /** A thin gap around every cell of the grid. */
    public static class MediaGridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 1dp is converted on each call, e.g. density 2 gives 2px per side and 4px between
            // neighbouring cells.
            int gap = DisplayUtil.dip2px(view.getContext(), 1);
            outRect.set(gap, gap, gap, gap);
        }
    }
}
