/*
 * Shows the current student's media as a three-column grid grouped under month headers. setupUI
 * starts the first remote MediaCommand fetch, wraps a MediaAdapter in a
 * SectionedGridRecyclerViewAdapter, and starts a cursor loader over media_table for that student,
 * newest first. When a fetch succeeds, MediaCallback restarts the loader; each load result
 * replaces the adapter's items and recomputes the month sections. onHandled works out the next
 * page and switches between the grid and the empty text, and the scroll listener requests that
 * page when the user nears the end.
 */
package com.ef.parents.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.Logger;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.MediaCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.BaseDbModel;
import com.ef.parents.models.Media;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.adapters.MediaAdapter;
import com.ef.parents.ui.adapters.OnClickListener;
import com.ef.parents.ui.adapters.SectionedGridRecyclerViewAdapter;
import com.ef.parents.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_media)
public class MediaListFragment extends BaseFragment {
    public static final String FTAG = MediaListFragment.class.getName();

    /**
     * The same id is used to init, restart and destroy the loader, so all three calls must keep
     * using it.
     */
    private static final int MEDIA_LOADER_ID = 1001;

    /**
     * Set in setupUI before the first fetch and before the loader is created, and read again each
     * time onCreateLoader builds a query.
     */
    private long studentId;

    private MediaCommand.MediaCommandCallback mediaCommandCallback;
    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Newest-first ordering matters because getSections only starts a new header when
            // consecutive items change month.
            return new CursorLoader(getActivity(), DbProvider.contentUri("media_table"), null,
                    "student_id =?", new String[]{String.valueOf(studentId)},
                    "date DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
            reload(Media.get(c));
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // A null list produces no sections, which clears the grid.
            reload(null);
        }

