/*
 * Checks the outcome of permission requests. verifyAllPermissionsGranted needs a non-empty result
 * array in which every entry is PERMISSION_GRANTED. isPermissionsAreGranted pairs the given
 * permission names by index with the grant results held by the PermissionStatus from the
 * constructor. It collects the granted names and then requires every requested name to be among
 * them. getUngrantedPermissions instead asks the platform for the current state of each
 * permission.
 */
package com.ef.parents.domain;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.ef.parents.models.PermissionStatus;

import java.util.ArrayList;
import java.util.List;

public class Permissions {

    private final PermissionStatus permissionStatus;

    public Permissions(PermissionStatus permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public boolean verifyAllPermissionsGranted(int[] grantResults) {
        // An empty result array counts as not granted rather than as vacuously true.
        if (grantResults.length < 1) {
            return false;
        }
        for (int status : grantResults) {
            if (status != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isPermissionsAreGranted(String[] permissions) {
        // Example: ["CAMERA","STORAGE"] with results [GRANTED, DENIED] gives the subset
        // ["CAMERA"], so STORAGE is missing and the answer is false. Empty names with empty
        // results give true.
        List<String> subsetOfGrantedPermissions = getSubsetOfGrantedPermissions(permissions, permissionStatus.getGrantResults());
        for (String permission : permissions) {
            if (!subsetOfGrantedPermissions.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    private List<String> getSubsetOfGrantedPermissions(String[] permissions, int[] grantResults) {
        // Names and results must be non-null and of equal length, or an IllegalArgumentException
        // is thrown before anything is checked.
        if (permissions == null || grantResults == null || permissions.length != grantResults.length) {
            throw new IllegalArgumentException("Amount of requested permissions and their statuses should match");
        }
        List<String> subsetOfGrantedPermissions = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            int status = grantResults[index];
            if (status == PackageManager.PERMISSION_GRANTED) {
                subsetOfGrantedPermissions.add(permission);
            }
        }
        return subsetOfGrantedPermissions;
    }

    /**
     * Keeps the input order and returns only names that ActivityCompat reports as not granted; the
     * result is an empty array when all are granted.
     */
    private String[] getUngrantedPermissions(Activity activity, String[] permissionsToRequest) {
        List<String> unGrantedPermissions = new ArrayList<>();
        for (String permission : permissionsToRequest) {
            boolean isGranted = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                unGrantedPermissions.add(permission);
            }
        }
        String[] permissions = new String[unGrantedPermissions.size()];
        unGrantedPermissions.toArray(permissions);
        return permissions;
    }
}
