/*
 * Opens one lesson's details from a lesson id passed in the intent, building a
 * ClassDetailsFragment with that id and an update flag. When the intent asks for it, onCreate also
 * starts ClassAsReadCommand for the lesson, with a null third argument.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ef.parents.R;
import com.ef.parents.commands.rest.ClassAsReadCommand;
import com.ef.parents.ui.fragments.ClassDetailsFragment;
import com.ef.parents.ui.fragments.ClassListFragment;

/** One lesson: its covered content and homework. Opening it can mark it read on the server. */
public class ClassDetailsActivity extends ToolbarActivity {

    private static final String EXTRA_MARK_AS_READ = "EXTRA_MARK_AS_READ";

    public static void start(Context context, int lessonId, boolean markAsRead) {
        context.startActivity(intent(context, lessonId, markAsRead));
    }

    /** For a notification tap: the context need not be an activity. */
    public static void startFromPush(Context context, int lessonId, boolean markAsRead) {
        Intent intent = intent(context, lessonId, markAsRead);
        // Starting an activity from a context outside an activity requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both start paths share this method, so the id and mark-as-read extras are written under the
     * same keys that onCreate reads.
     */
    private static Intent intent(Context context, int lessonId, boolean markAsRead) {
        Intent intent = new Intent(context, ClassDetailsActivity.class);
        intent.putExtra(ClassListFragment.ARG_LESSON_ID, lessonId);
        intent.putExtra(EXTRA_MARK_AS_READ, markAsRead);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeToolbarVisible(true);
        setTitle(R.string.new_menu_title_class);
        // A missing id reads as 0.
        int lessonId = getIntent().getIntExtra(ClassListFragment.ARG_LESSON_ID, 0);
        if (getIntent().getBooleanExtra(EXTRA_MARK_AS_READ, false)) {
            // Sent on every onCreate whose intent asks for it, including a re-creation after
            // rotation, because the intent is kept.
            ClassAsReadCommand.start(this, lessonId, null);
        }
        // Only on first creation; after that, the fragment manager's restored fragment is kept
        // rather than replaced.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt(ClassListFragment.ARG_LESSON_ID, lessonId);
            // The fragment gets the id under the same key the list uses, plus TO_UPDATE_KEY set to
            // true.
            args.putBoolean(ClassDetailsFragment.TO_UPDATE_KEY, true);
            ClassDetailsFragment fragment = new ClassDetailsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, ClassDetailsFragment.FTAG).commit();
        }
    }
}