        // Items are set before sections, and both come from the same list, so section start
        // offsets line up with adapter positions.
        private void reload(List<Media> items) {
            adapter.setItems(items);
            List<SectionedGridRecyclerViewAdapter.Section> sections = getSections(items);
            // Sized to the list so toArray fills this array instead of allocating another.
            SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
            sectionedAdapter.setBaseAdapter(adapter);
            sectionedAdapter.setSections(sections.toArray(dummy));
        }
    };

    /**
     * Forwards command results to the fragment held by the base callback. onHandled checks that
     * reference for null itself, while the other two callbacks receive it as a parameter.
     */
    public static class MediaCallback extends MediaCommand.MediaCommandCallback<MediaListFragment> {

        protected MediaCallback(MediaListFragment listener) {
            super(listener);
        }

        @Override
        protected void onHandled(int total, int page, int from, ArrayList<MediaResponse> mediaResponses) {
            MediaListFragment listener = getListener();
            if (listener != null) {
                listener.onHandled(total, page, from);
            }
        }

        @Override
        protected void onSuccess(MediaListFragment listener) {
            listener.showProgressBar(false);
            // A successful fetch does not touch the adapter directly; restarting the loader
            // re-reads the database and rebuilds the grid through reload.
            listener.restartLoader(MEDIA_LOADER_ID);
        }

        @Override
        protected void onFailure(MediaListFragment listener, BaseCommand.RequestError error) {
            listener.showProgressBar(false);
            listener.showError(error);

        }
    }

    @ViewById(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @ViewById(android.R.id.empty)
    protected TextView emptyText;

    private MediaAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SectionedGridRecyclerViewAdapter sectionedAdapter;

    /**
     * Page requested by the scroll listener; it stays 0 until onHandled computes a later page.
     */
    private int nextPageNumber = 0;

    public static MediaListFragment newInstance() {
        // Instantiates the MediaListFragment_ subclass that AndroidAnnotations builds for
        // @EFragment, so the view injection and @AfterViews setup run.
        MediaListFragment_ fragment = new MediaListFragment_();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Groups consecutive items that share a month-year string into sections, each with a start
     * offset into the flat list. Items from March, March and February give a March section at
     * offset 0 and a February section at offset 2.
     */
    private static List<SectionedGridRecyclerViewAdapter.Section> getSections(List<Media> data) {
        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<SectionedGridRecyclerViewAdapter.Section>();
        // Null or empty input yields an empty list, which setupUI uses to start the grid without
        // headers.
        if (data == null || data.size() <= 0) {
            return sections;
        }

        List<Media> monthMediaList = new ArrayList<Media>();
        int startWith = 0;
        String lastMonth = Utils.getMonthYearFromMilliseconds(data.get(0).date);
        for (Media item : data) {
            String currentMonth = Utils.getMonthYearFromMilliseconds(item.date);
            if (!lastMonth.equals(currentMonth)) {
                sections.add(new SectionedGridRecyclerViewAdapter.Section(monthMediaList, startWith, lastMonth));
                startWith += monthMediaList.size();
                lastMonth = currentMonth;
                monthMediaList.clear();
            }

            monthMediaList.add(item);

            // The loop only emits a section when the month changes, so the last group is emitted
            // once the final list position has been added.
            if (data.indexOf(item) == data.size() - 1) {
                sections.add(new SectionedGridRecyclerViewAdapter.Section(monthMediaList, startWith, lastMonth));
            }
        }

        return sections;
    }

    private void restartLoader(int loaderId) {
        // Fetch callbacks can arrive after the fragment is detached; in that case the restart is
        // skipped.
        if (isAdded() && getActivity() != null) {
            getLoaderManager().restartLoader(loaderId, null, callbacks);
        }
    }

    /**
     * Parameters are the total count, the page size and the start offset of the page just handled.
     * With total 100, size 20 and offset 40, the page ends at 59, which is below 100, so
     * nextPageNumber becomes 40 / 20 + 1 = 3. If the page size is not below total, the page number
     * stays unchanged.
     */
    private void onHandled(int total, int request, int locationInList) {
        if (request < total) {
            if (request + locationInList - 1 < total) {
                nextPageNumber = locationInList / request + 1;
                Logger.d("nextPageNumber " + nextPageNumber);
            }
        }

        // The empty text appears only when the adapter holds nothing and the server reports no
        // items either.
        if (adapter.getItemCount() <= 0 && total <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @AfterViews
    protected void setupUI() {
        // The progress bar stays visible until MediaCallback reports success or failure.
        showProgressBar(true);

        setTitle(getString(R.string.media_title));
        studentId = getApplication().getStudentId();
        mediaCommandCallback = new MediaCallback(this);
        MediaCommand.start(getActivity(), studentId, mediaCommandCallback);

        // The adapter starts with no items. A click passes the media date and the item's position
        // within its month section, converted by the sectioned adapter.
        adapter = new MediaAdapter(getActivity(), null, new OnClickListener() {
            @Override
            public void onClick(BaseDbModel item, int position) {
                Media media = (Media) item;
                MediaDetailsActivity.start(getActivity(), media.date,
                        sectionedAdapter.getItemPositionInSection(position));

            }
        });

        recyclerView.setHasFixedSize(true);

        // Stored as a LinearLayoutManager, which GridLayoutManager extends, so the scroll listener
        // can call findFirstVisibleItemPosition.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MediaAdapter.MediaGridItemDecoration());
        // Starts with no sections until the first load finishes.
        List<SectionedGridRecyclerViewAdapter.Section> sections = getSections(null);
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[]{};
        sectionedAdapter =
                new SectionedGridRecyclerViewAdapter(getActivity(), R.layout.media_list_item_header,
                        R.id.media_list_item_header_text_view, recyclerView, adapter);
        sectionedAdapter.setBaseAdapter(adapter);
        sectionedAdapter.setSections(sections.toArray(dummy));

        recyclerView.setAdapter(sectionedAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Runs after both adapters exist, because onLoadFinished writes into adapter and
        // sectionedAdapter.
        getLoaderManager().initLoader(MEDIA_LOADER_ID, Bundle.EMPTY, callbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getLoaderManager().destroyLoader(MEDIA_LOADER_ID);
    }

    /**
     * Requests the next page when few items remain past the visible window. loading starts true
     * and clears once the item count grows past previousTotal, so at most one request is
     * outstanding per growth in the count. With 30 items, 12 visible and the first at position 13,
     * 18 <= 19 triggers a fetch. Counts come from the layout manager, so month headers are
     * included.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private final int visibleThreshold = 6;
        private int previousTotal = 0;
        private boolean loading = true;

        int firstVisibleItem, visibleItemCount, totalItemCount;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (loading && totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                MediaCommand.start(getActivity(), studentId, nextPageNumber, mediaCommandCallback);
                loading = true;
            }
        }
    };


}
