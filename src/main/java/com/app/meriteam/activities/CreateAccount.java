/*
 * Runs the account-creation screen. It starts with the CreateAccount fragment in R.id.container
 * and lays a FavoritePlayer fragment over it when the single-argument changeToolbarText is called.
 * A MaterialSearchView is added straight to the window manager rather than the layout. The boolean
 * flag drives the menu: the search item is enabled and visible only while flag is true, which is
 * while FavoritePlayer is on top. Picking a search result calls the two-argument
 * changeToolbarText, which passes the choice to the CreateAccount fragment and pops back to it.
 */
package com.app.meriteam.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.fragments.FavoritePlayer;
import com.app.meriteam.svlibrary.interfaces.onSearchListener;
import com.app.meriteam.svlibrary.interfaces.onSimpleSearchActionsListener;
import com.app.meriteam.svlibrary.widgets.MaterialSearchView;

public  class CreateAccount extends AppCompatActivity implements com.app.meriteam.fragments.CreateAccount.ChangeToolbarText, FavoritePlayer.ChangeToolbarText, onSimpleSearchActionsListener, onSearchListener {


    TextView toolbarText;

    private MaterialSearchView mSearchView;
    private WindowManager mWindowManager;
    private boolean mSearchViewAdded = false;
    private MenuItem searchItem;
    /**
     * When true, onCreateOptionsMenu shows the search view again each time the menu is rebuilt;
     * onCancelSearch sets it back to false.
     */
    private boolean searchActive = false;
    /**
     * True while FavoritePlayer is on top; onCreateOptionsMenu reads it to enable and show the
     * search item.
     */
    private boolean flag = false;
Menu menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);

        initialize();

        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new com.app.meriteam.fragments.CreateAccount(), "CreateAccount").commit();
        }
    }

    private void initialize() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarText = (TextView) findViewById(R.id.toolbarText);
        toolbarText.setText("CREATE AN ACCOUNT");


        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        mSearchView = new MaterialSearchView(this);


        mSearchView.setOnSearchListener(this);
        mSearchView.setSearchResultsListener(this);
        mSearchView.setHintText("Search by player name");

        if (toolbar != null) {
            // Posting defers the add until the toolbar is attached to the window; mSearchViewAdded
            // stops a second add and tells onDestroy whether a removal is needed.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    if (!mSearchViewAdded && mWindowManager != null) {
                        mWindowManager.addView(mSearchView, MaterialSearchView.getSearchViewLayoutParams(CreateAccount.this));
                        mSearchViewAdded = true;
                    }
                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        // The search view sits in the window manager, not the layout, so it leaves with the activity.
        if (mSearchViewAdded) {
            mWindowManager.removeView(mSearchView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, not just home, is reported as handled; the home (up) button behaves exactly
        // like back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;
        }
        return true;
    }


    /**
     * Uses add rather than replace, so the CreateAccount fragment stays in the container beneath
     * FavoritePlayer; the back-stack entry lets back or popBackStack return to it. Setting flag
     * before invalidateOptionsMenu makes the rebuilt menu show the search item.
     */
    public void changeToolbarText(String toolbarTextName) {
        flag = true;
        invalidateOptionsMenu();
        toolbarText.setText(toolbarTextName);

        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out)
                .add(R.id.container, new FavoritePlayer(), "FavoritePlayer")
                .addToBackStack("CreateAccount").commit();
    }

    @Override
    public void changeToolbarText(String toolbarTextName, String fav) {


        toolbarText.setText(toolbarTextName);
        Fragment fragment = null;

        // The tag lookup finds the fragment added in onCreate even while FavoritePlayer covers it,
        // because both remain in the container.
        fragment = getSupportFragmentManager().findFragmentByTag("CreateAccount");
        if (fragment instanceof com.app.meriteam.fragments.CreateAccount) {
            Log.d("TAG", "CreateAccount");
            ((com.app.meriteam.fragments.CreateAccount) fragment).setFavText(fav);
        } else if (fragment instanceof FavoritePlayer) {
            Log.d("TAG", "FavoritePlayer");
        } else
            Log.d("TAG", "Finish");


        // Turns search off and hides the overlay before popping FavoritePlayer, so the account
        // screen never shows an active search.
        flag = false;
        invalidateOptionsMenu();
        mSearchView.hide();

        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the container lookup below sees the fragment left after the
        // back-stack pop; with an empty stack the activity finishes instead.
        super.onBackPressed();
        flag = false;
        invalidateOptionsMenu();
        Fragment fragment = null;

        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof com.app.meriteam.fragments.CreateAccount) {
            Log.d("LOG", "CreateAccount");
            toolbarText.setText("CREATE AN ACCOUNT");
            overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);

        } else if (fragment instanceof FavoritePlayer) {

            Log.d("LOG", "finish");
            // If FavoritePlayer is still the top fragment after the pop, one more entry is popped.
            getSupportFragmentManager().popBackStack();
        } else {
            Log.d("TAG", "finish");
        }


    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        // The shared menu resource carries items this screen does not use, so they are removed
        // after inflation.
        menu.removeItem(R.id.invite_friend);
        menu.removeItem(R.id.points);
        menu.removeItem(R.id.share);

        MenuItem item = menu.findItem(R.id.action_search);
        // Alpha 0 makes the icon invisible, but the item still holds its place in the toolbar;
        // together with setEnabled it stays untappable until flag is true.
        item.setEnabled(flag);

        if(flag) {
            item.getIcon().setAlpha(255);

        }else {
            item.getIcon().setAlpha(0);
        }
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                mSearchView.display();
                // display() makes the search view visible and openKeyboard then sends the field a
                // tap.
                openKeyboard();


                return true;
            }
        });
        if (searchActive) {
            mSearchView.display();

        }
        return true;
    }

    @Override
    public void onSearch(String s) {
        Log.d("Query",s.toString());
    }

    @Override
    public void searchViewOpened() {

    }

    @Override
    public void searchViewClosed() {
Log.d("Search","Closed");
    }

    @Override
    public void onCancelSearch() {
        searchActive = false;
        mSearchView.hide();
    }

    @Override
    public void onItemClicked(String item) {
        // A chosen search result becomes the favourite player, and the title goes back to the
        // account screen's text.
        changeToolbarText("CREATE AN ACCOUNT", item);
    }

    @Override
    public void onScroll() {

    }

    @Override
    public void error(String localizedMessage) {

    }

    // Simulates a tap on the search field so the soft keyboard opens
    private void openKeyboard() {
        Handler handler = new Handler();
        // The synthetic DOWN then UP pair at point (0,0) forms one full tap; it is sent 200 ms
        // after the display() call that precedes openKeyboard.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchView.getSearchView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                mSearchView.getSearchView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);
    }

}
