/*
 * Keeps the menu's state about which child profile is shown and supplies the data and side actions
 * the menu needs. A profile switch sets newProfile, and the animation callbacks promote it to
 * currentProfile. Name, avatar URL and push registration read currentProfile, while the course
 * comes from Storage.
 */
package com.ef.parents.domain.newmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.commands.AppResultReceiver;
import com.ef.parents.commands.InitJpushCommand;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.database.Storage;
import com.ef.parents.notifications.PushNotificationManager;
import com.ef.parents.ui.newmenu.ChildProfile;
import com.ef.parents.ui.newmenu.ProfileAnimation;
import com.peltadex.groundy.GroundyManager;
import com.peltadex.groundy.GroundyService;

public class NewMenuController implements ProfileAnimation.AnimationListener {

    /**
     * The target of a pending profile switch; it equals currentProfile once an animation starts or
     * ends.
     */
    private ChildProfile newProfile;
    private ChildProfile currentProfile;

    private Bitmap newProfileBitmap;
    private Bitmap currentProfileBitmap;

    /**
     * Both fields start at the same profile, so reads made before any switch see the initial
     * child.
     */
    public NewMenuController(ChildProfile initialProfile) {
        newProfile = initialProfile;
        currentProfile = initialProfile;
    }

    @Override
    public void onProfileAnimationStart() {
        currentProfile = newProfile;
    }

    @Override
    public void onProfileAnimationEnd() {
        currentProfile = newProfile;
    }

    public Bitmap getNewProfileBitmap() {
        return newProfileBitmap;
    }

    public void setNewProfileBitmap(Bitmap newProfileBitmap) {
        this.newProfileBitmap = newProfileBitmap;
    }

    public Bitmap getCurrentProfileBitmap() {
        return currentProfileBitmap;
    }

    public void setCurrentProfileBitmap(Bitmap currentProfileBitmap) {
        this.currentProfileBitmap = currentProfileBitmap;
    }

    public ChildProfile getNewProfile() {
        return newProfile;
    }

    public void setNewProfile(ChildProfile newProfile) {
        this.newProfile = newProfile;
    }

    public ChildProfile getCurrentProfile() {
        return currentProfile;
    }

    public void setCurrentProfile(ChildProfile currentProfile) {
        this.currentProfile = currentProfile;
    }

    /**
     * These getters need currentProfile to be non-null, and the URL getters also need a non-null
     * avatar, or they throw NullPointerException.
     */
    public String getProfileName() {
        return currentProfile.getName();
    }

    /**
     * The course level code comes from the stored course info, not from the profile.
     */
    public String getCourse(Context context) {
        Storage storage = new Storage(context);
        return new CourseTypeWrapper(storage.getCourseInfo().getCourseLevelCode(), false).toString();
    }

    public String getCurrentProfileUrl() {
        return currentProfile.getChildAvatar().toString();
    }

    public String getNewProfileUrl() {
        return newProfile.getChildAvatar().toString();
    }

    public Spannable getCopyrightBindEmail(Resources resources) {
        String emailLink = resources.getString(R.string.app_copyright_email_link);
        Spannable linkedSpan = new SpannableString(emailLink);
        // The span covers the whole text, from 0 to its length, so the string becomes one link to
        // itself; EXCLUSIVE_INCLUSIVE lets text appended at the end join the link.
        linkedSpan.setSpan(new URLSpan(emailLink), 0, emailLink.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return linkedSpan;
    }

    public void cancelPreviousCommands(Context context) {
        // Cancels the tasks in Groundy group 1000, both running and not yet started, and logs how
        // many of each were affected.
        GroundyManager.cancelTasksByGroup(context, 1000, new GroundyManager.CancelListener() {
            @Override
            public void onCancelResult(int groupId, GroundyService.CancelGroupResponse response) {
                Logger.e("cancel groups: " + response.getInterruptedTasks().size() + " " + response.getNotExecutedTasks().size());
            }
        });
    }

    public void initJpush(Context context, AppResultReceiver receiver) {
        new InitJpushCommand().start(context, receiver);
    }

    public void registerUserInNotificationSystem(Context context, PushNotificationManager notificationManager) {
        // The child's id, as a string, is the push identifier, so registration follows whichever
        // profile is current when this is called.
        String userIdentificator = String.valueOf(currentProfile.getId());
        notificationManager.setPushIdentificator(context, new PushNotificationManager.Identificator(userIdentificator));
    }

 }
