package com.app.meriteam.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;

/**
 * Hosts fragments.EditTeam. It always closes with result 8, on which MyTeam restarts or stops its
 * countdown; a save in SelectPlayer (result 7) puts a new fragment in place.
 */
public class EditTeam extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarText)).setText(MeriTeam.readFromPreferences(this, "league_name", ""));
        setResult(8);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new com.app.meriteam.fragments.EditTeam(), "EditTeam").commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 7) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new com.app.meriteam.fragments.EditTeam(), "EditTeam").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
