/*
 * Shows the stored league's name in the toolbar above a one-page pager holding MyLeaguesInfo. The
 * create button moves on to CreateTeam and closes this screen, so going back from CreateTeam does
 * not return here. The toolbar's up arrow acts as the back key.
 */
package com.app.meriteam.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.SecondViewPagerAdapter;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.fragments.MyLeaguesInfo;

/**
 * The league's intro (info, matches and prizes of the stored league_id) before its team is built.
 */
public class SelectLeague extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_league);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarText)).setText(MeriTeam.readFromPreferences(this, "league_name", ""));

        // MyLeaguesInfo loads on the visibility hint a pager gives its page, as in MyTeam.
        SecondViewPagerAdapter adapter = new SecondViewPagerAdapter(getSupportFragmentManager());
        // The single page is titled with Constants.Info, and the adapter is filled before it is
        // set on the pager, so the pager's first count already includes it.
        adapter.addFragment(new MyLeaguesInfo(), Constants.Info);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
        // The activity is the listener, and onClick never checks v's id, so any view given this
        // listener opens CreateTeam.
        findViewById(R.id.create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // overridePendingTransition must follow startActivity directly to apply to this
        // transition, and finish() removes SelectLeague from the back stack.
        startActivity(new Intent(this, CreateTeam.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so items other than home are consumed with no action.
        return true;
    }
}
