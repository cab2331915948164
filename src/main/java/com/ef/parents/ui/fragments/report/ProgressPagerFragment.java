/*
 * Lets the user page through the current student's progress reports, opening on the report passed
 * in the arguments. The view is built with an empty adapter and a hidden pager, and a one-shot
 * cursor loader then reads the student's rows newest first, turns each into a ProgressReport,
 * fills the adapter, moves to the requested report and shows the pager. While scrolling, the title
 * follows the report number at the scroll position, and each page selection invalidates the
 * activity's toolbar container. Pages moving off to the right fade and shrink through
 * DepthPageTransformer.
 */
package com.ef.parents.ui.fragments.report;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.adapters.ProgressPagerAdapter;
import com.ef.parents.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the student's progress reports
 */
public class ProgressPagerFragment extends BaseFragment {

	private static final String EXTRA_PROGRESS_REPORT = "EXTRA_PROGRESS_REPORT";
	public static final String FTAG = ProgressPagerFragment.class.getName();

	protected ViewPager pager;
	protected ProgressReport progressReport;
	protected long studentId;
	private ProgressPagerAdapter adapter;

	/**
	 * Create report to show
	 *
	 * @param progressReport report to open first
	 */
	public static ProgressPagerFragment newInstance(ProgressReport progressReport) {
		ProgressPagerFragment fragment = new ProgressPagerFragment();
		Bundle args = new Bundle();
		// Stored as a Serializable argument so the starting report comes back with the fragment
		// when it is recreated.
		args.putSerializable(EXTRA_PROGRESS_REPORT, progressReport);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_progress_pager, container, false);
		pager = (ViewPager) view.findViewById(R.id.pager);
		progressReport = (ProgressReport) getArguments().getSerializable(EXTRA_PROGRESS_REPORT);
		studentId = getApplication().getStudentId();

		// Starts with no items; the loader fills it in once the rows are read.
		adapter = new ProgressPagerAdapter(getChildFragmentManager(), null);
		pager.setAdapter(adapter);
		// Kept hidden until the loader has set the starting page, so the first page is not briefly
		// shown.
		pager.setVisibility(View.INVISIBLE);
		pager.setPageTransformer(true, new DepthPageTransformer());
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled reports the page at the left edge of the scroll, so during a drag
				// the title names that page.
				setTitle(String.format(getString(R.string.progress_report_n), adapter.getProgressReportNumber(position)));
			}

			@Override
			public void onPageSelected(int position) {
				redrawToolbar();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Now register the callback in the loader manager
		getLoaderManager().initLoader(0, Bundle.EMPTY, callbacks);

		return view;
	}

	private void redrawToolbar() {
		// Needs the fragment to be attached to its activity; if the activity has no toolbar
		// container, nothing happens.
		View toolbarContainer = getActivity().findViewById(R.id.toolbar_container);
		if (toolbarContainer != null) {
			toolbarContainer.invalidate();
		}
	}

	private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// Uses the same filter and order as the list screen, the student's rows with the
			// newest report first.
			return new CursorLoader(
					getActivity(), //context
					DbProvider.contentUri("progress_table"), //table
					null,
					"student_id =?", //selection
					new String[]{String.valueOf(studentId)}, //selection args
					"report_date DESC"); //sort order
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			List<ProgressReport> items = new ArrayList<ProgressReport>(data.getCount());
			// moveToFirst returns false on an empty cursor, so the loop is skipped and the adapter
			// gets an empty list.
			if (data.moveToFirst()) {
				do {
					items.add(new ProgressReport(data));
				} while (data.moveToNext());
			}
			adapter.setItems(items);
			// getItemPosition gives the index of the requested report in the newly set list, which
			// becomes the starting page.
			pager.setCurrentItem(adapter.getItemPosition(progressReport));
			// The first title comes from the requested report itself, because setting the page is
			// not guaranteed to fire onPageScrolled.
			setTitle(String.format(getString(R.string.progress_report_n), progressReport.progressReportNumber));
			pager.setVisibility(View.VISIBLE);

			// The loader is destroyed after its first result, so later changes to the table do not
			// reload or reset the pager.
			getLoaderManager().destroyLoader(0);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			adapter.setItems(null);
		}
	};

	/**
	 * Simple transition
	 */
	private class DepthPageTransformer implements ViewPager.PageTransformer {
		/**
		 * Scale a page reaches when it sits a full page to the right.
		 */
		private static final float MIN_SCALE = 0.75f;

		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			// position is measured in pages from the centred page: 0 is centred, -1 is one page to
			// the left and 1 is one page to the right.
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				// Resets every property, because a view may still carry the fade and scale it was
				// given while it was on the right.
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE
						+ (1 - MIN_SCALE) * (1 - Math.abs(position));
				// Example: at position 0.5 the alpha is 0.5, the scale is 0.75 + 0.25 * 0.5 =
				// 0.875, and the translation of minus half a page width holds the page in place
				// while it shrinks.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}
}
