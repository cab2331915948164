/*
 * Shows one club event for the current student and lets the user book it or cancel a booking. Two
 * cursor loaders read the event row and the user's balance row from the local provider, and each
 * result is pushed through dataController into viewHolder. Network commands (balance, event
 * refresh, book, unbook) report back through the static callback classes, which hide the
 * placeholder and, after a successful book or unbook, start the event command again. Paid booking
 * and every cancel first open a confirmation dialog whose codes 20 and 21 come back through
 * onNeutralClick and onCancelClick. onCreateView builds dataController before onViewCreated builds
 * viewHolder and starts the loaders, which use both.
 */
package com.ef.parents.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.BookLifeClubCommand;
import com.ef.parents.commands.rest.LifeClubCommand;
import com.ef.parents.commands.rest.UnbookLifeClubCommand;
import com.ef.parents.commands.rest.UserBalanceCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.domain.lifeclub.LifeClubDataController;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.models.LifeClub;
import com.ef.parents.presenters.LifeClubDetailsViewHolder;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.dialogs.AppDialogFragment;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

/**
 * Receives dialog button clicks through AppDialogFragment.ClickListener, keyed by the dialog code
 * set when each dialog was opened.
 */
public class LifeClubDetailsFragment extends BaseFragment implements AppDialogFragment.ClickListener {

