/*
 * RecyclerView adapter that shows one row per ProgressReport, with a single shared
 * ReportController working out each row's title, date and star-or-percent style. Each bind first
 * loads the report into that controller and then reads from it, so the controller only reflects
 * the row bound last. Taps go back through the listener given at construction, and setItems
 * replaces the whole list and redraws every row.
 */
package com.ef.parents.ui.fragments.report;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.domain.report.ReportController;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.views.ProgressPercentView;
import com.ef.parents.ui.views.ProgressStarView;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolder> {

	public interface ItemClickListener {
		void onItemClick(ProgressReport progressReport);
	}

	/**
	 * Never null after construction or setItems, because setItems turns null into an empty list.
	 */
	private List<ProgressReport> items = new ArrayList<>();
	private final ItemClickListener listener;
	private ReportController dataController;

	public ProgressAdapter(ItemClickListener listener) {
		this.items = new ArrayList<>();
		this.listener = listener;
		this.dataController = new ReportController();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ProgressReport progressReport = items.get(position);
		// The controller is shared by every row, so updateModel must run before any getter below,
		// or the getters would return the previous row's values.
		dataController.updateModel(progressReport);

		// The course type picks the display: small-star types show the star view, and every other
		// type shows the percent view.
		final boolean useSmallStars = dataController.getCourseType().isSmallStar();

		//show which is used
		holder.progressStarView.setVisibility(useSmallStars ? View.VISIBLE : View.GONE);
		holder.progressPercentView.setVisibility(!useSmallStars ? View.VISIBLE : View.GONE);

		//update the progress
		holder.progressStarView.setResultInPercentage(progressReport.grade);
		// Both views get the grade even though only one is visible, so a recycled holder is up to
		// date whichever view it shows next.
		holder.progressPercentView.setProgress(progressReport.grade);

		holder.title.setText(dataController.getTitle());
		holder.name.setText(progressReport.teacherName);
		holder.date.setText(dataController.getDate(holder.itemView.getContext()));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each bind captures its own report in the click handler; with a null listener a
				// tap does nothing.
				if (listener != null) listener.onItemClick(progressReport);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_list_item, parent, false);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private final ProgressPercentView progressPercentView;
		private final TextView title;
		private final TextView name;
		private final TextView date;
		private final ProgressStarView progressStarView;

		public ViewHolder(View itemView) {
			super(itemView);
			this.progressPercentView = (ProgressPercentView) itemView.findViewById(R.id.progress_view);
			this.progressStarView = (ProgressStarView) itemView.findViewById(R.id.progress_star_view);
			this.title = (TextView) itemView.findViewById(R.id.progress_sub_cat_title);
			this.name = (TextView) itemView.findViewById(R.id.progress_name);
			this.date = (TextView) itemView.findViewById(R.id.progress_attended_or_date);
		}
	}

	public void setItems(@Nullable List<ProgressReport> items) {
		// A null list becomes an empty one so binding never reads from null; a non-null list is
		// kept by reference rather than copied, so later changes to it only show after another
		// notify call.
		this.items = items == null ? new ArrayList<ProgressReport>(0) : items;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id follows the slot, not the report, when the list
		// changes.
		return position;
	}
}
