/*
 * Shows news as a RecyclerView list grouped under month headers, with a spinner footer while more
 * news loads. setItems gives every news item and every header a dense adapter position across two
 * maps. getItemViewType and getItemCount derive rows from those maps, and onBindViewHolder reads
 * the item or the header date at each position. Loading changes arrive through
 * isLoadingStateChanged, which turns the footer on or off on the main thread.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.News;
import com.ef.parents.ui.UpdateDataManager;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/**
 * News list adapter.
 */

@SuppressWarnings("WeakerAccess")
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.BaseViewHolder>
        implements UpdateDataManager.IsLoadingListener {
    /**
     * View type codes; FOOTER_VIEW is produced only for the one position just past the last item.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int FOOTER_VIEW = 2;

    /**
     * News items keyed by adapter position; together with separatorsMap its keys fill 0 to size-1
     * with no gaps or overlaps.
     */
    private final TreeMap<Integer, News> data = new TreeMap<>();
    /**
     * Header positions mapped to the publish date of the first item in that month.
     */
    private final TreeMap<Integer, Long> separatorsMap = new TreeMap<>();

    private Context context;
    private final Handler handler;
    private OnClickListener callback;

    private boolean isLoading;
    private PicassoImageLoader imageLoader;


    public NewsAdapter(Context context, OnClickListener listener) {
        this.callback = listener;
        this.context = context;
        // Bound to the main looper so loading changes coming from other threads are applied on the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        imageLoader = new PicassoImageLoader(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM: {
                ContentViewHolder holder;
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_list_item_content, parent, false);
                holder = new ContentViewHolder(rootView);
                return holder;
            }
            case TYPE_SEPARATOR: {
                SeparatorViewHolder holder;
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_list_item_separator, parent, false);
                holder = new SeparatorViewHolder(rootView);
                return holder;
            }
            case FOOTER_VIEW: {
                // The footer is built in code: an indeterminate spinner centred in a full-width
                // row 50 dp high.
                ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
                progressBar.setIndeterminate(true);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.pxFromDp(context, 50));
                RelativeLayout loadMoreLayout = new RelativeLayout(context);
                loadMoreLayout.setGravity(Gravity.CENTER);
                loadMoreLayout.addView(progressBar);

                loadMoreLayout.setLayoutParams(params);

                return new ProgressViewHolder(loadMoreLayout);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM: {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;


                // An empty or null URL hides the image instead of showing a placeholder.
                String imageUrl = data.get(position).imageUrl;

                if (!TextUtils.isEmpty(imageUrl)) {
                    contentViewHolder.image.setVisibility(View.VISIBLE);

                    imageLoader
                            .load(imageUrl)
                            .withPlaceholder(android.R.color.darker_gray)
                            .withErrorImage(android.R.color.darker_gray)
                            .into(contentViewHolder.image);
                } else {
                    contentViewHolder.image.setVisibility(View.GONE);
                }

                final News currentItem = data.get(position);
                contentViewHolder.date.setText(Utils.getMediumDateFromMilliseconds(context, data.get(position).publishedDate));
                contentViewHolder.title.setText(data.get(position).title);
                // Content is HTML and is shown as styled text.
                contentViewHolder.content.setText(Html.fromHtml(data.get(position).content));

                contentViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // Passes the position captured at bind time along with the item.
                            callback.onClick(currentItem, position);
                        }
                    }
                });
                break;
            }
            case TYPE_SEPARATOR: {
                SeparatorViewHolder separatorViewHolder = (SeparatorViewHolder) holder;
                // The header text comes from the first item's date stored in separatorsMap.
                separatorViewHolder.date.setText(Utils.getMonthYearFromMilliseconds(separatorsMap.get(position)));
                break;
            }
            case FOOTER_VIEW: {
                ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
                // Re-applied each time the footer is bound.
                viewHolder.progressBar.setIndeterminate(true);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no news the count is 0, and no footer shows even while loading.
        if (data.size() == 0) {
            return 0;
        } else {
            // Example: 3 news items in two months give 5 rows, or 6 with the footer while loading.
            return isLoading ? data.size() + separatorsMap.size() + 1 : data.size() + separatorsMap.size();
        }
    }

    /**
     * getItemCount reads isLoading, so the flag has to change in the same main-thread step as the
     * notify; otherwise the count RecyclerView holds and the adapter's would disagree.
     */
    private void setIsLoading(final boolean isLoading) {
        // The flag and the refresh are both posted to the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                NewsAdapter.this.isLoading = isLoading;
                notifyDataSetChanged();
            }
        });
    }

    private void addNewsItem(int position, News item) {
        data.put(position, item);
    }

    private void addNewsSeparatorItem(int position, long date) {
        separatorsMap.put(position, date);
    }

    /**
     * Walks the news in the given order, so grouping assumes it is sorted by date. Each item takes
     * the next free position, data.size() + separatorsMap.size(), and a month change first puts a
     * header there. Example: two March items and one April item give header 0, news 1 and 2,
     * header 3, news 4. A null list clears both maps without a refresh.
     */
    public void setItems(List<News> news) {
        data.clear();
        separatorsMap.clear();

        if (news != null) {
            // -1 matches no month key, so the first item always opens a header.
            int month = -1;
            for (News item : news) {
                long date = item.publishedDate;

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                // Year and month in one number, so the same month in different years differs: in
                // year Y, March is Y*12 + 2 and the next January is Y*12 + 12.
                int newMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);

                if (month != newMonth) {
                    // a separator row starts each new month
                    addNewsSeparatorItem(data.size() + separatorsMap.size(), date);
                    month = newMonth;
                }

                addNewsItem(data.size() + separatorsMap.size(), item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last item and header is the footer, which getItemCount only
        // counts while loading.
        if (position == data.size() + separatorsMap.size()) {
            return FOOTER_VIEW;
        }
        return separatorsMap.containsKey(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public void isLoadingStateChanged(boolean isLoading) {
        // Delegates to setIsLoading, which applies the change on the main thread.
        setIsLoading(isLoading);
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ContentViewHolder extends BaseViewHolder {

        private final ImageView image;
        private final TextView date;
        private final TextView title;
        private final TextView content;

        public final View container;

        public ContentViewHolder(View rootView) {
            super(rootView);
            this.container = rootView;
            this.image = (ImageView) rootView.findViewById(R.id.news_image);
            this.date = (TextView) rootView.findViewById(R.id.news_date);
            this.title = (TextView) rootView.findViewById(R.id.news_title);
            this.content = (TextView) rootView.findViewById(R.id.news_content);
        }
    }

    private class SeparatorViewHolder extends BaseViewHolder {

        private final TextView date;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            this.date = (TextView) itemView.findViewById(R.id.news_separator);
        }
    }

    private class ProgressViewHolder extends BaseViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // Child 0 is the spinner added in onCreateViewHolder.
            this.progressBar = (ProgressBar) ((ViewGroup) itemView).getChildAt(0);
        }
    }
}
