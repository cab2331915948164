/*
 * Swaps one avatar for another in two steps: the primary view shrinks to nothing around its
 * centre, then takes the secondary view's image and grows back. Listeners keep this order, because
 * the end of the shrink starts the grow. An optional AnimationListener hears the start of the
 * shrink and the end of the grow. animate must run before any callback fires, since the callbacks
 * read the views it stores.
 */
package com.ef.parents.ui.newmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ef.parents.Logger;
import com.ef.parents.R;

public class ProfileAnimation {
    /**
     * Length in ms of each step, so a full swap takes about 2000 ms.
     */
    private static final long DURATION = 1000;
    private static final float SCALE_X_START = 1.0f;
    private static final float SCALE_X_END = 0.0f;
    private static final float SCALE_Y_START = 1.0f;
    private static final float SCALE_Y_END = 0.0f;
    /**
     * Pivot at half the view's own width and height, so scaling keeps the avatar centred.
     */
    private static final float SCALE_AROUND_CENTER = 0.5f;
    private AnimationSet animationScaleUp;
    private ScaleAnimation scaleAnimationDown;
    private ScaleAnimation scaleAnimationUp;
    private AnimationSet animationScaleDown = new AnimationSet(false);
    private ImageView primary;
    private ImageView secondary;
    private AnimationListener animationListener;

    private Animation.AnimationListener primaryProfileListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animationListener != null) {
                animationListener.onProfileAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A new drawable built from the constant state keeps primary from sharing the
            // secondary view's instance; secondary must already hold a drawable at this point.
            Drawable currentImage = secondary.getDrawable().getConstantState().newDrawable();
            primary.setImageDrawable(currentImage);
            primary.startAnimation(scaleAnimationUp);
            Logger.d("EFParents", "onAnimationEnd");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ProfileAnimation(Context context) {
        this(context, null);
    }

    public ProfileAnimation(Context context, AnimationListener animationListener) {
        animationScaleDown.addAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_profile_scale_up));
        animationScaleDown.addAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_profile_scale_down));
        animationScaleDown.setAnimationListener(primaryProfileListener);
        scaleAnimationDown = new ScaleAnimation(
                SCALE_X_START, SCALE_X_END, SCALE_Y_START, SCALE_Y_END,
                Animation.RELATIVE_TO_SELF, SCALE_AROUND_CENTER, Animation.RELATIVE_TO_SELF, SCALE_AROUND_CENTER);
        scaleAnimationDown.setDuration(DURATION);
        // fillAfter keeps the primary view at scale 0 after the shrink, so it stays hidden until
        // the grow starts.
        scaleAnimationDown.setFillAfter(true);
        scaleAnimationDown.setAnimationListener(primaryProfileListener);
        scaleAnimationUp = new ScaleAnimation(
                SCALE_X_END, SCALE_X_START, SCALE_Y_END, SCALE_Y_START,
                Animation.RELATIVE_TO_SELF, SCALE_AROUND_CENTER, Animation.RELATIVE_TO_SELF, SCALE_AROUND_CENTER);
        scaleAnimationUp.setDuration(DURATION);
        scaleAnimationUp.setFillAfter(true);
        // Only the grow step reports the end to animationListener.
        scaleAnimationUp.setAnimationListener(secondaryProfileListener);
        this.animationListener = animationListener;
    }

    public interface AnimationListener {
        void onProfileAnimationStart();

        void onProfileAnimationEnd();
    }

    /**
     * Starting the shrink on primary drives the whole chain; a later call replaces the stored
     * views.
     */
    public void animate(ImageView primary, ImageView secondary) {
        this.primary = primary;
        this.secondary = secondary;
        primary.startAnimation(scaleAnimationDown);
    }

    /**
     * Although declared after the constructor, this field initialiser runs before the constructor
     * body that uses it.
     */
    private Animation.AnimationListener secondaryProfileListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animationListener != null) {
                animationListener.onProfileAnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

}