    /**
     * Set as the tag of every dialog opened here, and used as the prefix of the argument key
     * below.
     */
    public static final String FTAG = "com.ef.parents.ui.fragments.LifeClubDetailsFragment";
    /**
     * The key is FTAG with "LIFE_CLUB_ID_KEY" appended directly, with no separator.
     */
    public static final String LIFE_CLUB_ID_KEY = FTAG.concat("LIFE_CLUB_ID_KEY");
    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on these two values and throw for any
     * other id.
     */
    private static final int LIFE_CLUB_LOADER_CALLBACK = 0x01;
    private static final int USER_LOADER_CALLBACK = 0x02;
    private PicassoImageLoader imageLoader;
    /**
     * Set in onCreateView from getStudentId(), and used in both loader selections and in every
     * command started here.
     */
    private long studentId;
    private LifeClubDetailsViewHolder viewHolder;
    /**
     * Created in onCreateView with a null model; the event row is handed to it in onLoadFinished,
     * and its getters then supply the texts and flags for the view.
     */
    private LifeClubDataController dataController;
    private View.OnClickListener bookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Free events are booked at once with no dialog. Otherwise a confirmation dialog shows
            // the credits to be deducted, and its OK button reaches onNeutralClick with code 20.
            if (dataController.isFreeAttendance()) {
                bookLifeClub();
            } else {
                DialogArgs dialogArgs = new DialogArgs();
                dialogArgs.setTitle(getString(R.string.dialog_title_life_club));
                dialogArgs.setMessage(String.valueOf(
                                dataController.getRequiredCredits(R.string.dialog_msg_credits_deducted, false)
                        )
                );
                dialogArgs.setCancelMessage(getString(R.string.cancel));
                dialogArgs.setOkMessage(getString(R.string.btn_accept));
                // Dialog code 20: confirm booking
                dialogArgs.setCode(20);
                dialogArgs.setTag(FTAG);

                DialogActivity.start(getActivity(), dialogArgs);
            }
        }
    };
    /**
     * Cancelling always asks for confirmation; OK reaches onNeutralClick with code 21, and Cancel
     * just dismisses the dialog.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogArgs dialogArgs = new DialogArgs();
            dialogArgs.setTitle(getContext().getString(R.string.dialog_title_life_club));
            dialogArgs.setMessage(getContext().getString(R.string.dialog_msg_cancel_events));
            // Dialog code 21: confirm unbooking
            dialogArgs.setCode(21);
            dialogArgs.setOkMessage(getContext().getString(R.string.ok));
            dialogArgs.setCancelMessage(getContext().getString(R.string.cancel));
            dialogArgs.setTag(FTAG);

            DialogActivity.start(getActivity(), dialogArgs);
        }
    };

    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case LIFE_CLUB_LOADER_CALLBACK:
                    // Matches on both the student and the event id taken from the arguments, so
                    // only this student's copy of the event row is read.
                    return new CursorLoader(
                            getActivity(),
                            DbProvider.contentUri("life_club_table"),
                            null,
                            "student_id=? AND life_club_id=?",
                            new String[]{String.valueOf(studentId),
                                    String.valueOf(getArguments().getLong(LIFE_CLUB_ID_KEY))},
                            null
                    );
                case USER_LOADER_CALLBACK:
                    // Reads the balance row for the current student and the logged-in username.
                    return new CursorLoader(
                            getActivity(),
                            DbProvider.contentUri("user_table"),
                            null,
                            "student_id=? AND username=?",
                            new String[]{
                                    String.valueOf(studentId),
                                    String.valueOf(getApplication().getUsername())
                            },
                            null
                    );
            }
            // Reached only for an id that neither case returns for.
            throw new IllegalArgumentException("Unsupported loader id: " + Integer.toHexString(id));
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
                case LIFE_CLUB_LOADER_CALLBACK:
                    // An empty cursor leaves the view as it is; a later load that finds the row
                    // fills it.
                    if (!data.moveToFirst()) {
                        return;
                    }
                    LifeClub lifeClubModel = new LifeClub(data);

                    // The model must be set before the getters below, since they read from it.
                    dataController.setModel(lifeClubModel);
                    viewHolder.showLifeClubImage(imageLoader, lifeClubModel.imageUrl);
                    viewHolder.updateTitle(lifeClubModel.title);
                    viewHolder.updateDate(dataController.getDateTimeFromMillis(getContext()));
                    viewHolder.updateSeats(dataController.getSeats());
                    viewHolder.updateCredits(dataController.getRequiredCredits(R.string.credits, true));
                    viewHolder.updateContent(dataController.getContent());
                    // Example: not joined shows only the book button; joined and not waiting shows
                    // only the cancel button; joined and on the waiting list shows neither button,
                    // and the status shows the waiting state.
                    viewHolder.showBookBtn(!dataController.userAlreadyJoinEvent());
                    viewHolder.showCancelBtn(dataController.userAlreadyJoinEvent() && !dataController.inWaitingList());
                    viewHolder.showStatus(dataController.userAlreadyJoinEvent(), dataController.inWaitingList());
                    break;
                case USER_LOADER_CALLBACK:
                    if (!data.moveToFirst()) {
                        return;
                    }
                    // The credits column is read as text and formatted by the controller before
                    // display.
                    final String credits = data.getString(data.getColumnIndex("credits"));
                    viewHolder.updateUserCredits(dataController.getCurrentCredits(credits));
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported loader id: " + Integer.toHexString(loader.getId()));
            }
        }

        // Nothing is released here; this fragment keeps no reference to the cursor.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Stores only the event id, so the "NEED_UPDATE" flag is absent, getBoolean returns false, and
     * no refresh command runs on creation.
     */
    public static LifeClubDetailsFragment newInstance(long lifeClubId) {
        final LifeClubDetailsFragment lifeClubDetailsFragment = new LifeClubDetailsFragment();

        final Bundle b = new Bundle();
        b.putLong(LIFE_CLUB_ID_KEY, lifeClubId);
        lifeClubDetailsFragment.setArguments(b);

        return lifeClubDetailsFragment;
    }

    /**
     * Uses the given bundle as is; it must hold LIFE_CLUB_ID_KEY and may set "NEED_UPDATE" to
     * fetch the event from the network.
     */
    public static LifeClubDetailsFragment newInstance(Bundle args) {
        final LifeClubDetailsFragment fragment = new LifeClubDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_life_club_details, container, false);

        setTitle(getString(R.string.life_club));

        dataController = new LifeClubDataController(null, getResources());
        // The lambda reads the viewHolder field when content arrives, not when the listener is
        // set.
        dataController.setContentListener(content -> viewHolder.updateContent(content));
        imageLoader = new PicassoImageLoader(getContext());
        studentId = getStudentId();

        // showRootContainer does nothing while viewHolder is null, as it is before onViewCreated;
        // UserBalanceCallback shows the container once the balance request ends.
        showRootContainer(false);
        UserBalanceCommand.start(getActivity(), studentId, new UserBalanceCallback(this));
        // The timer starts only when a refresh runs, and LifeClubCallback stops it through
        // trackStats on either outcome.
        if (getArguments().getBoolean("NEED_UPDATE")) {
            speedTracker.start();
            startLifeClubCommand();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The placeholder stays visible until a command callback hides it.
        viewHolder = new LifeClubDetailsViewHolder(view, bookClickListener, cancelClickListener);
        viewHolder.showPlaceHolder(true);
        // Both loaders share one callbacks object, which tells them apart by id.
        getLoaderManager().initLoader(LIFE_CLUB_LOADER_CALLBACK, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(USER_LOADER_CALLBACK, Bundle.EMPTY, callbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(LIFE_CLUB_LOADER_CALLBACK);
        getLoaderManager().destroyLoader(USER_LOADER_CALLBACK);
    }

    @Override
    public boolean onNeutralClick(int code) {
        switch (code) {
            case 20:
                bookLifeClub();

                return true;
            case 21:
                Analytics.track(getContext(), R.string.category_life_club, R.string.action_life_club_unbook, dataController.getCreditsAsPlainAmount());
                viewHolder.showPlaceHolder(true);
                UnbookLifeClubCommand.start(getActivity(), studentId,
                        getArguments().getLong(LIFE_CLUB_ID_KEY),
                        new UnbookClubListCallback(this));
                return true;
        }

        return super.onNeutralClick(code);
    }

    @Override
    public boolean onCancelClick(int code) {
        switch (code) {
            case 20:
            case 21:
                AppDialogFragment.cancel(getFragmentManager());
                return true;
        }

        return super.onCancelClick(code);
    }

    private void showMessage() {
        showMessage(R.string.on_waiting_list);
    }

    /**
     * Refreshes the event from the network. It runs on creation when "NEED_UPDATE" is set and
     * after each successful book or unbook.
     */
    private void startLifeClubCommand() {
        LifeClubCommand.start(getActivity(),
                studentId,
                getArguments().getLong(LIFE_CLUB_ID_KEY),
                new LifeClubCallback(this));
    }

    private void bookLifeClub() {
        // Records the booking with the event's credit amount before the request, and shows the
        // placeholder until BookClubListCallback hides it.
        Analytics.track(getContext(), R.string.category_life_club, R.string.action_life_club_book, dataController.getCreditsAsPlainAmount());
        viewHolder.showPlaceHolder(true);
        BookLifeClubCommand.start(getActivity(),
                studentId,
                getArguments().getLong(LIFE_CLUB_ID_KEY),
                new BookClubListCallback(this));
    }

    public void trackStats() {
        // Returns early when the fragment is no longer attached, for example when a callback
        // arrives after the user has left the screen.
        if (!isAdded()) return;
        speedTracker.end().publish(getApplication(),
                R.string.action_timing_life_club_detail,
                R.string.action_timing_life_club_detail,
                R.string.action_timing_life_club_detail);
    }

    private void showRootContainer(boolean visible) {
        // The extra checks let callbacks call this while the activity is going away, or before the
        // view holder exists.
        if (isAdded() && getActivity() != null && viewHolder != null) {
            viewHolder.showRootContainer(visible);
        }
    }

    protected void showMessageOnlyWithConfirmation(String newMessage) {
        // A null or empty message opens no dialog; otherwise a dialog is shown with only the
        // message set, with no title or code.
        if (!TextUtils.isEmpty(newMessage)) {
            final DialogArgs args = new DialogArgs();
            args.setMessage(newMessage);

            DialogActivity.start(getActivity(), args);
        }
    }

    /**
     * Callbacks of the unbook command. onSuccess and onFailure get the fragment as an argument,
     * while the other hooks fetch it with getListener and skip their work when it is null.
     */
    public static class UnbookClubListCallback extends UnbookLifeClubCommand.UnbookClubListCommandCallback<LifeClubDetailsFragment> {
        protected UnbookClubListCallback(LifeClubDetailsFragment context) {
            super(context);
        }

        @Override
        public void onUnBookingUnavailable(String message) {
            LifeClubDetailsFragment lifeClubDetailsFragment = getListener();
            if (lifeClubDetailsFragment != null) {
                lifeClubDetailsFragment.viewHolder.showPlaceHolder(false);
                lifeClubDetailsFragment.showMessage(message);
            }
        }

        @Override
        protected void onSuccess(LifeClubDetailsFragment context) {
            context.viewHolder.showPlaceHolder(false);
            context.startLifeClubCommand();
        }

        @Override
        protected void onFailure(LifeClubDetailsFragment context, BaseCommand.RequestError error) {
            context.viewHolder.showPlaceHolder(false);
            context.showError(error);
        }
    }

    public static class BookClubListCallback extends BookLifeClubCommand.BookClubListCommandCallback<LifeClubDetailsFragment> {
        protected BookClubListCallback(LifeClubDetailsFragment context) {
            super(context);
        }

        @Override
        protected void onSuccess(LifeClubDetailsFragment context) {
            Analytics.track(context.getContext(), R.string.category_life_club, R.string.action_life_club_success);
            context.startLifeClubCommand();
            context.viewHolder.showPlaceHolder(false);
        }

        @Override
        public void onWaiting() {
            LifeClubDetailsFragment lifeClubDetailsFragment = getListener();
            if (lifeClubDetailsFragment != null) {
                lifeClubDetailsFragment.showMessage();
            }
        }

        @Override
        public void onBookingUnavailable(String message) {
            LifeClubDetailsFragment lifeClubDetailsFragment = getListener();
            if (lifeClubDetailsFragment != null) {
                Analytics.track(getListener().getContext(), R.string.category_life_club, R.string.action_life_club_no_credits);
                lifeClubDetailsFragment.viewHolder.showPlaceHolder(false);
                lifeClubDetailsFragment.showMessageOnlyWithConfirmation(message);
            }
        }

        @Override
        protected void onFailure(LifeClubDetailsFragment context, BaseCommand.RequestError error) {
            context.viewHolder.showPlaceHolder(false);
            context.showError(error);
        }
    }

    /**
     * Callbacks of the event refresh; both outcomes hide the placeholder and stop the load timer.
     */
    public static class LifeClubCallback extends LifeClubCommand.LifeClubCommandCallback<LifeClubDetailsFragment> {
        protected LifeClubCallback(LifeClubDetailsFragment context) {
            super(context);
        }

        @Override
        protected void onSuccess(LifeClubDetailsFragment context) {
            context.viewHolder.showPlaceHolder(false);
            context.trackStats();
        }

        @Override
        protected void onFailure(LifeClubDetailsFragment context, BaseCommand.RequestError error) {
            context.viewHolder.showPlaceHolder(false);
            context.showError(error);
            context.trackStats();
        }
    }

    /**
     * Both outcomes reveal the root container that onCreateView tried to hide, so the page is
     * shown even when the balance request fails.
     */
    public static class UserBalanceCallback extends UserBalanceCommand.UserBalanceCommandCallback<LifeClubDetailsFragment> {
        protected UserBalanceCallback(LifeClubDetailsFragment context) {
            super(context);
        }

        @Override
        protected void onSuccess(LifeClubDetailsFragment context) {
            context.viewHolder.showPlaceHolder(false);
            context.showRootContainer(true);
        }

        @Override
        protected void onFailure(LifeClubDetailsFragment context, BaseCommand.RequestError error) {
            context.viewHolder.showPlaceHolder(false);
            context.showError(error);
            context.showRootContainer(true);
        }
    }
}
