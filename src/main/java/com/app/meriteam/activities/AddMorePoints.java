package com.app.meriteam.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.callbacks.AppodealRewardedVideoCallbacks;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.fragments.EarnMoreDialog;
import com.appodeal.ads.Appodeal;

/**
 * Shows the points balance and the ways to earn more that Constants.Faq names: inviting friends,
 * downloading sponsors' apps (offer wall), a quick survey, and a rewarded video.
 */
public class AddMorePoints extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_points);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarText)).setText(Constants.Add_More);

        ((TextView) findViewById(R.id.join_name)).setText(Constants.You_have);
        ((TextView) findViewById(R.id.points)).setText(MeriTeam.readFromPreferences(getApplicationContext(), "points_balance", "") + Constants.PTS);

        findViewById(R.id.invite).setOnClickListener(this);
        findViewById(R.id.download_apps).setOnClickListener(this);
        findViewById(R.id.survey).setOnClickListener(this);
        findViewById(R.id.watch_video).setOnClickListener(this);

        Appodeal.setRewardedVideoCallbacks(new AppodealRewardedVideoCallbacks(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite:
                Intent intent = new Intent(getApplicationContext(), InviteFriends.class);
                intent.putExtra("data", 2);
                startActivity(intent);
                break;
            case R.id.download_apps:
                showEarnMore(2);
                break;
            case R.id.survey:
                showEarnMore(1);
                break;
            case R.id.watch_video:
                Appodeal.show(this, Appodeal.REWARDED_VIDEO);
                break;
            default:
                break;
        }
    }

    private void showEarnMore(int option) {
        DialogFragment dialogFragment = EarnMoreDialog.newInstance(option);
        dialogFragment.show(getSupportFragmentManager().beginTransaction(), Constants.EarnMoreDialog);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Started in a cleared task, so back replaces the task with Home (flag 1), as HowToPlay does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
        finish();
    }
}
