/*
 * Shows one event as a card, for example as one page of a pager. newInstance writes the event's
 * values into the argument bundle, onCreate reads them back into a ValuesHolder under the same
 * keys, and onViewCreated binds them to the view and makes a tap open the detail activity for that
 * event id.
 */
package com.ef.parents.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.models.LifeClub;
import com.ef.parents.presenters.LifeClubPageViewHolder;
import com.ef.parents.ui.activities.LifeClubDetailsActivity;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class LifeClubPageFragment extends Fragment {
    public static final String FTAG = "com.ef.parents.ui.fragments.LifeClubPageFragment";
    private LifeClubPageViewHolder viewHolder;
    private PicassoImageLoader imageLoader;
    private LifeClubPageFragment.ValuesHolder valuesHolder;

    public static LifeClubPageFragment newInstance(LifeClubPageFragment.ValuesHolder valuesHolder) {
        final LifeClubPageFragment fragment = new LifeClubPageFragment();
        final Bundle args = new Bundle();

        // These keys must match the ones read in the ValuesHolder constructor; the seat count
        // travels under "spots".
        args.putLong("_id", valuesHolder.id);
        args.putLong("student_id", valuesHolder.studentId);
        args.putString("image_url", valuesHolder.imageUrl);
        args.putString("title", valuesHolder.title);
        args.putLong("date", valuesHolder.date);
        args.putInt("spots", valuesHolder.seats);
        args.putInt("has_joined", valuesHolder.hasJoined);
        args.putString("member_status", valuesHolder.status);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        valuesHolder = new LifeClubPageFragment.ValuesHolder(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.life_club_list_item, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new LifeClubPageViewHolder(view);
        View root = getView();
        if (root != null) {
            // The listener sits on the card's root view, so a tap anywhere on the card opens the
            // details.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LifeClubDetailsActivity.start(getActivity(), valuesHolder.id);
                }
            });
        }

        imageLoader = new PicassoImageLoader(getContext());
        viewHolder.updateLifeClub(imageLoader, valuesHolder.imageUrl);
        viewHolder.updateTitle(valuesHolder.title);
        viewHolder.updateDate(Utils.getMediumDateFromMilliseconds(getActivity(), valuesHolder.date));
        // The seat count is formatted into the seats_left string resource.
        viewHolder.updateSeats(getActivity().getString(R.string.seats_left, valuesHolder.seats));
        viewHolder.updateLifeClubTime(Utils.getTimeFromMillis(getActivity(), valuesHolder.date));
        // Example: with hasJoined 1 and a waiting status, the time and the waiting status show
        // while the seats and the book sign are hidden. Any value other than 1 shows the seats and
        // the book sign instead.
        viewHolder.showSeats(valuesHolder.hasJoined != 1);
        viewHolder.showBookSign(valuesHolder.hasJoined != 1);
        viewHolder.showLifeClubTime(valuesHolder.hasJoined == 1);
        viewHolder.showWaitingStatus(valuesHolder.hasJoined == 1 && LifeClub.Status.isWaiting(valuesHolder.status));
        viewHolder.showBookingStatus(valuesHolder.hasJoined == 1 && !LifeClub.Status.isWaiting(valuesHolder.status));
    }

    /**
     * Holds the values one card shows, each read from the argument bundle; a missing key yields 0
     * for the numbers and null for the strings.
     */
    public static class ValuesHolder {
        public final long id;
        public final long studentId;
        public final String imageUrl;
        public final String title;
        public final long date;
        public final int seats;
        public final int hasJoined;
        public final String status;

        public ValuesHolder(Bundle args) {
            this.id = args.getLong("_id");
            this.studentId = args.getLong("student_id");
            this.imageUrl = args.getString("image_url");
            this.title = args.getString("title");
            this.date = args.getLong("date");
            this.seats = args.getInt("spots");
            this.hasJoined = args.getInt("has_joined");
            this.status = args.getString("member_status");
        }
    }
}
