/*
 * Shows a list of assessment suggestion strings, one row each, numbered from 1 and led by a
 * localized label. The label and number are bold and the suggestion text is plain. The list passed
 * to the constructor is kept as given, and its size sets the row count.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.parents.R;

import java.util.List;

public class NewProgressSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mSuggestions;

    public NewProgressSuggestionAdapter(Context context, List<String> suggestions) {
        mContext = context;
        mSuggestions = suggestions;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the XML root are not
        // applied to it.
        View view = mInflater.inflate(R.layout.item_progress_suggestion, null, false);
        return new ViewSuggestionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //bind data
        String suggestionText = mContext.getString(R.string.pr_assessment_suggestion) + " " + Integer.toString(position + 1) + ": " + mSuggestions.get(position);
        // Example: position 0 with text Read daily gives "label 1: Read daily". The bold span runs
        // from index 0 up to, but not including, the first colon, so it covers the label and the
        // number. If the label itself contains a colon, the bold stops there.
        SpannableString spannableString = new SpannableString(suggestionText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        int suggestionIndex = suggestionText.indexOf(':');
        spannableString.setSpan(boldSpan, 0, suggestionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((ViewSuggestionHolder) holder).mTv.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        // The row count is the suggestion count, and numbering in the bound text uses position +
        // 1.
        return mSuggestions.size();
    }

    class ViewSuggestionHolder extends RecyclerView.ViewHolder {

        private TextView mTv;

        public ViewSuggestionHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.text_suggestion);
        }
    }
}
