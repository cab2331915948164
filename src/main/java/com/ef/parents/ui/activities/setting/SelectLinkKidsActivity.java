/*
 * Lists the other child accounts linked to the signed-in account and lets the user unlink one of
 * them. onCreate wires the views and calls reloadChildAccounts, which puts the stored user id and
 * guid into a Bundle and restarts loader 0. onCreateLoader reads them back and queries the user
 * table for rows that share the guid but have a different student id. onLoadFinished turns the
 * students into profiles, builds a new adapter and gives each row a confirm dialog; confirming
 * starts DeleteLinkAccountCommand. DeleteCallback.onHandled later removes the row from the local
 * table, the profiles list and the adapter, working on the profiles and adapter fields the
 * activity also uses.
 */
package com.ef.parents.ui.activities.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.DeleteLinkAccountCommand;
import com.ef.parents.convertors.StudentToChildProfileConverter;
import com.ef.parents.convertors.functions.StudentFunction;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Student;
import com.ef.parents.ui.adapters.setting.KidsListAdapter;
import com.ef.parents.ui.newmenu.ChildProfile;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonbubble.LemonBubbleInfo;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class SelectLinkKidsActivity extends AppCompatActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<List<Student>> {
  /**
   * Bundle keys that carry the current user id and guid from reloadChildAccounts to
   * onCreateLoader.
   */
  private static final String ARG_STUDENT_ID = "ARG_STUDENT_ID";
  private static final String ARG_ACCOUNT_GIU = "ARG_ACCOUNT_GIU";

  private RecyclerView rvListKids;
  private ImageView toolbarBackArrow;
  private Button btnLinkNewKids;
  private KidsListAdapter adapter;
  private List<ChildProfile> profiles;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_link_kids);

    toolbarBackArrow = (ImageView) findViewById(R.id.iv_toolbar_back);
    btnLinkNewKids = (Button) findViewById(R.id.btn_link_new_kids);

    rvListKids = ((RecyclerView) findViewById(R.id.rvlist_kids));
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvListKids.setLayoutManager(linearLayoutManager);
    toolbarBackArrow.setOnClickListener(this);
    btnLinkNewKids.setOnClickListener(this);
    reloadChildAccounts();
  }

  /**
   * Uses restartLoader rather than initLoader, so each call drops the previous loader's result and
   * queries again with the ids now in Storage.
   */
  private void reloadChildAccounts() {
    Storage storage = new Storage(this);
    Bundle args = new Bundle();
    args.putLong(ARG_STUDENT_ID, storage.getUserId());
    args.putString(ARG_ACCOUNT_GIU, storage.getGuid());
    getSupportLoaderManager().restartLoader(0, args, this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.iv_toolbar_back:
        finish();
        break;
      case R.id.btn_link_new_kids:
        startActivity(new Intent(this, LinkAccountActivity.class));
        break;
    }
  }

  @Override public Loader<List<Student>> onCreateLoader(int id, Bundle args) {

    // The where clause matches rows with this linked_guid but leaves out the row whose student_id
    // is the user's own id, so only the other children linked to the account are listed.
    long currentStudentId = args.getLong(ARG_STUDENT_ID);
    String currentGUID = args.getString(ARG_ACCOUNT_GIU);

    Loader<List<Student>> loader =
        CursorLoaderBuilder.forUri(DbProvider.contentUri("user_table"))
            .where("linked_guid =? AND NOT (student_id =?)",
                currentGUID, currentStudentId)
            .transform(new StudentFunction())
            .build(this);
    return loader;
  }

  @Override public void onLoadFinished(Loader<List<Student>> loader, List<Student> data) {
    // A new adapter is built and attached on every load result, replacing any earlier one, so the
    // item click listener is set again each time.
    profiles = new StudentToChildProfileConverter().convert(data);
    adapter = new KidsListAdapter(this, profiles);
    rvListKids.setAdapter(adapter);
    adapter.setOnItemClickListener(new KidsListAdapter.OnItemClickListener() {
      // position is final so the nested "yes" delegate can use it; it picks the profile to unlink
      // and is handed to the command so the callback can remove the same row.
      @Override public void onItemClick(View view, final int position) {
        LemonHelloInfo infoDTO = new LemonHelloInfo().setTitle("")
            .setContent(getResources().getString(R.string.Are_you_sure_link_accout))
            .setContentFontSize(15)
            .addAction(new LemonHelloAction(getResources().getString(R.string.no),
                new LemonHelloActionDelegate() {
                  @Override
                  public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo,
                      LemonHelloAction lemonHelloAction) {
                    lemonHelloView.hide();
                  }
                }))
            .addAction(new LemonHelloAction(getResources().getString(R.string.yes),
                new LemonHelloActionDelegate() {
                  @Override
                  public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo,
                      LemonHelloAction lemonHelloAction) {
                    lemonHelloView.hide();
                    // Sends the profile id and its list position to the command with a
                    // DeleteCallback bound to this activity, then shows a round progress bubble
                    // while the request runs.
                    DeleteLinkAccountCommand.start(SelectLinkKidsActivity.this, profiles.get(position).getId(),
                        position, new DeleteCallback(SelectLinkKidsActivity.this));
                    LemonBubble.getRoundProgressBubbleInfo().setTitle("loading...")
                        .show(SelectLinkKidsActivity.this);
                  }
                }));
        infoDTO.show(SelectLinkKidsActivity.this);
        }
    });
  }

  @Override public void onLoaderReset(Loader<List<Student>> loader) {

  }

  /**
   * Receives the outcome of DeleteLinkAccountCommand and updates the activity it was built with,
   * reached through getListener().
   */
  public static class DeleteCallback
      extends DeleteLinkAccountCommand.DeleteLinkAccountCallback<SelectLinkKidsActivity> {

    protected DeleteCallback(SelectLinkKidsActivity listener) {
      super(listener);
    }

    /**
     * Shows a centred success bubble for 2000 ms, then deletes the student's row from user_table
     * by id and only after that removes the profile from the list. The id must be read before
     * remove shifts the list. notifyItemRangeChanged rebinds the rows after the removed one so
     * they get their new positions. For example, removing position 1 of 4 leaves 3 profiles and
     * rebinds 3 - 1 = 2 rows.
     */
    @Override protected void onHandled(int position) {
      BitmapFactory.decodeResource(getListener().getResources(), R.mipmap.icon_pop_correct);
      LemonBubbleInfo infoDTO = LemonBubble.getRightBubbleInfo();
      infoDTO.setLocationStyle(LemonBubbleLocationStyle.CENTER);
      infoDTO.setTitle(getListener().getString(R.string.you_account_has_been_unlinked));
      infoDTO.setIconColor(getListener().getResources().getColor(R.color.blue));
      LemonBubble.showBubbleInfo(getListener(), infoDTO, 2000);
      getListener()
          .getContentResolver()
          .delete(DbProvider.contentUri("user_table"),
              "student_id=?",
              new String[] { "" + getListener().profiles.get(position).getId() });
      getListener().profiles.remove(position);
      getListener().adapter.notifyItemRemoved(position);
      getListener().adapter.notifyItemRangeChanged(position, getListener().profiles.size() - position);
    }

    @Override protected void onSuccess(SelectLinkKidsActivity listener) {

    }

    /**
     * Shows a 1500 ms error bubble; the list and the local table stay as they were.
     */
    @Override protected void onFailure(SelectLinkKidsActivity listener, BaseCommand.RequestError error) {
      LemonBubble.showError(getListener(), "fail!", 1500);
    }
  }
}
