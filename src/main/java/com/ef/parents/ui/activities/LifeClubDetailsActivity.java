/*
 * Opens the details of one life club entry in a toolbar screen. The static starters put the given
 * id value into an Intent under the fragment's key, and onCreate passes all of the Intent's extras
 * to the details fragment. The update starter also adds a NEED_UPDATE flag and a new-task flag.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.LifeClubDetailsFragment;

public class LifeClubDetailsActivity extends ToolbarActivity {

	/**
	 * Launches from an existing context with only the id extra; NEED_UPDATE is absent, so the
	 * fragment receives no update flag.
	 */
	public static void start(Context context, long articleDate) {
		Intent intent = new Intent(context, LifeClubDetailsActivity.class);
		intent.putExtra(LifeClubDetailsFragment.LIFE_CLUB_ID_KEY, articleDate);
		context.startActivity(intent);
	}

	/**
	 * Adds NEED_UPDATE=true and FLAG_ACTIVITY_NEW_TASK, which lets a context that is not an
	 * activity start the screen.
	 */
	public static void startWithUpdate(Context context, long articleDate) {
		Intent intent = new Intent(context, LifeClubDetailsActivity.class);
		intent.putExtra(LifeClubDetailsFragment.LIFE_CLUB_ID_KEY, articleDate);
		intent.putExtra("NEED_UPDATE", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.life_club);
		makeToolbarVisible(true);
		// Replaces the fragment on every create, including recreation after rotation, so the
		// fragment is rebuilt from the Intent extras each time.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, LifeClubDetailsFragment.newInstance(getIntent().getExtras()), LifeClubDetailsFragment.FTAG).commit();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_life_club_details;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			// The toolbar's up arrow behaves like the back key.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
