/*
 * Application class that sets up app-wide services at start and hands out shared HTTP adapters and
 * region-dependent URLs. onCreate starts analytics setup on a new thread, preloads Storage,
 * configures Picasso and crash reporting, then builds the Retrofit adapters, whose endpoints
 * depend on the server host read from Storage. updateEndPoint rebuilds them so they pick up the
 * host stored at that moment. One request interceptor adds the auth token, user agent and
 * Accept-Language to every call on every adapter. Most getters are thin wrappers that create a new
 * Storage per call and read one value from it.
 */
package com.ef.parents;

import static com.ef.parents.Logger.d;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.crittercism.app.Crittercism;
import com.ef.parents.api.model.LocationResponse.Host;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Translation;
import com.ef.parents.utils.MyDatebaseUtil;
import com.ef.parents.utils.UserAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EApplication;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@EApplication
public class EFParentsApplication extends MultiDexApplication {

    /**
     * Default server host, used when no server host is stored
     */
    private static final Host DEFAULT_SERVER_HOST = Host.BOSTON;

    /**
     * exit() finishes each activity held here; nothing in this class adds to or removes from the
     * list.
     */
    public static List<Activity> activities = new LinkedList<Activity>();

    private static GoogleAnalytics analytics;
    /**
     * Assigned only by setupGoogleAnalytics on its own thread, so getTracker returns null until
     * that thread has run.
     */
    private static Tracker tracker;

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * These four fields hold the state of the version bookkeeping in setupGoogleAnalytics.
     */
    private SQLiteDatabase db;
    private ApplicationInfo appinfo;
    private MyDatebaseUtil myDatabaseUtil;
    private String appversion;

    /**
     * All five adapters are replaced on each initRetrofit call; the getters return whatever the
     * latest build produced.
     */
    private RestAdapter baseRestAdapter;
    private RestAdapter testRestAdapter;
    private RestAdapter testTranslationRestAdapter;
    private RestAdapter locationRestAdapter;
    private RestAdapter pdfRestAdapter;

    /**
     * Shared endpoint object of locationRestAdapter; changing its URL redirects later location
     * calls without rebuilding the adapter.
     */
    private DynamicEndpoint locationEndpoint;

