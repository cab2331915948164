/*
 * Shows life clubs as a RecyclerView list grouped under month headers. setItems rebuilds one flat
 * list in which every group starts with an extra copy of its first club, and the index of that
 * copy goes into separatorsSet. getItemViewType reads that set, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills either a club row or a month header from the same
 * list. Taps on club rows pass the club id to the ItemClickListener given at construction.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.LifeClub;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/**
 * Life club list adapter.
 */

public class LifeClubAdapter extends RecyclerView.Adapter<LifeClubAdapter.BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    /**
     * Adapter positions in items that are month headers; cleared and refilled together with items
     * in setItems so the indexes stay in step.
     */
    private final TreeSet<Integer> separatorsSet = new TreeSet<>();

    private final Context context;
    private final ItemClickListener listener;
    private PicassoImageLoader imageLoader;
    /**
     * Flat row list in which each header row is the same LifeClub object as the club after it, so
     * a header can read its month from item.date.
     */
    private List<LifeClub> items;

    public LifeClubAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        imageLoader = new PicassoImageLoader(context);
        items = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM: {
                ContentViewHolder holder;
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.life_club_list_item, parent, false);
                holder = new ContentViewHolder(rootView);
                return holder;
            }
            case TYPE_SEPARATOR: {
                SeparatorViewHolder holder;
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.life_club_list_separator, parent, false);
                holder = new SeparatorViewHolder(rootView);
                return holder;
            }
            default:
                // Not reached for the two types getItemViewType produces.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        // Read for both row types; a header row holds the first club of its month.
        final LifeClub item = items.get(position);

        switch (getItemViewType(position)) {
            case TYPE_ITEM: {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                imageLoader.load(item.imageUrl)
                        .withPlaceholder(android.R.color.darker_gray)
                        .withErrorImage(android.R.color.darker_gray)
                        .into(contentViewHolder.lcImage);

                contentViewHolder.title.setText(item.title);
                contentViewHolder.date.setText(Utils.getMediumDateFromMilliseconds(context, item.date));
                contentViewHolder.time.setText(Utils.getTimeFromMillis(context, item.date));
                contentViewHolder.seats.setText(context.getString(R.string.seats_left, item.spots));

                // A club not yet joined shows seats left and the book sign. A joined club hides
                // both and shows its time plus either the waiting or the booked sign, chosen by
                // LifeClub.Status.isWaiting.
                contentViewHolder.seats.setVisibility(item.hasJoined ? View.GONE : View.VISIBLE);
                contentViewHolder.bookSign.setVisibility(item.hasJoined ? View.GONE : View.VISIBLE);

                contentViewHolder.time.setVisibility(item.hasJoined ? View.VISIBLE : View.GONE);
                contentViewHolder.waitingSign.setVisibility(item.hasJoined && LifeClub.Status.isWaiting(item.status) ? View.VISIBLE : View.GONE);
                contentViewHolder.bookedSign.setVisibility(item.hasJoined && !LifeClub.Status.isWaiting(item.status) ? View.VISIBLE : View.GONE);

                // Set on every bind so a recycled row reports the id of the club it now shows, not
                // the one it showed before.
                contentViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item.id);
                        }
                    }
                });
                break;
            }
            case TYPE_SEPARATOR: {
                SeparatorViewHolder separatorViewHolder = (SeparatorViewHolder) holder;
                separatorViewHolder.date.setText(Utils.getMonthYearFromMilliseconds(item.date));
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void addSeparator(LifeClub item) {
        items.add(item);
        // Records the index just appended; adding to a list of 3 rows stores 3.
        separatorsSet.add(items.size() - 1);
    }

    /**
     * Rebuilds rows from the clubs in their given order, so headers group correctly only when the
     * input is sorted by date. Example: clubs from March, March and April give rows [header March,
     * club1, club2, header April, club3] and separatorsSet {0, 3}.
     */
    public void setItems(List<LifeClub> items) {
        this.items.clear();
        separatorsSet.clear();
        if (items != null) {
            // -1 equals no Calendar month (0 to 11), so the first club always opens a header.
            int month = -1;
            for (LifeClub item : items) {
                long date = item.date;

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                // The key is the month field alone, from the default calendar and time zone; the
                // year is not part of it.
                int newMonth = calendar.get(Calendar.MONTH);

                if (month != newMonth) {
                    // a separator row starts each new month
                    addSeparator(item);
                    month = newMonth;
                }

                this.items.add(item);
            }
        } else {
            // A null input leaves an empty list, the same as the cleared one.
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ContentViewHolder extends BaseViewHolder {

        private final ImageView lcImage;
        private final TextView title;
        private final TextView date;
        private final TextView time;
        private final TextView seats;

        private final View container;
        private final View bookSign;
        private final View waitingSign;
        private final View bookedSign;

        public ContentViewHolder(View rootView) {
            super(rootView);
            this.container = rootView;
            this.lcImage = (ImageView) rootView.findViewById(R.id.lc_image);
            this.title = (TextView) rootView.findViewById(R.id.lc_title);
            this.date = (TextView) rootView.findViewById(R.id.date);
            this.time = (TextView) rootView.findViewById(R.id.lc_time);
            this.seats = (TextView) rootView.findViewById(R.id.seats);

            this.bookSign = rootView.findViewById(R.id.book_sign);
            this.waitingSign = rootView.findViewById(R.id.waiting_sign);
            this.bookedSign = rootView.findViewById(R.id.booked_sign);
        }
    }

    private class SeparatorViewHolder extends BaseViewHolder {

        private final TextView date;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            this.date = (TextView) itemView.findViewById(R.id.lc_separator);
        }
    }


    public interface ItemClickListener {

        void onItemClick(long id);
    }
}
