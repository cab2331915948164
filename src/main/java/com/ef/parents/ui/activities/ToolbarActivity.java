package com.ef.parents.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ef.parents.R;

/**
 * A screen with the app's toolbar as its action bar (up goes back) and a fragment container. The
 * toolbar shows once the screen asks for it.
 */
public abstract class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            toolbar.setVisibility(View.GONE);
        }
        setupUI();
    }

    /** The screen's layout: a toolbar and a container unless a screen has its own. */
    protected int getLayoutId() {
        return R.layout.activity_toolbar;
    }

    /** The report screens' title in the toolbar. */
    public void setProgressTitile(String title) {
        setTitle(title);
    }

    public void makeToolbarVisible(boolean visible) {
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