    /**
     * Built anew in each initHttpClient call; the test, translation and location adapters wrap it,
     * while the base and pdf adapters set no client.
     */
    private OkHttpClient okClient;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs on a separate thread, so the package lookups and SQLite work in
        // setupGoogleAnalytics do not block onCreate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupGoogleAnalytics();
            }
        }).start();

        preloadStorage();
        PicassoConfigurator.setupPicasso(this);

        Crittercism.initialize(getApplicationContext(), getString(R.string.crittercism_api_key));

        // Runs last; every endpoint is resolved from the server host that Storage holds at this
        // moment.
        initRetrofit();
    }

    public static void exit() {

        for (Activity activity : activities) {

            activity.finish();
        }
    }


    @Background
    protected void preloadStorage() {
        Storage.preload(this);
    }

    private void initHttpClient() {

        okClient = new OkHttpClient();
        // Timeouts are read from string resources with Integer.valueOf, so a non-numeric value
        // throws NumberFormatException during startup.
        okClient.setConnectTimeout(Integer.valueOf(getString(R.string.connect_timeout)), TimeUnit.SECONDS);
        okClient.setReadTimeout(Integer.valueOf(getString(R.string.read_timeout)), TimeUnit.SECONDS);
        // 5 * 1024 * 1024 = 5,242,880 bytes of HTTP response cache, kept in the app's cache
        // directory.
        okClient.setCache(new Cache(getCacheDir(), 5 * 1024 * 1024));


    }

    private void initRetrofit() {
        d(App.TAG, "initRetrofit");

        // Runs for each request and builds a fresh Storage every time, so a token saved after
        // login applies without rebuilding the adapters.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                if (isLoggedIn()) {
                    Storage storage = new Storage(EFParentsApplication.this.getBaseContext());
                    // Logged in means a non-empty user token; the header carries the TBv3 token
                    // when it is non-empty and the user token otherwise. Example: TBv3 token ""
                    // and user token "abc" give X-BA-TOKEN: abc.
                    request.addHeader("X-BA-TOKEN", TextUtils.isEmpty(storage.getTBv3Token()) ? storage.getUserToken() : storage.getTBv3Token());
                    request.addHeader("User-Agent", UserAgent.getUserAgent(getApplicationContext()));
                }

                // Set whether or not the user is logged in. The locale "in_ID" is sent to
                // Translation.validate as "id-id"; any other locale goes as Locale.toString, such
                // as "en_US". Underscores in the returned value then become hyphens.
                request.addHeader("Accept-Language", Translation.validate(Locale.getDefault().toString().equals("in_ID") ? "id-id" : Locale.getDefault().toString()).replace("_", "-"));
            }
        };

        // One Gson instance backs the converters of all five adapters.
        Gson gson = new GsonBuilder().create();

        initHttpClient();

        String serverApiUrl = getString(R.string.url_base) + getString(R.string.server_api);
        // Base adapter: server URL plus the server_api path, fixed at build time, so a host change
        // reaches it only through updateEndPoint.
        baseRestAdapter = new RestAdapter.Builder()
                .setEndpoint(getServerApiUrl())
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog(App.TAG))
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();

        // Goes through DynamicEndpoint instead of a fixed string, so its base URL can change
        // between calls.
        locationEndpoint = new DynamicEndpoint();
        locationRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(okClient))
                .setEndpoint(locationEndpoint)
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog(App.TAG))
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();

        // Test adapter: TBv3 server URL plus the server_api path.
        testRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(okClient))
                .setEndpoint(getTBv3ServerUrl() + getString(R.string.server_api))
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog(App.TAG))
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();

        // Translation adapter: TBv3 server URL without the server_api path.
        testTranslationRestAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(okClient))
                .setEndpoint(getTBv3ServerUrl())
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog(App.TAG))
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();

        // Pdf adapter: bare server URL, with no API path appended.
        pdfRestAdapter = new RestAdapter.Builder()
                .setEndpoint(getServerUrl())
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog(App.TAG))
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .build();
    }

    /**
     * Rebuilds every adapter and a new OkHttpClient; adapter references that callers kept from
     * earlier keep their old endpoints.
     */
    public void updateEndPoint() {
        initRetrofit();
    }

    public RestAdapter getBaseRestAdapter() {
        return baseRestAdapter;
    }

    public RestAdapter getTranslationRestAdapter() {
        return testTranslationRestAdapter;
    }

    public RestAdapter getTestRestAdapter() {
        return testRestAdapter;
    }

    /**
     * Each call resets the shared endpoint to the current server API URL, replacing any URL set
     * earlier through getLocationEndpoint.
     */
    public RestAdapter getLocationRestAdapter() {
        return getLocationRestAdapter(getServerApiUrl());
    }

    public DynamicEndpoint getLocationEndpoint() {
        return locationEndpoint;
    }

    private RestAdapter getLocationRestAdapter(String endpoint) {
        locationEndpoint.setUrl(endpoint);

        return locationRestAdapter;
    }

    public RestAdapter getPdfRestAdapter() {
        return pdfRestAdapter;
    }

    public OkHttpClient getOkClient() {
        return okClient;
    }

    /**
     * Clears the Storage cache through its editor with applyAsync, so the call returns before the
     * change is written.
     */
    @Deprecated
    public void clearToken() {
        new Storage(this).edit().cleanCache().applyAsync();

    }

    /**
     * Only the user token is consulted here, not the TBv3 token.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(new Storage(this).getUserToken());
    }

    /**
     * @deprecated use {@link Storage#getUserToken()}
     */
    @Deprecated
    public String getToken() {
        return new Storage(this).getUserToken();
    }

    /**
     * @deprecated use {@link Storage#getUserId()}
     */
    @Deprecated
    public Long getStudentId() {
        return new Storage(this).getUserId();
    }

    public int getGroupId() {
        return new Storage(this).getGroupId();
    }

    /**
     * @deprecated use {@link Storage#getGuid()}
     */
    @Deprecated
    public String getLinkenGiud() {
        return new Storage(this).getGuid();
    }

    /**
     * @deprecated use {@link Storage#getPhotoUrl()}
     */
    @Deprecated
    public String getUserImage() {
        return new Storage(this).getPhotoUrl();
    }

    /** The signed-in user's cached data goes, as with {@link #clearToken()}. */
    public void clearUserData() {
        clearToken();
    }

    /**
     * @deprecated use {@link Storage#getProfileName()}
     */
    @Deprecated
    public String getUsername() {
        return new Storage(this).getProfileName();
    }

    public String getServerApiUrl() {
        return getServerUrl() + getString(R.string.server_api);
    }

    /**
     * BOSTON maps to url_boston, and every other host falls through to url_china.
     */
    private String getServerUrl() {
        final Host serverHost = getServerHost();
        d(App.TAG, "Server host is " + serverHost);
        switch (serverHost) {
            case BOSTON:
                return getString(R.string.url_boston);
            default:
                return getString(R.string.url_china);
        }
    }

    public String getTBv3ServerUrl() {
        final Host serverHost = getServerHost();

        switch (serverHost) {
            case BOSTON:
                return getString(R.string.url_new_pr_api_boston);
            default:
                return getString(R.string.url_new_pr_api_china);
        }
    }

    public String getPasswordRestoreUrl() {
        return getServerUrl() + getString(R.string.password_restore_url);
    }

    public String getTermsAndConditionsUrl() {
        return getServerUrl() + getString(R.string.terms_and_conditions_url) + "&nogeoip=1";
    }

    /**
     * BOSTON gets a complete URL resource; any other host gets the china base URL joined with an
     * expand path.
     */
    public String getPrivacyPolicyUrl() {
        final Host serverHost = getServerHost();

        switch (serverHost) {
            case BOSTON:
                return getString(R.string.privacy_policy_url_boston);
            default:
                return getString(R.string.url_china) + getString(R.string.privacypolicy_expand_url);
        }
    }

    /**
     * True only for Host.CHINA; any host other than BOSTON and CHINA would get the china URLs
     * above yet return false here.
     */
    public boolean isChinaRegion() {
        return getServerHost().equals(Host.CHINA);
    }

    /**
     * Maps the stored name with Host.get; when that yields null, BOSTON is returned, so callers
     * never receive null.
     */
    public Host getServerHost() {
        final Host serverHost = Host.get(new Storage(this).getServerHost());
        d(App.TAG, "Server host is null: " + (serverHost == null));

        return serverHost == null ? DEFAULT_SERVER_HOST : serverHost;
    }

    /**
     * Stores the enum's name(), the string getServerHost passes back to Host.get; existing
     * adapters keep the old host until updateEndPoint runs.
     */
    public void setServerHost(final Host serverHost) {
        new Storage(this).edit().setServerHost(serverHost.name()).applyAsync();
    }

    /**
     * Configures the tracker, then uses the "gadata" table of a private SQLite database to decide
     * between an install event, an update event or none. The CHANNEL_ID meta-data value is sent
     * both as installer id and as event action.
     */
    private void setupGoogleAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        analytics.setLocalDispatchPeriod(1800);

        // The second call leaves the local dispatch period at 5 seconds.
        analytics.setLocalDispatchPeriod(5);

        tracker = analytics.newTracker(R.xml.global_tracker);
        tracker.enableExceptionReporting(false);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        try {
            // GET_META_DATA is needed so that appinfo.metaData holds the CHANNEL_ID entry read
            // below.
            appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            myDatabaseUtil = new MyDatebaseUtil(this, "channel", null, 1);
            db = openOrCreateDatabase("channel", Context.MODE_PRIVATE, null);
            // A missing table marks the first run: the table is created, the current versionName
            // is stored, and an "install" event is sent.
            if (!myDatabaseUtil.tabIsExist("gadata")) {
                db.execSQL("CREATE TABLE gadata (_id integer primary key autoincrement, appversion varchar(20))");

                ContentValues values = new ContentValues();

                values.put("appversion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                db.insert("gadata", "_id", values);

                tracker.setAppInstallerId(appinfo.metaData.getString("CHANNEL_ID"));
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("install")
                        .setAction(appinfo.metaData.getString("CHANNEL_ID"))
                        .build());

            } else {
                Cursor cursor = db.query("gadata", null, null, null, null, null, null);

                // Keeps the value of the last row; only one row is ever inserted. A table left
                // without its row gives null, which differs from any version.
                while (cursor.moveToNext()) {
                    appversion = cursor.getString(cursor.getColumnIndex("appversion"));
                }
                // Example: stored "1.2" and installed "1.3" store "1.3" and send an "update"
                // event; equal strings send nothing.
                if (!getPackageManager().getPackageInfo(getPackageName(), 0).versionName.equals(appversion)) {

                    ContentValues values = new ContentValues();
                    values.put("appversion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                    // Targets _id 1, the id autoincrement gave the single inserted row; a table
                    // without it gets the row now.
                    if (db.update("gadata", values, "_id = ?", new String[]{"1"}) == 0) {
                        db.insert("gadata", "_id", values);
                    }

                    tracker.setAppInstallerId(appinfo.metaData.getString("CHANNEL_ID"));
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("update")
                            .setAction(appinfo.metaData.getString("CHANNEL_ID"))
                            .build());
                }
                cursor.close();

            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Each trim callback writes true under the key "isfirstcheck" in the preferences file of
        // the same name; commit writes synchronously on the calling thread.
        SharedPreferences sp_check = getSharedPreferences("isfirstcheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_check.edit();
        editor.putBoolean("isfirstcheck", true);
        editor.commit();
    }

    /**
     * Retrofit reads getUrl when it builds each request, so setUrl changes where later calls on
     * locationRestAdapter go.
     */
    public static class DynamicEndpoint implements Endpoint {
        private String url;

        @Override
        public String getUrl() {
            if (url == null) {
                // Fails fast if a request is made before any URL is set.
                throw new IllegalStateException("url not set");
            }
            return url;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        @Override
        public String getName() {
            // Returns null until setUrl has been called, unlike getUrl, which throws.
            return this.url;
        }
    }


}
