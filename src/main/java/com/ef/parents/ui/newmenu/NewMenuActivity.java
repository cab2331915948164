/*
 * Hosts the main menu screen: it shows the stored child profile, loads the other child accounts
 * that share the same guid, and lets the parent switch between them or open feature screens.
 * onCreate builds the controller and view holder before it starts the loader, because the loader
 * callbacks write into the view holder. Picking a child runs SwitchAccountCommand. Its callback
 * either reloads the list and redraws the header on success, or restores the profile read from
 * Storage on failure. A version check runs on each create, and when a newer version exists it
 * opens a dialog whose neutral button comes back here as code 11.
 */
package com.ef.parents.ui.newmenu;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.backcompatibility.ProgressReportPresenter;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.CheckNewVersionCommand;
import com.ef.parents.commands.rest.SwitchAccountCommand;
import com.ef.parents.commands.rest.SwitchAccountLegacyCommand;
import com.ef.parents.convertors.StudentToChildProfileConverter;
import com.ef.parents.convertors.functions.StudentFunction;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.newmenu.NewMenuController;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.models.Student;
import com.ef.parents.models.version.VersionResponse;
import com.ef.parents.ui.activities.ClassActivity;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.activities.LifeClubActivity;
import com.ef.parents.ui.activities.MediaActivity;
import com.ef.parents.ui.activities.NewsActivity;
import com.ef.parents.ui.activities.PushActivity;
import com.ef.parents.ui.activities.StaffActivity;
import com.ef.parents.ui.activities.setting.SettingActivity;
import com.ef.parents.ui.dialogs.TipDialog;
import com.ef.parents.utils.Analytics;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class NewMenuActivity extends PushActivity
        implements LoaderManager.LoaderCallbacks<List<Student>>, ChildrenAdapter.ProfileListener {
    /**
     * Bundle keys for the loader arguments; reloadChildAccounts puts both of them and
     * onCreateLoader reads them back.
     */
    private static final String ARG_STUDENT_ID = "ARG_STUDENT_ID";
    private static final String ARG_ACCOUNT_GIU = "ARG_ACCOUNT_GIU";
    private NewMenuViewHolder viewHolder;
    /**
     * Holds the current and the pending child profile; it is shared with the view holder and,
     * through it, with the profile animation.
     */
    private NewMenuController newMenuController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackView(R.string.view_new_menu);

        setContentView(R.layout.activity_new_menu);

        initToolbar();

        // The header is first drawn from the profile saved in Storage; viewHolder and
        // newMenuController must exist before reloadChildAccounts, since onLoadFinished uses both.
        initMemberFields(initSelectedProfile());

        reloadChildAccounts();

        EFParentsApplication efParentsApplication = (EFParentsApplication) this.getApplication();
        // The endpoint is refreshed before any command below is started.
        efParentsApplication.updateEndPoint();
        Storage storage = new Storage(this);
        // Until Storage reports the migration as over, the stored user id is switched again
        // through the legacy command; it reports to the same SwitchAccountCallback, so success
        // reloads the child list as a normal switch would.
        if (!storage.isMigrationIsOver()) {
            SwitchAccountLegacyCommand.start(this, new Storage(this).getUserId(), new SwitchAccountCallback(this));
        }
        // Runs on every onCreate; CheckNewVersionCallback opens the update dialog only when a
        // newer version is reported.
        CheckNewVersionCommand.start(this, new CheckNewVersionCallback(this, getSupportFragmentManager()));
        // The notice appears only for pilot users with alerts enabled, and the flag is cleared
        // synchronously before the dialog shows, so it is shown once and not again on a later
        // create.
        if (storage.isShowPilotAlert() && storage.isPilot() && storage.isShowAlert()) {
            storage.edit().setIsShowPilotAlert(false).commitSync();
            TipDialog dialog = new TipDialog(this);
            dialog.setMessage("Уважаемые родители, по техническим причинам " +
                    "новые фото и видео студентов с занятий могут быть недоступны в приложении в течение января и февраля 2018 года. Приносим извинения за неудобства.");
            dialog.setFullScreen();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Once the last fragment has been popped, the header toolbar is hidden; while entries
        // remain, it is left as it is.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            viewHolder.showToolbar(false);
        }
    }

    @Override
    public void onChildSelect(ChildProfile profile) {

        Analytics.track(this, R.string.category_account, R.string.action_account_switch_user);

        // Timing starts here and ends in trackStats, which SwitchAccountCallback calls on both
        // success and failure.
        speedTracker.start();

        // No need to keep in progress request at this point anymore.
        newMenuController.cancelPreviousCommands(this);
        SwitchAccountCommand.start(this, profile.getId(), new SwitchAccountCallback(this));
        // The picked child becomes the pending profile; setChildProfile(true) then loads its
        // avatar into the secondary view, runs the swap animation and blanks name and course.
        newMenuController.setNewProfile(profile);
        viewHolder.setChildProfile(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Shuts down the image loader owned by the view holder.
        viewHolder.onDestroy();
    }

    @Override
    public void onCommandSuccess(Bundle bundle) {
        // Only a payload of 10 triggers registration in the notification system; other payloads,
        // and every failure, are ignored.
        int prevCommand = bundle.getInt("EXTRA_PAYLOAD");
        if (prevCommand == 10) {
            newMenuController.registerUserInNotificationSystem(this, pushNotificationManager);
        }
    }

    @Override
    public void onCommandFailed(Bundle bundle) {
    }

    @Override
    public void onAllPermissionsGranted(String[] permissions) {
        super.onAllPermissionsGranted(permissions);
        Logger.d("PUSH", "NewMainActivity:onAllPermissionsGranted");
    }

    @Override
    public boolean onNeutralClick(int code) {
        // 11 is the code of the update dialog opened by CheckNewVersionCallback.
        if (code == 11) {
            // The URL was saved by CheckNewVersionCallback.onNewVersionAvailable before it opened
            // the dialog.
            Uri url = new Storage(this).getUpdateUrl();
            Logger.d("EFParents", "Update url: " + url);
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, url), "Upload");
            startActivity(intent);
            // The menu finishes after handing off to the chooser, so it is no longer on the back
            // stack.
            finish();
            return true;
        } else {
            return super.onNeutralClick(code);
        }
    }

    @Override
    public Loader<List<Student>> onCreateLoader(int id, Bundle args) {

        // args always comes from reloadChildAccounts, which puts both keys.
        long studentId = args.getLong(ARG_STUDENT_ID);

        String guid = args.getString(ARG_ACCOUNT_GIU);

        Tracker t = EFParentsApplication.getTracker();

        // Each loader creation sets the analytics user id to the current student and sends one
        // sign-in event, so every create and every switch reports one.
        t.set("&uid", String.valueOf(studentId));
        t.send(new HitBuilders.EventBuilder()
                .setCategory("UX")
                .setAction("User Sign In")
                .build());

        // Selects user_table rows that share the guid but are not the current student, so the list
        // holds only the other children. For example, guid G with students 5, 7 and 9 and current
        // student 7 yields 5 and 9. StudentFunction turns the rows into Student objects.
        return CursorLoaderBuilder.forUri(DbProvider.contentUri("user_table"))
                .where("linked_guid =? AND NOT (student_id =?)", guid, studentId)
                .transform(new StudentFunction())
                .build(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Student>> loader, List<Student> data) {
        Logger.d("EFParents", "onLoadFinished with length: " + data.size());
        // The converted list replaces the adapter data, and push setup then runs after every load,
        // including reloads after a switch.
        List<ChildProfile> input = new StudentToChildProfileConverter().convert(data);
        viewHolder.setChildren(input);
        newMenuController.initJpush(this, appResultReceiver);
    }

    @Override
    public void onLoaderReset(Loader<List<Student>> loader) {
    }

    /**
     * Ends the timer started in onChildSelect and publishes it, passing the same string resource
     * for all three fields.
     */
    public void trackStats() {
        speedTracker.end()
                .publish(getApplication(),
                        R.string.action_timing_switch_user,
                        R.string.action_timing_switch_user,
                        R.string.action_timing_switch_user);
    }

    /**
     * Handles the version check result; it reaches the activity through getListener and checks it
     * for null before use.
     */
    public static class CheckNewVersionCallback extends CheckNewVersionCommand.CheckNewVersionCallback<NewMenuActivity> {
        private final FragmentManager fragmentManager;
        private final String template;

        protected CheckNewVersionCallback(NewMenuActivity listener, FragmentManager fragmentManager) {
            super(listener);
            this.fragmentManager = fragmentManager;
            // The message template is read once here and later formatted with the reported
            // version.
            this.template = listener.getResources().getString(R.string.dialog_msg_version_available);
        }

        @Override
        protected void onNewVersionAvailable(VersionResponse response) {
            NewMenuActivity listener = getListener();
            if (listener != null) {
                Logger.d("Update url: " + response.getUpdateUrl());
                // The update URL is stored before the dialog opens, so onNeutralClick can read it
                // back when code 11 returns.
                new Storage(listener).edit().setUpdateUrl(response.getUpdateUrl()).applyAsync();
                DialogArgs args = new DialogArgs();
                args.setTitle(getListener().getString(R.string.dialog_title_attention));
                args.setMessage(String.format(template, response.getVersion()));
                // Code 11 ties this dialog's neutral button to NewMenuActivity.onNeutralClick.
                args.setCode(11);
                args.setCancelMessage(getListener().getString(R.string.btn_later));
                DialogActivity.start(getListener(), args);
            }
        }

        /**
         * Only onNewVersionAvailable has an effect; the request's success and failure callbacks do
         * nothing.
         */
        @Override
        protected void onSuccess(NewMenuActivity activity) {

        }

        @Override
        protected void onFailure(NewMenuActivity activity, BaseCommand.RequestError error) {

        }
    }

    /**
     * Receives results from both SwitchAccountCommand and SwitchAccountLegacyCommand.
     */
    public static class SwitchAccountCallback extends SwitchAccountCommand.SwitchAccountCallback<NewMenuActivity> {

        protected SwitchAccountCallback(NewMenuActivity listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(NewMenuActivity activity) {
            // The child list is rebuilt for the new current student, the timing is published, and
            // name and course are filled in again after the switch blanked them.
            activity.reloadChildAccounts();
            activity.trackStats();
            activity.updateView();
        }

        @Override
        protected void onFailure(NewMenuActivity activity, BaseCommand.RequestError error) {
            activity.showError(error, false);
            // The account was not switched, so the stored profile is shown again. The animation
            // has already made the picked child current, so both profiles are reset.
            ChildProfile storedProfile = activity.initSelectedProfile();
            activity.newMenuController.setNewProfile(storedProfile);
            activity.newMenuController.setCurrentProfile(storedProfile);
            // false redraws the primary avatar from the restored profile without animation and
            // fills name and course back in.
            activity.viewHolder.setChildProfile(false);
            activity.trackStats();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @NonNull
    private ChildProfile initSelectedProfile() {
        Storage storage = new Storage(this);
        ChildProfile profile = new ChildProfile();
        profile.setName(storage.getProfileName());
        profile.setChildAvatar(storage.getPhotoUrl());
        profile.setId(storage.getUserId());
        return profile;
    }

    private void initMemberFields(ChildProfile childProfile) {
        newMenuController = new NewMenuController(childProfile);
        viewHolder = new NewMenuViewHolder(findViewById(R.id.root_main),
                logoutListener,
                menuItemClickListener,
                copyrightListener,
                this,
                newMenuController);
        // false loads the current avatar and fills name and course, without animation.
        viewHolder.setChildProfile(false);
    }

    private void reloadChildAccounts() {

        Storage storage = new Storage(this);

        Bundle args = new Bundle();
        // Id and guid are read fresh from Storage on each call, so after a switch the query
        // targets the new account.
        args.putLong(ARG_STUDENT_ID, storage.getUserId());
        args.putString(ARG_ACCOUNT_GIU, storage.getGuid());

        Logger.d("EFParents", "Reload child accounts with \n user id " + storage.getUserId() + " \n guid: " + storage.getGuid());

        // Loader 0 is restarted rather than initialised, so the new arguments replace any earlier
        // query.
        getSupportLoaderManager().restartLoader(0, args, this);
    }

    private void updateView() {
        viewHolder.updateProfile(false);
    }

    /**
     * Bound to the logout icon in the header, this opens SettingActivity.
     */
    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(NewMenuActivity.this, SettingActivity.class));
        }
    };

    private View.OnClickListener menuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each container id bound in NewMenuViewHolder maps to one screen; an id without a
            // case throws, so a new menu item needs both a binding there and a case here.
            switch (v.getId()) {
                case R.id.new_menu_class_container: {
                    // Any exception while starting the class screen is logged and swallowed, and
                    // the menu stays open.
                    try {
                        Intent intent = new Intent(NewMenuActivity.this, ClassActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("EFParents", "Errors", e);
                    }
                    break;
                }
                case R.id.new_menu_progress_container: {
                    // The progress screen is opened through ProgressReportPresenter rather than by
                    // a direct intent.
                    ProgressReportPresenter presenter = new ProgressReportPresenter(NewMenuActivity.this);
                    presenter.startProgressActivity(NewMenuActivity.this);
                    break;
                }
                case R.id.new_menu_media_container: {
                    Intent intent = new Intent(NewMenuActivity.this, MediaActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.new_menu_news_container: {
                    Intent intent = new Intent(NewMenuActivity.this, NewsActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.new_menu_life_club_container: {
                    Intent intent = new Intent(NewMenuActivity.this, LifeClubActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.new_menu_staff_container: {
                    Intent intent = new Intent(NewMenuActivity.this, StaffActivity.class);
                    startActivity(intent);
                    break;
                }
                default: {
                    throw new UnsupportedOperationException("Did you add a new item but haven't init a click listener?");
                }
            }
        }
    };

    private View.OnClickListener copyrightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Resources resources = getResources();
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{resources.getString(R.string.app_copyright_email)});
            startActivity(emailIntent);
        }
    };
}
