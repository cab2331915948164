/*
 * Shows a swipeable pager of one month of a student's media, opening at the item named in the
 * arguments. The LOADER_DATASET query selects media_table rows for the student dated within the
 * month of MEDIA_DATE_KEY. When it finishes, it fills the pager, selects the page whose id matches
 * WIDGET_ID_KEY, and then starts LOADER_CURRENT_MEDIA, whose result is not used. Each page scroll
 * updates the title, currentItem and the ShareController's share arguments. The share menu item
 * adds the current page's bitmap to those arguments. currentItem is written to saved instance
 * state and read back in onActivityCreated.
 */
package com.ef.parents.ui.fragments.media;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.domain.media.ShareController;
import com.ef.parents.interactors.MediaDetailsInteractor;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.presenters.MediaDetailsViewHolder;
import com.ef.parents.ui.fragments.BaseFragment;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class MediaDetailsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String FTAG = MediaDetailsFragment.class.getName();
    public static final String MEDIA_ID_KEY = FTAG.concat("MEDIA_ID_KEY");
    public static final String MEDIA_DATE_KEY = MediaDetailsFragment.FTAG.concat("MEDIA_DATE_KEY");
    public static final String MEDIA_POSITION_KEY = MediaDetailsFragment.FTAG.concat("MEDIA_POSITION_KEY");
    public static final String WIDGET_ID_KEY = FTAG.concat("WIDGET_ID_KEY");

    private static final int LOADER_CURRENT_MEDIA = 0;
    private static final int LOADER_DATASET = 1;
    private static final String ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE";


    private MediaDetailsViewHolder viewHolder;
    private PicassoImageLoader imageLoader;
    private long studentId;
    private ShareController shareController;
    private MediaDetailsInteractor mediaDetailsInteractor;
    /**
     * The pager index that sharing, saved state and the position argument use. It is kept in step
     * with the view holder on selection and on every scroll.
     */
    protected int currentItem = 0;

    /**
     * The image loader is kept in a field, not in the arguments bundle, so it must be set before
     * onViewCreated passes it to the pager. This fragment never shuts it down.
     */
    public static MediaDetailsFragment newInstance(Bundle bundle, PicassoImageLoader imageLoader) {
        MediaDetailsFragment fragment = new MediaDetailsFragment();
        fragment.setImageLoader(imageLoader);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and the share action would not
        // appear.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_media_details, container, false);
        // The view holder and interactor are built here so they exist before onViewCreated and any
        // loader callback uses them.
        viewHolder = new MediaDetailsViewHolder(view);
        mediaDetailsInteractor = new MediaDetailsInteractor();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackView(R.string.view_media_detail);

        setTitle(getString(R.string.media));
        studentId = getStudentId();
        shareController = new ShareController(getContext());
        // The fragment is passed as the page change listener, so pager scrolls and selections come
        // back to onPageScrolled and onPageSelected.
        viewHolder.initViewPager(getFragmentManager(), imageLoader, this);
        viewHolder.showProgressPlaceholder(true);
        Bundle args = getArguments();
        // A value of 0 counts as "no saved page", so the first page is never written into the
        // arguments.
        if(currentItem != 0) {
            args.putInt(MEDIA_POSITION_KEY, currentItem);
        }
        // Only the dataset loader is started here. The current-media loader is chained from
        // onLoadFinished.
        getLoaderManager().initLoader(LOADER_DATASET, args, callbacks);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_media_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:

                // The share params come from the last onPageScrolled call. Only the bitmap is
                // taken now, from the page at currentItem.
                ShareArgs shareArgs = shareController.getShareArgs();
                shareArgs.setBitmap(viewHolder.getShareImage(currentItem));
                shareController.share(getFragmentManager(), shareArgs);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If there is no saved state or no saved page, currentItem keeps its current value.
        if (savedInstanceState == null || !savedInstanceState.containsKey(ARG_CURRENT_PAGE))
            return;
        currentItem = savedInstanceState.getInt(ARG_CURRENT_PAGE);
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(ARG_CURRENT_PAGE, this.currentItem);
    }

    @Override
    protected String getFragTag() {
        return FTAG;
    }

    @Override
    public void showProgressBar(boolean show) {
        viewHolder.showProgressPlaceholder(show);
    }

    @Override
    public void showError(BaseCommand.RequestError requestError) {
        super.showError(requestError);
    }

    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;
            Uri uri = null;


            switch (id) {
                case LOADER_DATASET:

                    // Bundle.getLong returns 0 when the key is absent. The month bounds are
                    // derived from this timestamp, and BETWEEN includes both ends.
                    long date = args.getLong(MEDIA_DATE_KEY);
                    long monthBeginning = Utils.getMonthBeginningInMills(date);
                    long lastDayInMonth = Utils.getLastDayInMonthInMills(date);

                    uri = DbProvider.contentUri("media_table");
                    selection = "student_id =? AND date BETWEEN ? AND ? ";
                    selectionArgs = new String[]{String.valueOf(studentId), String.valueOf(monthBeginning), String.valueOf(lastDayInMonth)};
                    // Rows are ordered newest id first. The position found for WIDGET_ID_KEY is an
                    // index into this same order.
                    sortOrder = "_id DESC";
                    break;

                case LOADER_CURRENT_MEDIA:
                    uri = DbProvider.contentUri("media_table");
                    selection = "student_id =? AND _id=?";

                    // The row is narrowed to the student and the media id from the arguments, so
                    // the cursor holds at most the rows with that id.
                    selectionArgs = new String[]{String.valueOf(studentId), String.valueOf(getMediaId())};
                    sortOrder = "_id DESC";
                    break;

            }
            return new CursorLoader(getActivity(), uri, null, selection, selectionArgs, sortOrder);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            // The placeholder is hidden when either loader finishes.
            viewHolder.showProgressPlaceholder(false);

            switch (loader.getId()) {
                case LOADER_DATASET:
                    viewHolder.updateModel(data);
                    selectCurrentMedia(getArguments(), data);
                    // If this loader already exists, initLoader reuses it instead of creating it
                    // again on later dataset reloads. Null args are fine because the
                    // LOADER_CURRENT_MEDIA branch does not read them.
                    getLoaderManager().initLoader(LOADER_CURRENT_MEDIA, null, this);
                    break;
                case LOADER_CURRENT_MEDIA:
                    break;
                default:
                    Log.d("EFParents", "Unsupported loader type");
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Clears the pager's model when the loader's cursor is released.
            viewHolder.updateModel(null);
        }

        private void selectCurrentMedia(Bundle args, Cursor data) {
            // Without arguments or a cursor there is no id to look up, so the page stays where the
            // pager put it.
            if (args == null || data == null) return;
            // The interactor maps the media id to its row index in the cursor. currentItem then
            // copies the pager's resulting position.
            viewHolder.setCurrentItem(mediaDetailsInteractor.getCurrentMediaPosition(getMediaId(), data));
            currentItem = viewHolder.getCurrentItem();
        }
    };

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // ViewPager passes the index of the leftmost visible page, so the title, currentItem and
        // share params follow the page being dragged.
        setTitle(mediaDetailsInteractor.getTitle(i, viewHolder.getTotalMedia()));
        currentItem = viewHolder.getCurrentItem();
        ShareArgs.Params params = viewHolder.getShareParams(i);
        ShareArgs shareArgs = new ShareArgs(params);
        shareController.setShareArgs(shareArgs);
    }

    @Override
    public void onPageSelected(int i) {
        // The interactor tells its listeners about the newly selected page through the view
        // holder.
        mediaDetailsInteractor.notifyListenersAboutPageChange(viewHolder, i);
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setImageLoader(PicassoImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Reads the media id as an int from the arguments. Both loader selection and page lookup use
     * it.
     */
    private int getMediaId() {
        return getArguments().getInt(WIDGET_ID_KEY);
    }
}
