/*
 * Shows media in a grid of category headers, media tiles and a footer, backed by an in-memory data
 * source. updateMediaContent loads a cursor into the data source and refreshes the list.
 * getItemCount and getItemViewType then come from the source and its presenter rule, and
 * onBindViewHolder fetches the MediaRow for each position. setSpanSizeLookupListener must be
 * attached to the GridLayoutManager so headers and the footer span the full width while tiles take
 * one column.
 */
package com.ef.parents.ui.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.datasource.InMemoryMedialIstDataSource;
import com.ef.parents.domain.media.MediaController;
import com.ef.parents.interactors.MediaListInteractor;
import com.ef.parents.models.MediaRow;
import com.ef.parents.presenters.FooterViewHolder;
import com.ef.parents.ui.adapters.viewholder.media.CategoryViewHolder;
import com.ef.parents.ui.adapters.viewholder.media.MediaRowViewHolder;
import com.ef.parents.utils.image.IImageLoader;

public class NewMediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_CATEGORY = 0;
    public static final int VIEW_TYPE_MEDIA = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Tag handed to the MediaController at construction.
     */
    public static final String TAG = "MEDIA_TAG";
    public static final int MEDIA_COLUMN_COUNT = 3;

    private InMemoryMedialIstDataSource dataSource;

    private ClickListener clickListener;
    private MediaController mediaController;
    private MediaListInteractor mediaListInteractor;


    /**
     * Builds its own MediaController from the context and image loader; media tile binding passes
     * it to each holder to load thumbnails.
     */
    public NewMediaListAdapter(Context context, IImageLoader imageLoader, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.mediaController = new MediaController(context, imageLoader);
        this.mediaController.setTag(TAG);
        this.mediaListInteractor = new MediaListInteractor();

        dataSource = new InMemoryMedialIstDataSource();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                View monthCategoryView = inflater.inflate(R.layout.component_media_category, parent, false);
                result = new CategoryViewHolder(monthCategoryView);
                break;
            case VIEW_TYPE_MEDIA:
                View mediaListItem = inflater.inflate(R.layout.media_list_item, parent, false);
                result = new MediaRowViewHolder(mediaListItem);
                break;
            case VIEW_TYPE_FOOTER:
                View footer = inflater.inflate(R.layout.component_item_footer, parent, false);
                result = new FooterViewHolder(footer);
                break;
            default:
                // Thrown for any view type beyond the three handled here, so a new type added to
                // the presenter rule needs its own case.
                throw new IllegalArgumentException("Did you forget to add new view holder?");
        }

        return result;
    }

    @TargetApi(18)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own type, fixed when it was created, rather than recomputing
        // the type for the position.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CATEGORY: {
                MediaRow media = dataSource.getForPosition(position);

                final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

                // The interactor turns the row into the header text.
                String monthCategory = mediaListInteractor.getMediaCategory(media);
                categoryHolder.setMonthForCurrentMedia(monthCategory);

                categoryHolder.takeAWholeRow();
                break;
            }
            case VIEW_TYPE_MEDIA: {
                MediaRow media = dataSource.getForPosition(position);

                final MediaRowViewHolder mediaHolder = (MediaRowViewHolder) holder;

                // Thumbnail loading goes through the shared MediaController together with the
                // row's media type.
                mediaHolder.loadImage(mediaController, media.getThumbUri(), media.getMediaTypeId());

                mediaHolder.setDescription(media.getDescription());
                mediaHolder.setMediaIcon(media.getMediaTypeId());
                // Click handling receives the row's date and id along with the listener.
                mediaHolder.setMediaClickListener(clickListener, media.getDate(), media.getId());
                break;
            }
            case VIEW_TYPE_FOOTER: {
                final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.takeAWholeRow();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The rule is asked to identify the type for this position before its type is read back.
        dataSource.getPresenterRule().identifyNewViewType(position);
        return dataSource.getPresenterRule().getViewType(position);
    }

    public void setSpanSizeLookupListener(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                boolean isWholeRow = false;

                int viewType = NewMediaListAdapter.this.getItemViewType(position);

                if (NewMediaListAdapter.VIEW_TYPE_CATEGORY == viewType ||
                        NewMediaListAdapter.VIEW_TYPE_FOOTER == NewMediaListAdapter.this.getItemViewType(position)) {
                    isWholeRow = true;
                }

                // Category and footer rows span every column of the layout manager; media rows
                // take one.
                return isWholeRow ? layoutManager.getSpanCount() : 1;
            }
        });
    }


    public MediaRow getDataForPosition(int position) {
        return dataSource.getForPosition(position);
    }

    public interface ClickListener {

        void onMediaSelect(long mediaId, int mediaTypeId);
    }


    /**
     * A null media cursor returns with no change and no refresh; the media types cursor is not
     * read.
     */
    public void updateMediaContent(Cursor mediaCursor, Cursor mediaTypesCursor) {
        if (mediaCursor == null)
            return;

        dataSource.update(mediaCursor);

        notifyDataSetChanged();
    }

    public void updateLoading(boolean isLoading) {
        // Passes the loading flag on to the data source; this method itself calls no notify
        // method.
        dataSource.updateLoading(isLoading);
    }
}
