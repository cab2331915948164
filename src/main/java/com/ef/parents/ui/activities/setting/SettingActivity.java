/*
 * Settings screen whose back arrow, logout button and two rows all go through one onClick switch.
 * Logout records an analytics event, clears Storage, calls EFParentsApplication.exit, opens the
 * login screen and finishes this activity. The other two rows open the linked-kids list and the
 * change-password screen.
 */
package com.ef.parents.ui.activities.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.R;
import com.ef.parents.database.Storage;
import com.ef.parents.ui.activities.LoginActivity;
import com.ef.parents.utils.Analytics;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
  private View linkKids;
  private View changePassword;
  private ImageView toolbarBackArrow;
  private Button buttonLogOut;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    toolbarBackArrow = (ImageView) findViewById(R.id.iv_toolbar_back);
    buttonLogOut = (Button) findViewById(R.id.btn_logout);
    linkKids = findViewById(R.id.rl_link_kids);
    changePassword =  findViewById(R.id.rl_change_psw);

    toolbarBackArrow.setOnClickListener(this);
    buttonLogOut.setOnClickListener(this);
    linkKids.setOnClickListener(this);
    changePassword.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_toolbar_back:
        finish();
        break;
      case R.id.btn_logout:
        Analytics.track(v.getContext(), R.string.category_account, R.string.action_account_logout);
        Context context = v.getContext();
        // Clears the stored values, including the user id and guid that other screens read from
        // Storage, before exit runs and the login screen opens.
        new Storage(context).edit().clear().applyAsync();
        EFParentsApplication.exit();
        startActivity(new Intent(this, LoginActivity.class));
        this.finish();
        break;
      case R.id.rl_link_kids:
        startActivity(new Intent(this, SelectLinkKidsActivity.class));
        break;
      case R.id.rl_change_psw:
        startActivity(new Intent(this, ChangePasswordActivity.class));
        break;
    }
  }
}
