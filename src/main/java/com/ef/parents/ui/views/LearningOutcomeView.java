/*
 * Expandable section with a title and HTML content shown in a WebView, opened and closed by
 * tapping a collapse button. The collapsed flag drives both the icon's image level (0 collapsed, 1
 * expanded) and the WebView's visibility. The flag is wrapped into a Bundle with the superclass
 * state on save and unwrapped on restore. The section starts collapsed with the content hidden.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;

/**
 * View used by Learning outcome.
 */
public class LearningOutcomeView extends LinearLayout {

    private static final String VIEW_STATE_KEY = "VIEW_STATE_KEY";
    private static final String COLLAPSE_STATE_KEY = "COLLAPSE_STATE_KEY";

    private View collapseBtn;
    private ImageView collapseView;
    private TextView titleView;
    private WebView contentView;

    /**
     * True means the content WebView is hidden.
     */
    private boolean isCollapsed = true;

    public LearningOutcomeView(Context context) {
        super(context);
        initializeViews(context);
    }

    public LearningOutcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public LearningOutcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.learning_outcome, this);
        collapseBtn = view.findViewById(R.id.lo_collapse_btn);
        titleView = (TextView) view.findViewById(R.id.lo_title);
        contentView = (WebView) view.findViewById(R.id.lo_content_web);
        collapseView = (ImageView) view.findViewById(R.id.lo_collapse_icon);
        collapseView.setImageLevel(0);

        contentView.setVisibility(GONE);

        collapseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the field, then passes the new value to setCollapsed, which updates the
                // icon and the visibility.
                setCollapsed(isCollapsed = !isCollapsed);
            }
        });
    }

    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
        collapseView.setImageLevel(isCollapsed ? 0 : 1);
        contentView.setVisibility(isCollapsed ? GONE : VISIBLE);
    }

    public void setContent(String title, String content) {
        titleView.setText(title);
        // The HTML is loaded with a null base URL and a null history URL and is declared as UTF-8.
        contentView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state and the collapse flag are stored under separate keys, and restore
        // must read them back under the same keys.
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(VIEW_STATE_KEY, super.onSaveInstanceState());
        bundle.putBoolean(COLLAPSE_STATE_KEY, isCollapsed);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A bundle without the flag yields false, which expands the section.
            setCollapsed(bundle.getBoolean(COLLAPSE_STATE_KEY));
            // Only the superclass's own saved state, taken from VIEW_STATE_KEY, is passed up.
            state = bundle.getParcelable(VIEW_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }
}
