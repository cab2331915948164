/*
 * Holds one staff row and fills in its name, role, biography, photo and nationality flag. Text
 * setters write straight to their views. The two image setters take a PicassoImageLoader and URL
 * from the caller, show the teacher drawable while loading and on failure, and crop the result to
 * a circle. Views are looked up once in the constructor and kept in final fields.
 */
package com.ef.parents.ui.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.CropCircleTransformation;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    private final ImageView photo;
    private final TextView name;
    private final ImageView flag;
    private final TextView biography;
    private final TextView role;

    public StaffViewHolder(View view) {
        super(view);

        photo = (ImageView) view.findViewById(R.id.staff_photo);
        name = (TextView) view.findViewById(R.id.staff_name);
        flag = (ImageView) view.findViewById(R.id.staff_flag);
        biography = (TextView) view.findViewById(R.id.staff_biography);
        role = (TextView) view.findViewById(R.id.staff_role);
    }

    public void setName(String nameText) {
        name.setText(nameText);
    }

    public void setBio(String bioText) {
        biography.setText(bioText);
    }

    public void setRole(String roleText) {
        role.setText(roleText);
    }

    /**
     * A new CropCircleTransformation is created for each request.
     */
    public void setAvatar(PicassoImageLoader imageLoader, String imageUrl) {
        imageLoader.load(imageUrl)
                .withPlaceholder(R.drawable.imageview_common_teacher)
                .withErrorImage(R.drawable.imageview_common_teacher)
                .withTransformation(new CropCircleTransformation())
                .into(photo);
    }

    /**
     * The flag is loaded the same way as the photo, so it is also shown circular and falls back to
     * the teacher drawable.
     */
    public void setNationality(PicassoImageLoader imageLoader, String imageUrl) {
        imageLoader.load(imageUrl)
                .withPlaceholder(R.drawable.imageview_common_teacher)
                .withErrorImage(R.drawable.imageview_common_teacher)
                .withTransformation(new CropCircleTransformation())
                .into(flag);
    }
}
