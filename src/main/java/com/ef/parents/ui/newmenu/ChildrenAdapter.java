/*
 * Feeds a RecyclerView with child profiles, one avatar per item. It keeps its own list, which
 * updateDataSource replaces as a whole. Each bound item sends a tap on its profile to the
 * ProfileListener.
 */
package com.ef.parents.ui.newmenu;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAdapter extends RecyclerView.Adapter<ChildViewHolder> {
    private List<ChildProfile> dataSource;
    private ProfileListener profileListener;
    private PicassoImageLoader imageLoader;

    public ChildrenAdapter(PicassoImageLoader imageLoader, ProfileListener profileListener) {
        // The adapter owns this list and only copies callers' data into it, so later changes to a
        // caller's list do not affect it.
        this.dataSource = new ArrayList<>();
        this.imageLoader = imageLoader;
        this.profileListener = profileListener;

    }

    public void updateDataSource(List<ChildProfile> children) {
        // The old contents are cleared before the new children are added. A null argument would
        // throw after the clear and leave the list empty. notifyDataSetChanged then redraws every
        // item.
        dataSource.clear();
        dataSource.addAll(children);
        notifyDataSetChanged();
    }


    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_child_profile_item, parent, false);
        return new ChildViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        Log.d("EFParents", "onBindViewHolder for position: " + position);

        final ChildProfile childProfile = dataSource.get(position);
        holder.showImage(imageLoader, childProfile.getChildAvatar());
        // A new click listener is set on each bind. Recycled views therefore always report the
        // profile at their current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener turns taps into no-ops instead of throwing.
                if (profileListener == null) {
                    return;
                }

                profileListener.onChildSelect(childProfile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }


    public interface ProfileListener {
        void onChildSelect(ChildProfile profile);
    }
}
