/*
 * Shows the current student's progress reports as a list and opens the details screen for a tapped
 * report. On view creation it starts a ProgressListCommand for the student and also starts a
 * loader that reads that student's rows from the local progress table, newest first, and passes
 * them to the adapter. The command callback only clears the loading views, reveals the list and
 * publishes the timing, while rows reach the adapter only through the loader. The list stays
 * invisible until the command reports success or failure.
 */
package com.ef.parents.ui.fragments.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ProgressListCommand;
import com.ef.parents.convertors.functions.ProgressListFunction;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.ui.activities.ToolbarActivity;
import com.ef.parents.ui.adapters.RecyclerSpaceItemDecoration;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.util.List;

/**
 * Progress list page
 */
public class ProgressListFragment extends BaseProgressListFragment {
	/**
	 * Loader id shared by initLoader and destroyLoader, so both refer to the same loader.
	 */
	private static final int PROGRESS_LOADER_ID = 1010;
	public static final String FTAG = ProgressListFragment.class.getName();

	protected RecyclerView recyclerView;
	protected TextView emptyText;
	protected View progress;

	private ProgressAdapter adapter;
	/**
	 * Read from the application when the view is created and used as the loader's filter.
	 */
	private long studentId;

	/**
	 * Create Fragment
	 */
	public static ProgressListFragment newInstance() {
		return new ProgressListFragment();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_progress_list, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.progress_recycler_view);
		emptyText = (TextView) view.findViewById(android.R.id.empty);
		progress = view.findViewById(R.id.placeholder_no_items);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		trackView(R.string.view_progress_list);
		setTitle(getString(R.string.progress));

		showProgressBar(true);

		FragmentActivity activity = getActivity();
		if (activity instanceof ToolbarActivity) {
			((ToolbarActivity) activity).makeToolbarVisible(true);
		}

		studentId = getApplication().getStudentId();
		// The list is made invisible rather than gone until the command callback reveals it, and
		// the empty text stays hidden until the loader reports zero rows.
		recyclerView.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.GONE);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		//populate list
		this.adapter = new ProgressAdapter(new ProgressAdapter.ItemClickListener() {
			@Override
			public void onItemClick(ProgressReport progressReport) {
				ProgressDetailsActivity.start(getActivity(), progressReport, false);
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new RecyclerSpaceItemDecoration(0, 0, 15, 15));

		// The command and the loader start together and neither waits for the other, so the loader
		// may deliver rows before the command's callback reveals the list.
		ProgressListCommand.start(getActivity(), studentId, new ReportListCallback(this));
		getLoaderManager().initLoader(PROGRESS_LOADER_ID, Bundle.EMPTY, callbacks);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the loader so it stops delivering results to this fragment.
		getLoaderManager().destroyLoader(PROGRESS_LOADER_ID);
	}

	private final LoaderManager.LoaderCallbacks<List<ProgressReport>> callbacks = new LoaderManager.LoaderCallbacks<List<ProgressReport>>() {

		@Override
		public Loader<List<ProgressReport>> onCreateLoader(int id, Bundle args) {
			// Rows are filtered by the studentId value held when the loader is created, sorted
			// newest report first, and mapped to ProgressReport objects by ProgressListFunction.
			return CursorLoaderBuilder
					.forUri(DbProvider.contentUri("progress_table"))
					.where("student_id =?", studentId)
					.orderBy("report_date DESC")
					.transform(new ProgressListFunction())
					.build(getActivity());
		}

		@Override
		public void onLoadFinished(Loader<List<ProgressReport>> loader, List<ProgressReport> data) {
			adapter.setItems(data);

			// The empty message shows only when the loader returns zero rows; size() is called on
			// data, so data must be non-null here.
			emptyText.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onLoaderReset(Loader<List<ProgressReport>> loader) {
			// Clears the list, which setItems turns into an empty one.
			adapter.setItems(null);
		}
	};


	/**
	 * Publishes the end of the progress report timing
	 */
	@Override
	public void trackStats() {
		// The command callback can arrive after the fragment has left its activity, and in that
		// case nothing is published.
		if (!isAdded()) return;

		speedTracker.end().publish(getApplication(), R.string.action_timing_progress_report_index,
				R.string.action_timing_progress_report_index,
				R.string.action_timing_progress_report_index);
	}

	/**
	 * show / hide progress bar
	 */
	private void showProgress(boolean show) {
		// Toggles the placeholder view found in onCreateView, which is separate from the progress
		// bar that showProgressBar controls.
		progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Receives the command's outcome; the base callback type hands the fragment to each method.
	 */
	public static class ReportListCallback extends ProgressListCommand.ReportListCommandCallback<ProgressListFragment> {

		protected ReportListCallback(ProgressListFragment fragment) {
			super(fragment);
		}

		@Override
		protected void onSuccess(ProgressListFragment fragment) {
			// Ends loading and reveals the list so rows already set by the loader become visible.
			fragment.showProgress(false);
			fragment.showProgressBar(false);
			fragment.recyclerView.setVisibility(View.VISIBLE);

			fragment.trackStats();
		}

		@Override
		protected void onFailure(ProgressListFragment fragment, BaseCommand.RequestError error) {
			// Failure ends loading the same way as success and still reveals the list, which shows
			// any rows already stored, then reports the error and publishes the timing.
			fragment.showProgress(false);
			fragment.showProgressBar(false);
			fragment.recyclerView.setVisibility(View.VISIBLE);
			fragment.showError(error);

			fragment.trackStats();
		}
	}
}
