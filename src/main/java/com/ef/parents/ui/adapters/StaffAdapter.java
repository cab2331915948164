/*
 * Binds staff members into RecyclerView rows through StaffViewHolder, loading each photo and a
 * nationality flag with the shared Picasso-based image loader. The flag URI comes from
 * getImagePath, which maps a nationality code to an image under the app's Flags asset folder.
 * setItems swaps in the new list reference and refreshes the whole list.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.models.Staff;
import com.ef.parents.ui.adapters.viewholder.StaffViewHolder;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class StaffAdapter extends RecyclerView.Adapter<StaffViewHolder> {

    private Context context;
    private PicassoImageLoader imageLoader;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<Staff> items;

    public StaffAdapter(Context context, PicassoImageLoader imageLoader, List<Staff> items) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, int position) {
        Staff staff = items.get(position);
        holder.setName(staff.name);
        holder.setBio(staff.biography);
        holder.setRole(staff.role);
        holder.setAvatar(imageLoader, staff.photo);
        // Passes null when the code cannot be lower-cased.
        holder.setNationality(imageLoader, getImagePath(staff.nationality));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<Staff> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private String getImagePath(String typeCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("file:///android_asset/Flags");
        if (!TextUtils.isEmpty(typeCode)) {
            String flag;
            try {
                // Lower-cases with a locale-neutral mapping to match the asset file names.
                flag = typeCode.toLowerCase(Locale.ROOT);
            } catch (Exception e) {
                Logger.e("typeCode = " + typeCode);
                Logger.e(e.getMessage(), e);
                return null;
            }
            // File.separator is "/" on Android, which matches the asset URI form.
            sb.append(File.separator).append(flag).append(".imageset")
                    .append(File.separator).append(flag).append(".png");
        }

        return sb.toString();
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_list_item, parent, false);
        return new StaffViewHolder(rootView);
    }
}
