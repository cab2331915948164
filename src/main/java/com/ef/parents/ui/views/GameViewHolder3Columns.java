/*
 * Shows up to three games side by side, each as a name label above a GameView progress bar added
 * to that column's container. The labels and containers come from the game_3_columns layout,
 * inflated into this vertical LinearLayout. setGames always fills the first column and fills the
 * second and third only when their games are non-null.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.Game;
import com.ef.parents.utils.Utils;

public class GameViewHolder3Columns extends LinearLayout {

    private TextView gameNameText1;
    private LinearLayout container1;
    private TextView gameNameText2;
    private LinearLayout container2;
    private TextView gameNameText3;
    private LinearLayout container3;

    public GameViewHolder3Columns(Context context) {
        super(context);
        initializeViews(context);
    }

    public GameViewHolder3Columns(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public GameViewHolder3Columns(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's content directly to it, so the
        // lookups below search that inflated content.
        View view = inflater.inflate(R.layout.game_3_columns, this);
        gameNameText1 = (TextView) view.findViewById(R.id.game_name_1);
        container1 = (LinearLayout) view.findViewById(R.id.container_1);
        gameNameText2 = (TextView) view.findViewById(R.id.game_name_2);
        container2 = (LinearLayout) view.findViewById(R.id.container_2);
        gameNameText3 = (TextView) view.findViewById(R.id.game_name_3);
        container3 = (LinearLayout) view.findViewById(R.id.container_3);
    }

    /**
     * game1 must not be null. Each call adds a new GameView to every column it fills and does not
     * remove views added by earlier calls.
     */
    public void setGames(Game game1, @Nullable Game game2, @Nullable Game game3) {
        gameNameText1.setText(game1.name);
        GameView gameView = new GameView(getContext());
        // Each bar fills its column's width and is 10dp tall. This one params object is shared by
        // all three bars.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.pxFromDp(getContext(), 10));
        gameView.setLayoutParams(layoutParams);
        gameView.setCompleteWithTotal(game1.completedActivityCount, game1.totalActivityCount);
        container1.addView(gameView);

        // A null game leaves that column's label and container as they were.
        if (game2 != null) {
            gameNameText2.setText(game2.name);
            GameView gameView2 = new GameView(getContext());
            gameView2.setLayoutParams(layoutParams);
            gameView2.setCompleteWithTotal(game2.completedActivityCount, game2.totalActivityCount);
            container2.addView(gameView2);
        }

        if (game3 != null) {
            gameNameText3.setText(game3.name);
            GameView gameView3 = new GameView(getContext());
            gameView3.setLayoutParams(layoutParams);
            gameView3.setCompleteWithTotal(game3.completedActivityCount, game3.totalActivityCount);
            container3.addView(gameView3);
        }
    }
}
