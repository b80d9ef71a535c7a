/*
 * Builds fragments.SelectPlayer once from the intent extras and places it in R.id.container. Every
 * change to the toolbar's search text is then forwarded to the fragment's setNotifyAdapter. The
 * fragment is kept in a field so the TextWatcher can reach it at each keystroke. Up acts as back.
 */
package com.app.meriteam.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.app.meriteam.R;
import com.app.meriteam.pojo.MyTeam;

import java.util.ArrayList;

/**
 * Hosts fragments.SelectPlayer for one role, built from the extras CreateTeam/EditTeam send; the
 * search field in the toolbar filters the fragment's list by player name.
 */
public class SelectPlayer extends AppCompatActivity {
    /**
     * Assigned in onCreate before the TextWatcher is attached, so the watcher never sees it unset.
     */
    private com.app.meriteam.fragments.SelectPlayer fragment;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_player);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // "points_balance" is the remaining team budget, sent as a boxed Float.
        fragment = com.app.meriteam.fragments.SelectPlayer.newInstance(getIntent().getStringExtra("message"),
                getIntent().getStringExtra("type_name"), getIntent().getIntExtra("type", 0),
                (ArrayList<MyTeam>) getIntent().getBundleExtra("data").getSerializable("players"),
                (Float) getIntent().getSerializableExtra("points_balance"));
        // replace drops whatever fragment already sits in the container. When the activity is
        // recreated, onCreate builds a new instance from the same extras and replaces the one that
        // was restored. If the intent has no "data" bundle, getBundleExtra returns null and
        // onCreate throws before reaching this line.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "SelectPlayer").commit();

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text, not only the change; clearing the field sends "".
                fragment.setNotifyAdapter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }
}
