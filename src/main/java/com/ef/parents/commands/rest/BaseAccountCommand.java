/*
 * Stores account data for login commands: login fields go into Storage preferences, and a student
 * plus its linked students go into the provider's user_table. saveResult ties the pieces together.
 * It creates one random GUID, builds a delete-then-insert batch and stores preference fields with
 * that same GUID, then applies the batch in one applyBatch call. saveSensitiveData handles the
 * login response separately. It skips legacy responses, those with no authenticationResult, and
 * writes nothing for them. Both paths depend on getContext() from the command base.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.model.LoginResponse;
import com.ef.parents.api.model.StudentInfoResponse;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseAccountCommand extends BaseLocationRestCommand {

    /**
     * A login response without authenticationResult counts as the legacy format, and
     * saveSensitiveData stores nothing for it.
     */
    protected boolean isLegacyApi(LoginResponse loginResponse) {
        return loginResponse.authenticationResult == null;
    }

    protected void saveSensitiveData(Context context, LoginResponse loginResponse) {
        // Returning early is required because every later write dereferences authenticationResult,
        // which is null for legacy responses.
        if (isLegacyApi(loginResponse)) {
            return;
        }
        Storage storage = new Storage(context);
        // Pilot and alert flags are written only when both are present, so a response carrying
        // just one of them leaves both stored values untouched.
        if (loginResponse.isPilot != null && loginResponse.showAlert != null) {
            storage.edit().setIsPilot(loginResponse.isPilot)
                    .setShowAlert(loginResponse.showAlert)
                    .commitSync();
        }
        // With a group, its OdinId is stored, or 0 when OdinId is null; without a group the id is
        // set to 0. Both branches store the same token, name, book key and Omni flag.
        if (loginResponse.authenticationResult.userInfo.group != null) {
            storage.edit()
                    .setGroupId(loginResponse.authenticationResult.userInfo.group.OdinId != null ?
                            loginResponse.authenticationResult.userInfo.group.OdinId : 0)
                    .setIsOmniGroup(loginResponse.authenticationResult.userInfo.isCurrentGroupInOmni)
                    .setTBv3Token(loginResponse.authenticationResult.token)
                    .setUserEFName(loginResponse.authenticationResult.userInfo.LocalName)
                    .setBookKey(loginResponse.authenticationResult.userInfo.bookKey)
                    .commitSync();
        } else {
            storage.edit()
                    .setGroupId(0)
                    .setIsOmniGroup(loginResponse.authenticationResult.userInfo.isCurrentGroupInOmni)
                    .setTBv3Token(loginResponse.authenticationResult.token)
                    .setUserEFName(loginResponse.authenticationResult.userInfo.LocalName)
                    .setBookKey(loginResponse.authenticationResult.userInfo.bookKey)
                    .commitSync();
        }
    }

    /**
     * Builds operations that replace rows by student id. For the main student and for each linked
     * student, a delete on student_id is followed by an insert, so repeated saves don't leave
     * duplicate rows. Example: a student with two linked students yields six operations. Every row
     * gets groupId as linked_guid and the main student's user token.
     */
    private ArrayList<ContentProviderOperation> getBatch(StudentInfoResponse studentInfoResponse,
                                                         String groupId) {

        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // The constructor argument only sizes the map at first; it still grows to hold all six
        // columns put below.
        ContentValues values = new ContentValues(5);
        values.put("student_id", studentInfoResponse.studentId);
        // Without a profile, username is left out of the insert rather than set to null.
        if (studentInfoResponse.profile != null) {
            values.put("username", studentInfoResponse.profile.name);
        }
        values.put("login_name", studentInfoResponse.loginName);
        values.put("photo", studentInfoResponse.photoUrl);
        values.put("linked_guid", groupId);
        values.put("user_token", studentInfoResponse.userToken);

        batch.add(ContentProviderOperation.newDelete(DbProvider.contentUri("user_table"))
                .withSelection("student_id=?",
                        new String[] {
                                String.valueOf(studentInfoResponse.studentId)
                        }).build());

        batch.add(ContentProviderOperation
                .newInsert(DbProvider.contentUri("user_table"))
                .withValues(values)
                .build());

        // Linked students are reached only through the profile; a missing profile or a null list
        // adds no extra operations.
        List<StudentInfoResponse.LinkedStudents> linkedUsers = studentInfoResponse.profile != null
                ? studentInfoResponse.profile.linkedStudents : null;

        if (linkedUsers != null) {
            for (StudentInfoResponse.LinkedStudents linkedUser : linkedUsers) {
                values = new ContentValues(4);
                // need to have another column count value for saving linked users
                values.put("student_id", linkedUser.studentId);
                values.put("username", linkedUser.name);
                values.put("login_name", linkedUser.loginName);
                values.put("photo", linkedUser.photoUrl);
                values.put("linked_guid", groupId);
                // Linked rows reuse the main student's token, not one of their own.
                values.put("user_token", studentInfoResponse.userToken);

                batch.add(ContentProviderOperation.newDelete(DbProvider.contentUri("user_table"))
                        .withSelection("student_id=?",
                                new String[] {
                                        String.valueOf(linkedUser.studentId)
                                }).build());

                batch.add(ContentProviderOperation
                        .newInsert(DbProvider.contentUri("user_table"))
                        .withValues(values)
                        .build());
            }
        }

        return batch;
    }

    /**
     * Stores the main student's course metadata, id, token, photo and GUID, then, when a profile
     * exists, the linked student ids as strings and the profile name.
     */
    private void toPreferences(StudentInfoResponse studentInfoResponse, String guid) {
        Storage storage = new Storage(getContext());
        storage.edit().setCourseMetadata(studentInfoResponse.courseInfo)
                .setUserId(studentInfoResponse.studentId)
                .setUserToken(studentInfoResponse.userToken)
                .setUserPhotoUrl(studentInfoResponse.photoUrl)
                .setLinkedGuid(guid)
                .commitSync();

        if (studentInfoResponse.profile != null) {
            // Requires linkedStudents to be non-null whenever profile is present, since size() is
            // called on it directly.
            List<StudentInfoResponse.LinkedStudents> linkedUsers = studentInfoResponse.profile.linkedStudents;
            Logger.d("EFParents", "Linked users: " + linkedUsers.size());
            String[] linkedUserIds = new String[linkedUsers.size()];
            for (int i = 0; i < linkedUserIds.length; i++) {
                linkedUserIds[i] = String.valueOf(linkedUsers.get(i).studentId);
            }
            storage.edit()
                    .setLinkedUsers(linkedUserIds)
                    .setUserProfileName(studentInfoResponse.profile.name).commitSync();
        }
    }

    /**
     * Returns true when the batch applies without an exception, false otherwise. A null response
     * still applies an empty batch and returns true, but writes no preferences. Preferences are
     * committed before the batch runs, so they stay written even if applyBatch fails.
     */
    public boolean saveResult(StudentInfoResponse response) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        // One GUID links the database rows and the preference entry written in this save.
        final String guid = UUID.randomUUID().toString();
        if (response != null) {
            batch.addAll(getBatch(response, guid));
            toPreferences(response, guid);
        }
        boolean result = true;
        try {
            ContentProviderResult[] contentProviderResults =
                    resolver.applyBatch("com.ef.parents.database.AUTHORITY", batch);
            Logger.d("EFParents", "Children amount: " + contentProviderResults.length);

        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            result = false;
        }

        return result;
    }
}
