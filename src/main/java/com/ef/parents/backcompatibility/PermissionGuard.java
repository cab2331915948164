/*
 * Runs the runtime-permission flow in two halves: askForPermissions checks and requests, and the
 * static onRequestPermissionsResult, fed by the activity, turns the system's answer into listener
 * calls. The listener passed to askForPermissions only hears the immediate outcomes (already
 * granted, or an explanation needed). The system's later answer goes to every listener registered
 * by key in the shared static map, whichever screen asked. Listeners therefore need to register
 * before asking and unregister when gone.
 */
package com.ef.parents.backcompatibility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.ef.parents.domain.Permissions;
import com.ef.parents.models.PermissionStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and tells the listener the outcome. The system answers the
 * activity, which hands it on through onRequestPermissionsResult to the registered listeners.
 */
public class PermissionGuard {

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    static final int REQUEST_CODE = 0x7E;
    /**
     * Keyed, so registering again under the same key replaces the earlier listener; guarded by
     * synchronizing on the map itself.
     */
    private static final Map<String, Listener> LISTENERS = new HashMap<>();

    public static PermissionGuard newInstance() {
        return new PermissionGuard();
    }

    public void register(String key, Listener listener) {
        synchronized (LISTENERS) {
            LISTENERS.put(key, listener);
        }
    }

    public void unregister(String key) {
        synchronized (LISTENERS) {
            LISTENERS.remove(key);
        }
    }

    /** Empty names are skipped. Already granted: the listener hears so at once. */
    public void askForPermissions(Activity activity, Listener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        // asked keeps every non-empty name, granted or not, so the all-granted callback receives
        // the full list the caller passed.
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            asked.add(permission);
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onAllPermissionsGranted(asked.toArray(new String[asked.size()]));
            }
            return;
        }
        // If any missing permission needs a rationale, nothing is requested: the listener gets
        // REQUEST_CODE, and askForPermissionsAgain is the step that follows the explanation.
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                if (listener != null) {
                    listener.onShouldShowAnExplanation(REQUEST_CODE);
                }
                return;
            }
        }
        // Only the missing permissions are requested; the answer arrives later through
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /** After the explanation: asks the system again. */
    public void askForPermissionsAgain(Activity activity, Listener listener, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<Listener> listeners;
        synchronized (LISTENERS) {
            // A snapshot, so listeners are called outside the lock and may unregister themselves
            // during the callback without breaking the iteration.
            listeners = new ArrayList<>(LISTENERS.values());
        }
        Permissions check = new Permissions(new PermissionStatus(permissions, grantResults));
        // Indices into permissions and grantResults, e.g. results [GRANTED, DENIED] give [0].
        List<Integer> granted = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(i);
            }
        }
        // Every registered listener gets the same outcome: all granted, else some granted with
        // their indices, else denied. An empty grantResults leaves granted empty, so it ends in
        // denied unless the Permissions check reports all granted.
        for (Listener listener : listeners) {
            if (check.verifyAllPermissionsGranted(grantResults)) {
                listener.onAllPermissionsGranted(permissions);
            } else if (!granted.isEmpty()) {
                listener.onSomePermissionsGranted(granted);
            } else {
                listener.onPermissionsDenied();
            }
        }
    }

    public interface Listener {
        void onShouldShowAnExplanation(int code);

        void onSomePermissionsGranted(List<Integer> granted);

        void onAllPermissionsGranted(String[] permissions);

        void onPermissionsDenied();
    }
}
