/*
 * Loads the online games stored for one student and progress report and lays them out in rows of
 * three inside a linear layout. onCreateLoader queries the online game table by student and report
 * id and turns the cursor into a list through GameListFunction. onLoadFinished then rebuilds the
 * rows and hides the whole section when the list is empty.
 */
package com.ef.parents.ui.fragments.report.detailed;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;

import com.ef.parents.convertors.functions.GameListFunction;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.Game;
import com.ef.parents.ui.views.GameViewHolder3Columns;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.util.List;

class GamesSection extends BaseReportSection<List<Game>> {
    private final LinearLayout onlineGameContent;
    private final View progressOnlineGamesItem;

    public GamesSection(View container,
                        LinearLayout gameListContainer,
                        View progressGamesContainer) {
        super(container);
        onlineGameContent = gameListContainer;
        progressOnlineGamesItem = progressGamesContainer;
        // Loader id that the base class passes to initLoader; the LoaderManager keys loaders by
        // id, so it must differ from the other sections' ids (4 and 7).
        token = 5;
    }

    @Override
    protected void updateInterface(List<Game> data) {
        // Old rows are removed first so a reload replaces the rows instead of adding a second
        // copy.
        onlineGameContent.removeAllViews();
        if (data != null && data.size() > 0) {
            progressOnlineGamesItem.setVisibility(View.VISIBLE);
            // Steps three games at a time and pads the last row with nulls: with 7 games the rows
            // start at 0, 3 and 6, and at i=6 both 6<5 and 6<6 fail, so that row holds only the
            // seventh game.
            for (int i = 0; i < data.size(); i = i + 3) {
                GameViewHolder3Columns viewHolder3Columns = new GameViewHolder3Columns(container.getContext());
                if (i < data.size() - 2) {
                    viewHolder3Columns.setGames(data.get(i), data.get(i + 1), data.get(i + 2));
                } else if (i < data.size() - 1) {
                    viewHolder3Columns.setGames(data.get(i), data.get(i + 1), null);
                } else {
                    viewHolder3Columns.setGames(data.get(i), null, null);
                }
                onlineGameContent.addView(viewHolder3Columns);
            }
        } else {
            progressOnlineGamesItem.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<List<Game>> onCreateLoader(int id, Bundle args) {
        ReportArguments arguments = new ReportArguments(args);
        return CursorLoaderBuilder.forUri(DbProvider.contentUri("online_game_table"))
                .where("student_id=? AND progress_report_id=?", arguments.getStudentId(), arguments.getReportId())
                .transform(new GameListFunction())
                .build(container.getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<Game>> loader, List<Game> data) {
        updateInterface(data);
        // Hides the outer container as well as the inner view that updateInterface already hid.
        show(!data.isEmpty());
    }

    @Override
    public void onLoaderReset(Loader<List<Game>> loader) {

    }
}
