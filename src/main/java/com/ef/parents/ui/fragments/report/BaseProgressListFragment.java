/*
 * Abstract fragment base whose trackStats ends the inherited speed timer and publishes it under a
 * single timing string, and does nothing when the fragment is detached.
 */
package com.ef.parents.ui.fragments.report;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.BaseFragment;

public abstract class BaseProgressListFragment extends BaseFragment {

	/**
	 * Publishes the end of the progress report timing
	 */
	public void trackStats() {
		if (!isAdded()) return;

		speedTracker.end()
				.publish(getApplication(),
						R.string.action_timing_progress_report_index,
						R.string.action_timing_progress_report_index,
						R.string.action_timing_progress_report_index);
	}
}
