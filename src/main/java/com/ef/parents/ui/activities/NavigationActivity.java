/*
 * Hosts the main drawer screen: a navigation view whose headers show the current student and the
 * other students sharing its linked guid, a fixed menu of seven sections, and a content area whose
 * fragment is swapped by menu taps. setupUI runs once views are injected; it builds the headers,
 * fills the menu, starts loader 0 to read the other students from the user table, shows the
 * timeline fragment and starts a version check. Each finished load rebuilds the linked-student
 * rows and the menu, then saves the installation arguments. Tapping a linked student shows a
 * blocking progress dialog and runs SwitchAccountCommand; on success onCommandSuccess restarts the
 * loader with the current id and guid. A new-version result stores the update URL and shows a
 * dialog tagged with extra code 11, which onNeutralClick handles.
 */
package com.ef.parents.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.CheckNewVersionCommand;
import com.ef.parents.commands.rest.SwitchAccountCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.account.AccountController;
import com.ef.parents.models.Student;
import com.ef.parents.convertors.functions.StudentFunction;
import com.ef.parents.models.version.VersionResponse;
import com.ef.parents.parse.ParseArgs;
import com.ef.parents.parse.ParseManager;
import com.ef.parents.test.ListFragmentBuilder;
import com.ef.parents.ui.adapters.DrawerItem;
import com.ef.parents.ui.dialogs.AppDialogFragment;
import com.ef.parents.ui.fragments.BaseFragment;
import com.ef.parents.ui.fragments.ClassListFragment;
import com.ef.parents.ui.fragments.LifeClubListFragment;
import com.ef.parents.ui.fragments.MediaListFragment;
import com.ef.parents.ui.fragments.NewsListFragment;
import com.ef.parents.ui.fragments.StaffListFragment;
import com.ef.parents.ui.fragments.report.ProgressListFragment;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.ImageLoader;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_navigation)
@OptionsMenu(R.menu.menu_main)
public class NavigationActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bundle keys that carry the current student id and linked guid from setupUI and
     * onCommandSuccess into onCreateLoader.
     */
    private static final String ARG_STUDENT_ID = "ARG_STUDENT_ID";
    private static final String ARG_ACCOUNT_GIU = "ARG_ACCOUNT_GIU";

    /**
     * Ids of the drawer entries in display order; addWidgetItems assigns them and
     * onDrawerItemClick switches on the same values, so both must change together.
     */
    private static final int MENU_ITEM_CLASS = 0;
    private static final int MENU_ITEM_PROGRESS = 1;
    private static final int MENU_ITEM_LIFE_CLUB = 2;
    private static final int MENU_ITEM_NEWS = 3;
    private static final int MENU_ITEM_MEDIA = 4;
    private static final int MENU_ITEM_STAFF = 5;
    private static final int MENU_ITEM_LOGOUT = 6;

    @ViewById(R.id.drawer_layout)
    protected DrawerLayout drawer;

    @ViewById(R.id.nav_view)
    protected NavigationView navigationView;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Both headers are inflated once in setupUI and then removed and re-added on each refresh
     * rather than inflated again.
     */
    private View currentStudentContainer;
    private LinearLayout linkedContainer;


    /**
     * Number of valid entries in listNavItems; refreshLinkedList builds one row per entry, and
     * onLoadFinished resets it to 0 before counting the new results.
     */
    private int accountListCount;

    /**
     * One DrawerItem per linked student, in the order the loader returned them; rebuilt as a new
     * list on every load.
     */
    private List<DrawerItem> listNavItems;

    /**
     * Created on first use by showLocalProgressBar and dismissed in onDestroy if it exists.
     */
    private ProgressDialog progressDialog;

    private ImageLoader imageLoader;
    private AccountController accountController;


    /**
     * Removing the header, clearing its children and re-adding it keeps repeated loads from
     * stacking duplicate rows or adding the container twice. Each row shows the item's title and
     * image and gets a LinkedClick holding that student's id; with two loaded students, rows 0 and
     * 1 are built.
     */
    private void refreshLinkedList() {
        navigationView.removeHeaderView(linkedContainer);
        linkedContainer.removeAllViews();
        for (int i = 0; i < accountListCount; i++) {
            // Inflating against navigationView without attaching gives the row the parent's layout
            // params while it is added to linkedContainer by hand.
            RelativeLayout linked = (RelativeLayout) LayoutInflater.from(
                    this).inflate(R.layout.linked_student_list_item, navigationView, false);
            TextView name = (TextView) linked.findViewById(R.id.linked_text);
            name.setText(listNavItems.get(i).getTitle());
            ImageView logo = (ImageView) linked.findViewById(R.id.linked_image);
            String image = listNavItems.get(i).getImage();
            accountController.drawStaff(image, logo);
            linkedContainer.addView(linked);
            long studentId = listNavItems.get(i).getId();
            linked.setOnClickListener(new LinkedClick(studentId));
        }
        navigationView.addHeaderView(linkedContainer);
    }

    /**
     * Loader callbacks for the list of other students; the same instance serves both initLoader in
     * setupUI and restartLoader in onCommandSuccess.
     */
    private final LoaderManager.LoaderCallbacks<List<Student>> accountCallbacks =
            new LoaderManager.LoaderCallbacks<List<Student>>() {

                @Override
                public Loader<List<Student>> onCreateLoader(int id, Bundle args) {
                    // Selects rows with the same linked_guid but a different student_id, so the
                    // current student is left out; for current student 5 with guid g, rows (g,5),
                    // (g,7), (h,9) yield only student 7. StudentFunction turns each cursor row
                    // into a Student.
                    long studentId = args.getLong(ARG_STUDENT_ID);
                    String linkedGuid = args.getString(ARG_ACCOUNT_GIU);
                    return CursorLoaderBuilder.forUri(DbProvider.contentUri("user_table"))
                            .where("linked_guid =? AND NOT (student_id =?)", linkedGuid, studentId)
                            .transform(new StudentFunction())
                            .build(NavigationActivity.this);
                }

                @Override
                public void onLoadFinished(Loader<List<Student>> loader, List<Student> data) {
                    // Count, list and menu are reset first so a restarted loader replaces the
                    // previous results instead of appending; a null result still rebuilds the full
                    // menu with an empty linked list.
                    accountListCount = 0;
                    listNavItems = new ArrayList<>();
                    Menu menu = navigationView.getMenu();
                    menu.clear();
                    if (data != null)
                        for (Student student : data) {
                            listNavItems.add(new DrawerItem(student.name,
                                    accountListCount++, student.studentId, student.photoUrl));
                        }
                    refreshLinkedList();
                    // The menu is rebuilt with ids starting at 0, the only offset
                    // onDrawerItemClick can map to sections, and refreshMenu then makes the list
                    // show the new items.
                    addWidgetItems(menu, 0);
                    refreshMenu();
                    // Runs on every finished load, including after an account switch, so the
                    // installation arguments are sent again each time.
                    saveParseInstallation(getApplicationContext());
                }

                // The callbacks keep no reference to the loader's data, so there is nothing to
                // release here.
                @Override
                public void onLoaderReset(Loader<List<Student>> loader) {

                }
            };

    /**
     * The ids come from Storage, not from the loaded list, and the login status is always sent as
     * true. Any exception from ParseManager is logged and swallowed so a failed save does not
     * interrupt the drawer update.
     */
    private void saveParseInstallation(Context context) {
        Storage storage = new Storage(context);
        ParseArgs parseArgs = new ParseArgs.Builder()
                .withStudentId(String.valueOf(storage.getUserId()))
                .withLinkedIds(storage.getUserLinkedAccounts())
                .withEnvironment(getString(R.string.app_current_flavor))
                .withLoginStatus(true)
                .build();
        try {
            ParseManager.saveArguments(parseArgs);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
    }

    @AfterViews
    @Override
    protected void setupUI() {
        super.setupUI();
        // Passes the launching intent so an open caused by a push notification can be recorded.
        ParseManager.trackOpen(getIntent());
        // Neither header is added here; refreshUserInfo adds the current-student header now, and
        // refreshLinkedList adds the linked container after the load, so it ends up below.
        linkedContainer = (LinearLayout) LayoutInflater.from(
                this).inflate(R.layout.linked_students_header_list, navigationView, false);
        currentStudentContainer = LayoutInflater.from(
                this).inflate(R.layout.activity_navigation_header, navigationView, false);
        // accountController needs the loader before refreshUserInfo draws the profile image; the
        // loader is shut down in onDestroy.
        imageLoader = new ImageLoader(this);
        accountController = new AccountController(imageLoader);
        setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_opened, R.string.drawer_closed);
        drawer.setDrawerListener(toggle);
        // syncState sets the toolbar indicator to match whether the drawer starts open or closed.
        toggle.syncState();

        refreshUserInfo();
        navigationView.setNavigationItemSelectedListener(this);

        // The menu is filled at once so the drawer works before the loader returns; onLoadFinished
        // rebuilds it later.
        setupMenu(navigationView.getMenu());

        Bundle arg = new Bundle();
        long sid = ((EFParentsApplication) getApplication()).getStudentId();
        String guid = ((EFParentsApplication) getApplication()).getLinkenGiud();

        arg.putLong(ARG_STUDENT_ID, sid);
        arg.putString(ARG_ACCOUNT_GIU, guid);
        // initLoader reuses a loader that already exists for id 0 instead of applying new
        // arguments; onCommandSuccess uses restartLoader for that.
        getSupportLoaderManager().initLoader(0, arg, accountCallbacks);
        replaceByNewFragment(ListFragmentBuilder.getFragment(),
                ListFragmentBuilder.getTimelineFragmentTag());

        // The callback receives the fragment manager now because it shows the update dialog later,
        // when the result arrives.
        CheckNewVersionCommand.start(this,
                new CheckNewVersionCallback(this, getSupportFragmentManager()));
    }

    @Override
    public boolean onNeutralClick(int extraRequestCode) {
        boolean v;
        // Code 11 is the extra code set on the dialog in CheckNewVersionCallback; the stored
        // update URL is opened through a chooser and this activity is finished. Every other code
        // is left to BaseActivity.
        switch (extraRequestCode) {
            // code of the new version dialog
            case 11:
                Storage storage = new Storage(this);
                Uri uri = storage.getUpdateUrl();
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Upload"));
                finish();
                v = true;
                break;
            default:
                v = super.onNeutralClick(extraRequestCode);
                break;
        }
        return v;

    }

    /**
     * Reads name and image from the application each time, so after a switch the header shows the
     * student now stored there. Re-adding puts this header last; the loader restart that follows
     * re-adds linkedContainer after it, restoring the order.
     */
    private void refreshUserInfo() {
        navigationView.removeHeaderView(currentStudentContainer);
        TextView profileTitle = (TextView) currentStudentContainer.findViewById(R.id.profile_title);
        ImageView profileIcon = (ImageView) currentStudentContainer.findViewById(R.id.profile_icon);
        profileTitle.setText(((EFParentsApplication) getApplication()).getUsername());
        String image = ((EFParentsApplication) getApplication()).getUserImage();
        accountController.drawStaff(image, profileIcon);
        navigationView.addHeaderView(currentStudentContainer);
    }

    @Override
    public void replaceByNewFragment(Fragment nextFragment, String tag) {
        // Nothing is added to the back stack, so back navigation is handled by
        // onActivityBackPressed. Allowing state loss lets async callbacks such as a switch success
        // replace the fragment after state is saved, though such a change may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_fragment_main, nextFragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Back from any other section returns to a new timeline fragment; only when the timeline is
     * visible does back reach the default handling. From News, the first back shows the timeline
     * and the second goes to super.onBackPressed.
     */
    private void onActivityBackPressed() {
        String tag = ListFragmentBuilder.getTimelineFragmentTag();
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
        if (fragment != null && fragment.isVisible()) {
            super.onBackPressed();
        } else replaceByNewFragment(ListFragmentBuilder.getFragment(), tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press and only closes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else onActivityBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity; the image loader is shut down afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        imageLoader.shutdown();
    }

    @OptionsItem(android.R.id.home)
    protected void onHomeItemSelected() {
        drawer.openDrawer(GravityCompat.START);
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Logs the time since the previously saved click, then saves the current time, so each log
     * line shows the gap between consecutive taps. With a saved time of 1000 and a current time of
     * 1750, the log shows 750 mls. Ids outside 0 to 6 fall to default and are ignored.
     */
    public void onDrawerItemClick(int id) {
        Logger.d("[Timer]: Menu item clicked at "
                + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
        Utils.setSavedTimeInMills(Utils.getCurrentTimeInMillis());

        switch (id) {
            case MENU_ITEM_CLASS:
                replaceByNewFragment(ClassListFragment.newInstance(), ClassListFragment.FTAG);
                break;
            case MENU_ITEM_PROGRESS:
                replaceByNewFragment(ProgressListFragment.newInstance(),
                        ProgressListFragment.FTAG);
                break;
            case MENU_ITEM_LIFE_CLUB:
                replaceByNewFragment(LifeClubListFragment.newInstance(),
                        LifeClubListFragment.FTAG);
                break;
            case MENU_ITEM_NEWS:
                replaceByNewFragment(NewsListFragment.newInstance(),
                        NewsListFragment.FTAG);
                break;
            case MENU_ITEM_MEDIA:
                replaceByNewFragment(MediaListFragment.newInstance(),
                        MediaListFragment.FTAG);
                break;
            case MENU_ITEM_STAFF:
                replaceByNewFragment(StaffListFragment.newInstance(),
                        StaffListFragment.FTAG);
                break;
            case MENU_ITEM_LOGOUT:
                Analytics.track(this,
                        R.string.category_account, R.string.action_account_logout);
                // User data is cleared before the login screen starts, so login begins without the
                // previous account.
                getApp().clearUserData();
                startLoginActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The item id equals a MENU_ITEM constant because both callers of addWidgetItems pass 0;
        // returning true lets the navigation view mark the item as selected.
        int id = item.getItemId();
        onDrawerItemClick(id);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each id is startpos plus a MENU_ITEM constant, and items appear in the order added.
     * onDrawerItemClick switches on the raw id, so the ids match their sections only when startpos
     * is 0, as both callers pass.
     */
    private void addWidgetItems(Menu menu, int startpos) {
        menu.add(Menu.NONE, startpos + MENU_ITEM_CLASS, Menu.NONE, getString(R.string.menu_main_class))
                .setIcon(R.mipmap.ic_action_class);
        menu.add(Menu.NONE, startpos + MENU_ITEM_PROGRESS, Menu.NONE, getString(R.string.menu_main_progress))
                .setIcon(R.mipmap.ic_action_progress_report);
        menu.add(Menu.NONE, startpos + MENU_ITEM_LIFE_CLUB, Menu.NONE, getString(R.string.menu_main_life_club))
                .setIcon(R.mipmap.ic_action_life_club);
        menu.add(Menu.NONE, startpos + MENU_ITEM_NEWS, Menu.NONE, getString(R.string.menu_main_news))
                .setIcon(R.mipmap.ic_action_news);
        menu.add(Menu.NONE, startpos + MENU_ITEM_MEDIA, Menu.NONE, getString(R.string.menu_main_media))
                .setIcon(R.mipmap.ic_action_media);
        menu.add(Menu.NONE, startpos + MENU_ITEM_STAFF, Menu.NONE, getString(R.string.menu_main_staff))
                .setIcon(R.mipmap.ic_action_profile);
        menu.add(Menu.NONE, startpos + MENU_ITEM_LOGOUT, Menu.NONE, getString(R.string.menu_main_logout))
                .setIcon(R.mipmap.ic_action_log_out);
    }

    // forces the navigation view's internal menu list to redraw its items
    private void refreshMenu() {
        // Only direct children that are ListViews are touched. Their adapter is cast to
        // HeaderViewListAdapter, the wrapper a ListView uses when it has header views, and the
        // inner adapter is notified. If no such child exists, nothing happens.
        int count = navigationView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = navigationView.getChildAt(i);
            if (child != null && child instanceof ListView) {
                ListView menuView = (ListView) child;
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) menuView.getAdapter();
                BaseAdapter wrapped = (BaseAdapter) adapter.getWrappedAdapter();
                wrapped.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used once from setupUI so the drawer has entries before the loader first returns.
     */
    private void setupMenu(Menu menu) {
        menu.clear();
        addWidgetItems(menu, 0);
        refreshMenu();
    }

    /**
     * A hide request before any dialog exists does nothing; the first show creates the dialog, and
     * later calls reuse it. The message, non-cancelable and indeterminate settings are applied on
     * every call, before it is shown or dismissed.
     */
    public void showLocalProgressBar(boolean progressShow) {
        if (progressShow || progressDialog != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this) {
                    @Override
                    protected void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        // The progress view only exists after the dialog's onCreate, which runs on
                        // the first show, so the spinner is tinted there; it refers to the outer
                        // field, which is already set by then.
                        ProgressBar progressBar = ((ProgressBar) progressDialog
                                .findViewById(android.R.id.progress));
                        progressBar.getIndeterminateDrawable().setColorFilter(0xFF2F7AD6, PorterDuff.Mode.SRC_IN);
                    }
                };
            }
            progressDialog.setMessage(getResources().getString(R.string.dialog_msg_wait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            if (progressShow) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Each row keeps its own student id, so a tap switches to that exact student whatever the
     * row's position.
     */
    private class LinkedClick implements View.OnClickListener {

        private final long studentId;

        public LinkedClick(long studentId) {
            this.studentId = studentId;
        }

        @Override
        public void onClick(View v) {
            // Closes the drawer and blocks input with the progress dialog while the switch runs;
            // SwitchAccountCallback clears the dialog on success or failure.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            showLocalProgressBar(true);
            Analytics.track(NavigationActivity.this,
                    R.string.category_account, R.string.action_account_switch_user);
            SwitchAccountCommand.start(NavigationActivity.this, studentId,
                    new SwitchAccountCallback(NavigationActivity.this));
        }
    }

    /**
     * Shows a fresh timeline, then reads the student id and guid from the application again so the
     * restarted loader and the header use values stored after the switch. restartLoader discards
     * the old query so the new arguments take effect.
     */
    private void onCommandSuccess() {

        replaceByNewFragment(ListFragmentBuilder.getFragment(),
                ListFragmentBuilder.getTimelineFragmentTag());
        drawer.closeDrawer(GravityCompat.START);

        Bundle arg = new Bundle();
        long sid = ((EFParentsApplication) getApplication()).getStudentId();
        String guid = ((EFParentsApplication) getApplication()).getLinkenGiud();
        arg.putLong(ARG_STUDENT_ID, sid);
        arg.putString(ARG_ACCOUNT_GIU, guid);
        refreshUserInfo();
        getSupportLoaderManager().restartLoader(0, arg, accountCallbacks);
    }

    /**
     * A static class that gets the activity as a parameter of onSuccess and onFailure rather than
     * holding it as a field. Both paths hide the progress dialog first so it never stays open
     * after the command ends.
     */
    public static class SwitchAccountCallback
            extends SwitchAccountCommand.SwitchAccountCallback<NavigationActivity> {

        protected SwitchAccountCallback(NavigationActivity activity) {
            super(activity);
        }

        @Override
        protected void onSuccess(NavigationActivity activity) {
            activity.showLocalProgressBar(false);
            activity.onCommandSuccess();
        }

        @Override
        protected void onFailure(NavigationActivity activity, BaseCommand.RequestError error) {
            activity.showLocalProgressBar(false);
            activity.showError(error, false);
        }
    }

    /**
     * Reads the message template when it is built, while the activity is available. onSuccess and
     * onFailure do nothing, so only a newer version causes any visible effect.
     */
    public static class CheckNewVersionCallback
            extends
            CheckNewVersionCommand.CheckNewVersionCallback<NavigationActivity> {

        private final FragmentManager fragmentManager;
        private final String template;

        protected CheckNewVersionCallback(NavigationActivity listener, FragmentManager fm) {
            super(listener);
            this.fragmentManager = fm;
            this.template = listener.getResources().getString(R.string.dialog_msg_version_available);
        }

        @Override
        protected void onSuccess(NavigationActivity listener) {

        }

        @Override
        protected void onNewVersionAvailable(VersionResponse versionResponse) {
            NavigationActivity navigationActivity = getListener();
            // If getListener returns null, the URL is not stored and no dialog is shown.
            if (navigationActivity != null) {
                // The URL is saved before the dialog appears because onNeutralClick later reads it
                // from Storage, not from this response.
                new Storage(navigationActivity).edit()
                        .setUpdateUrl(versionResponse.getUpdateUrl())
                        .applyAsync();
                // The version is formatted into the template; the activity is the listener and
                // extra code 11 routes the click to the case in onNeutralClick.
                new AppDialogFragment.Builder()
                        .withCancelBtn(true)
                        .withMessage(String.format(template,
                                versionResponse.getVersion()))
                        .withNewOkName(R.string.btn_update)
                        .withNewCancelName(R.string.btn_later)
                        .withTitle(R.string.dialog_title_warning)
                        .withActivityAsListener()
                        .withExtraCode(11)
                        .build().show(fragmentManager);
            }
        }

        @Override
        protected void onFailure(NavigationActivity listener, BaseCommand.RequestError error) {
        }
    }
}
