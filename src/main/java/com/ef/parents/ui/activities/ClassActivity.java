/*
 * Shows the lesson list in a toolbar screen titled with the class menu name.
 */
package com.ef.parents.ui.activities;

import android.os.Bundle;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.ClassListFragment;

/** The "covered in class" screen: the child's lessons. */
public class ClassActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeToolbarVisible(true);
        setTitle(R.string.new_menu_title_class);

        // Runs on every onCreate, so after a configuration change the restored list fragment is
        // replaced by a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ClassListFragment.newInstance(), ClassListFragment.FTAG)
                .commitAllowingStateLoss();
    }
}
