/*
 * Binds the menu layout: it looks up the header, menu and child-list views once and wires the
 * click listeners passed in by the activity. It draws the selected profile from
 * NewMenuController's data. setChildProfile draws the current avatar and, when switching, loads
 * the new avatar and starts ProfileAnimation, while updateProfile fills or blanks name and course.
 * The activity owns it and calls onDestroy to shut the image loader down.
 */
package com.ef.parents.ui.newmenu;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.domain.newmenu.NewMenuController;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.List;

public class NewMenuViewHolder {

    private RecyclerView children;
    private ImageView selectedProfilePrimary;
    private ImageView selectedProfileSecondary;
    private TextView childName;
    private TextView courseType;
    private ImageView logout;
    private Toolbar legacyToolbar;
    private NewMenuController newMenuController;
    private View toolbarContainer;
    private PicassoImageLoader imageLoader;
    private ProfileAnimation profileAnimation;

    public NewMenuViewHolder(View view, View.OnClickListener listenerMenu, View.OnClickListener menuItemsListener, View.OnClickListener copyrightListener, ChildrenAdapter.ProfileListener profileListener, NewMenuController newMenuController) {
        this.newMenuController = newMenuController;
        toolbarContainer = view.findViewById(R.id.toolbar_container);
        legacyToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        children = (RecyclerView) view.findViewById(R.id.new_menu_children_profiles);
        selectedProfilePrimary = (ImageView) view.findViewById(R.id.new_menu_avatar_primary);
        selectedProfileSecondary = (ImageView) view.findViewById(R.id.new_menu_avatar_secondary);
        childName = (TextView) view.findViewById(R.id.new_menu_children_name);
        courseType = (TextView) view.findViewById(R.id.new_menu_course_type);
        logout = (ImageView) view.findViewById(R.id.new_menu_logout);

        logout.setOnClickListener(listenerMenu);

        TextView copyrightEmail = (TextView) view.findViewById(R.id.new_menu_copyright);
        copyrightEmail.setText(newMenuController.getCopyrightBindEmail(copyrightEmail.getResources()));
        copyrightEmail.setOnClickListener(copyrightListener);

        view.findViewById(R.id.new_menu_class_container).setOnClickListener(menuItemsListener);
        view.findViewById(R.id.new_menu_progress_container).setOnClickListener(menuItemsListener);
        view.findViewById(R.id.new_menu_media_container).setOnClickListener(menuItemsListener);
        view.findViewById(R.id.new_menu_life_club_container).setOnClickListener(menuItemsListener);
        view.findViewById(R.id.new_menu_news_container).setOnClickListener(menuItemsListener);
        view.findViewById(R.id.new_menu_staff_container).setOnClickListener(menuItemsListener);

        imageLoader = new PicassoImageLoader(view.getContext());
        // The controller is passed as the animation listener, so it hears when the swap starts and
        // ends.
        profileAnimation = new ProfileAnimation(view.getContext(), newMenuController);

        // Children are laid out in one horizontal row; taps go to the given ProfileListener.
        children.setAdapter(new ChildrenAdapter(imageLoader, profileListener));
        children.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * switching=true means a child was just picked: both avatars load, the animation runs, and
     * name and course are blanked until the switch finishes.
     */
    public void setChildProfile(boolean switching) {
        imageLoader.load(newMenuController.getCurrentProfileUrl())
                .withErrorImage(R.drawable.imageview_common_teacher)
                .withPlaceholder(R.drawable.imageview_common_teacher)
                .into(selectedProfilePrimary);

        if (switching) {
            imageLoader.load(newMenuController.getNewProfileUrl())
                    .withErrorImage(R.drawable.imageview_common_teacher)
                    .withPlaceholder(R.drawable.imageview_common_teacher)
                    .into(selectedProfileSecondary);

            profileAnimation.animate(selectedProfilePrimary, selectedProfileSecondary);
            newMenuController.onProfileAnimationStart();
        }

        updateProfile(switching);
    }

    public void updateProfile(boolean switching) {
        // During a switch both texts are set to empty; updateProfile(false) fills them from the
        // controller again.
        courseType.setText(switching ? "" : newMenuController.getCourse(childName.getContext()));
        childName.setText(switching ? "" : newMenuController.getProfileName());
    }

    public void setChildren(List<ChildProfile> result) {
        // The adapter set in the constructor is reused; only its data changes.
        ChildrenAdapter adapter = ((ChildrenAdapter) children.getAdapter());
        adapter.updateDataSource(result);
    }

    public void showToolbar(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden toolbar takes no layout space.
        toolbarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        legacyToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onDestroy() {
        imageLoader.shutdown();
    }
}
