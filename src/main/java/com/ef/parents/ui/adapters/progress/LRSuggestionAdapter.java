/*
 * Shows a fixed five rows of teacher suggestions. Each row has a tappable header that shows or
 * hides its content text and swaps the arrow icon to match. The row count does not follow the list
 * given to the constructor, and binding only attaches the click listener, so the text in each row
 * is whatever the layout holds.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;

import java.util.List;

public class LRSuggestionAdapter extends RecyclerView.Adapter<LRSuggestionAdapter.LRHTeacherSuggestionItemViewHolder> {

    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;

    public LRSuggestionAdapter(List<String> data, Context context) {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LRHTeacherSuggestionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_teacher_suggestion, parent, false);
        return new LRHTeacherSuggestionItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LRHTeacherSuggestionItemViewHolder holder, int position) {
        // Visibility is read when the tap happens, so each tap flips the current state. GONE
        // becomes VISIBLE with the expand-more arrow, and anything else becomes GONE with the
        // chevron. Nothing resets it on bind, so a recycled row keeps its open or shut state.
        holder.mRlSuggestionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mTvSuggestionContent.getVisibility() == View.GONE) {
                    holder.mTvSuggestionContent.setVisibility(View.VISIBLE);
                    holder.mIvArrow.setImageResource(R.drawable.ic_expand_more_24dp);
                } else {
                    holder.mTvSuggestionContent.setVisibility(View.GONE);
                    holder.mIvArrow.setImageResource(R.drawable.ic_chevron_right);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five, whatever the size of mData.
        return 5;
    }

    /**
     * Looks up the tappable header, the arrow and the content text that the click listener
     * toggles.
     */
    class LRHTeacherSuggestionItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlSuggestionItem;
        private ImageView mIvArrow;
        private TextView mTvSuggestionContent;

        public LRHTeacherSuggestionItemViewHolder(View itemView) {
            super(itemView);
            mRlSuggestionItem = (RelativeLayout) itemView.findViewById(R.id.rl_suggestion_item);
            mTvSuggestionContent = (TextView) itemView.findViewById(R.id.tv_suggestion_content);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
