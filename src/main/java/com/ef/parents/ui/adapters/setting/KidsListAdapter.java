/*
 * Shows linked children in a RecyclerView, one item_kids row per profile with a name and an
 * avatar. A tap on a row's unlink button becomes a callback carrying that row's position. The
 * adapter itself is the click listener for every unlink button. Each button's tag holds its bound
 * position, so the single onClick can tell rows apart. A screen registers its OnItemClickListener
 * with setOnItemClickListener, and until then taps are ignored.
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
 * kids list adapter
 */
public class KidsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<ChildProfile> profiles;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setOnItemClickListener is called; onClick checks for null before using it.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private PicassoImageLoader loader;
    public KidsListAdapter(Context mContext, List<ChildProfile> profiles) {
        this.mContext = mContext;
        this.profiles = profiles;
        this.mInflater = LayoutInflater.from(mContext);
        loader = new PicassoImageLoader(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_kids, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding runs only for positions inside the list; for any other position the recycled
        // holder keeps whatever it showed before.
        if(position < profiles.size()){
            ViewHolder kidHolder = (ViewHolder) holder;
            kidHolder.btnUnlink.setOnClickListener(this);
            // The tag is reset on every bind because holders are reused for other rows; onClick
            // reads it back as the position, so tapping unlink on row 2 reports 2.
            kidHolder.btnUnlink.setTag(position);
            kidHolder.tvKidName.setText(profiles.get(position).getName());
            // The teacher drawable shows while the avatar loads and stays in place if loading
            // fails.
            loader.withErrorImage(R.drawable.imageview_common_teacher)
                    .withPlaceholder(R.drawable.imageview_common_teacher)
                    .load(profiles.get(position).getChildAvatar().toString())
                    .into(kidHolder.ivKidAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag was set from an int position, so the cast unboxes it back to that position.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    //ViewHolder
    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvKidName;
        private TextView btnUnlink;
        private ImageView ivKidAvatar;
        private RelativeLayout rlItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            btnUnlink = (TextView) itemView.findViewById(R.id.btn_unlink);
            tvKidName = (TextView) itemView.findViewById(R.id.tv_kid_name);
            ivKidAvatar = (ImageView) itemView.findViewById(R.id.iv_kid_avatar);
            rlItemView = (RelativeLayout) itemView.findViewById(R.id.item_view);
        }
    }

    //OnItemClickListener
    public interface OnItemClickListener {
        /**
         * Receives the tapped unlink button and the position of its row.
         */
        public void onItemClick(View view, int position);
    }
}
