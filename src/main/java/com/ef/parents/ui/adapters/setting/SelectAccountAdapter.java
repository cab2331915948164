/*
 * Lists child profiles for picking an account, one item_select_account row each with an avatar and
 * a name. A tapped row's position is reported to a registered OnItemClickListener. The adapter
 * listens to clicks on each row's whole layout and stores the position in that layout's tag, so
 * one onClick serves every row. The click wiring is done before the range check, while the profile
 * data is filled in only for positions inside the list.
 */
package com.ef.parents.ui.adapters.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.ui.newmenu.ChildProfile;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.List;

/**
 * multi account adapter
 */
public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.ViewHolder> implements View.OnClickListener{
    private List<ChildProfile> profiles;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private PicassoImageLoader loader;
    public SelectAccountAdapter(Context mContext, List<ChildProfile> profiles) {
        this.mContext = mContext;
        this.profiles = profiles;
        mInflater = LayoutInflater.from(mContext);
        loader = new PicassoImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_account, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listener and tag are set for every bound holder, even one whose position falls outside
        // the list.
        holder.rlItemView.setOnClickListener(this);
        holder.rlItemView.setTag(position);
        // Avatar and name are filled in only for positions inside the list, so a holder bound out
        // of range keeps its old contents.
        if(position < profiles.size()){
            loader.withErrorImage(R.drawable.imageview_common_teacher)
                    .withPlaceholder(R.drawable.imageview_common_teacher)
                    .load(profiles.get(position).getChildAvatar().toString())
                    .into(holder.ivKidAvatar);
            holder.tvKidName.setText(profiles.get(position).getName());
        }
    }


    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The position comes from the tag set in onBindViewHolder; with no listener registered
            // the tap does nothing.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root layout, which carries both the click listener and the position tag.
         */
        private RelativeLayout rlItemView;
        private TextView tvKidName;
        private ImageView ivKidAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemView = (RelativeLayout) itemView.findViewById(R.id.rl_item_view);
            tvKidName = (TextView) itemView.findViewById(R.id.tv_name);
            ivKidAvatar = (ImageView) itemView.findViewById(R.id.iv_kid_avatar);
        }
    }
    //OnItemClickListener
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
