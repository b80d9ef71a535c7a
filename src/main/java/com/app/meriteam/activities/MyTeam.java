/*
 * Shows a league screen: a four-tab pager (team, leaderboard, challenges, league info), a
 * countdown to the stored match time, an action button, a screenshot-share menu item and a banner
 * ad. An empty result from Validater.validateDateAndTime for the "match_on" preference selects
 * pre-start mode, where the countdown runs and the button edits the team or opens a challenge
 * form. Otherwise the countdown and button are hidden, and button taps report that the league has
 * started. initialize wires the views and picks the mode, then a page listener reshapes footer,
 * button and menu as tabs change. A Handler and Runnable form a one-second countdown loop that
 * onBackPressed, onClick, onActivityResult and onDestroy cancel.
 */
package com.app.meriteam.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.ThirdViewPagerAdapter;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Validater;
import com.app.meriteam.fragments.ChallengeUser;
import com.app.meriteam.fragments.ExcellentDialog;
import com.app.meriteam.fragments.MyLeagueChallenge;
import com.app.meriteam.fragments.MyLeagueLeaderBoard;
import com.app.meriteam.fragments.MyLeagueTeam;
import com.app.meriteam.fragments.MyLeaguesInfo;
import com.app.meriteam.pojo.LeaderBoard;
import com.app.meriteam.utils.MarshMallowPermission;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements the click handler and the ChallengeUser.InvalidateFragment callback itself, so the
 * challenge form can call back into the activity to close itself and refresh the challenges page.
 */
public class MyTeam extends AppCompatActivity implements View.OnClickListener, ChallengeUser.InvalidateFragment {
    /**
     * Created in initialize on the main thread, so posted countdown ticks run there and may touch
     * views directly.
     */
    private Handler handler;
    MarshMallowPermission marshMallowPermission;
    ArrayList<LeaderBoard> arrayAll;
    private ViewPager viewPager;
    private ThirdViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * True only while the Leaderboard page (index 1) is selected, in either mode;
     * onCreateOptionsMenu reads it to show or hide the share item.
     */
    private boolean flag = false;
    private TextView textDays, textHours, textMinutes, textSeconds;
    /**
     * Stays null until initializeTimer gets a non-empty date, which is why every cancel path
     * checks it before removeCallbacks.
     */
    private Runnable runnable;
    // title and background and button of toolbar
    private TextView title;
    private ImageView backdrop;
    private LinearLayout timelayout;
    Button button;
    RelativeLayout bottom;
    ViewGroup.MarginLayoutParams params;
    private RelativeLayout footer;
    int viewpagerid;
    CircleImageView profile_pic;
    TextView score;
    TextView user_name,user_favorite_player;
    CircleImageView firstPrize;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        initialize();
        initializeAdsBanner();
    }

    /**
     * Loads a default AdRequest into the layout's ad_view; onPause, onResume and onDestroy forward
     * the activity lifecycle to the same view.
     */
    private void initializeAdsBanner() {
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

// Load ads into Banner View
        mAdView.loadAd(adRequest);

    }

    //inisiallise views
    private void initialize() {
        // Handler is built here, before initializeTimer can post to it further down in this
        // method.
        marshMallowPermission = new MarshMallowPermission(this);
        handler = new Handler();
        user_name = (TextView) findViewById(R.id.user_name);
        user_favorite_player = (TextView) findViewById(R.id.favorite_player_name);
        score = (TextView) findViewById(R.id.score);
        firstPrize = (CircleImageView) findViewById(R.id.prizeImage);
        profile_pic=(CircleImageView)findViewById(R.id.profile_pic);
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        footer = (RelativeLayout) findViewById(R.id.footer);
        bottom.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 3 pages on each side covers all four pages, so none is torn down while
        // swiping between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupViewPager must run before setupTabLayout, because the tabs are built from the
        // adapter it creates.
        setupViewPager(viewPager);
        setupTabLayout(tabLayout);
        //setting current item
        viewPager.setCurrentItem(0);
        button = (Button) findViewById(R.id.create);
        button.setOnClickListener(this);
        button.setTextColor(getResources().getColor(android.R.color.white));
        button.setVisibility(View.VISIBLE);
        button.setText("EDIT TEAM");
        backdrop = (ImageView) findViewById(R.id.backdrop);
        timelayout = (LinearLayout) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title TextView shows the heading, so the action bar's own title is hidden; the up
        // arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        textDays = (TextView) findViewById(R.id.days);
        textSeconds = (TextView) findViewById(R.id.seconds);
        textMinutes = (TextView) findViewById(R.id.minutes);
        textHours = (TextView) findViewById(R.id.hour);
        // Resolves the theme's actionBarSize attribute to pixels; the result is only logged.
        TypedValue tv = new TypedValue();
        getApplicationContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        Log.d("DEBUG", "Height android.R.attr.: " + actionBarHeight);
        Log.d("DEBUG", "Height R.attr.: " + toolbar.getHeight());
        // This same check is repeated in onPageSelected, onClick and onActivityResult instead of
        // being cached, so a changed stored value takes effect on the next tab change, tap or
        // returning result.
        if (Validater.validateDateAndTime(MeriTeam.readFromPreferences(getApplicationContext(), "match_on", "")).equals("")) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Footer heights are raw pixel values in the LayoutParams: 150 on API 21 and up,
                // 100 below, and 0 collapses the footer.
                footer.getLayoutParams().height = 150;
                footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                footer.getLayoutParams().height = 100;
                footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            // The pager margins are zero on every path, so only the footer height differs between
            // modes and pages.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            // Shown only while the "excellentdialog" preference is false; the tag lookup stops a
            // second copy from stacking on one the fragment manager has already restored after
            // recreation.
            if (!MeriTeam.readFromPreferences(getApplicationContext(), "excellentdialog", false)
                    && getSupportFragmentManager().findFragmentByTag("ExcellentFragment") == null) {
                DialogFragment dialogFragment = ExcellentDialog.newInstance();
                // With setCancelable(false), the back key and taps outside the dialog do not close
                // it.
                dialogFragment.setCancelable(false);
                dialogFragment.show(getSupportFragmentManager().beginTransaction(), "ExcellentFragment");
            }
            // Pre-start mode: the heading reads the league name plus " STARTS IN", and the
            // countdown fields show the time left.
            title.setText(MeriTeam.readFromPreferences(getApplicationContext(), "league_name", "") + " STARTS IN");
            initializeTimer(MeriTeam.readFromPreferences(getApplicationContext(), "match_on", ""));
            backdrop.setVisibility(View.VISIBLE);
            timelayout.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= 21) {
                footer.getLayoutParams().height = 0;
                footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                footer.getLayoutParams().height = 0;
                footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            // Started mode: the bare league name is shown, and the backdrop, countdown row and
            // button are hidden.
            title.setText(MeriTeam.readFromPreferences(getApplicationContext(), "league_name", ""));
            backdrop.setVisibility(View.GONE);
            timelayout.setVisibility(View.GONE);
            button.setVisibility(View.GONE);

        }
        // Registered after setCurrentItem(0), so it does not fire for the first page; the setup
        // above already leaves the screen in the page-0 state for each mode.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("DEBUG", "Height R.attr.: " + toolbar.getHeight());
                // Each page sets flag and calls invalidateOptionsMenu so the menu is rebuilt. In
                // pre-start mode, pages 0 and 2 keep the footer and button, labelled for editing
                // the team or for challenging; pages 1 and 3 collapse the footer and hide the
                // button.
                if (Validater.validateDateAndTime(MeriTeam.readFromPreferences(getApplicationContext(), "match_on", "")).equals("")) {
                    if (position == 0) {
                        flag = false;
                        invalidateOptionsMenu();
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            footer.getLayoutParams().height = 150;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        } else {
                            footer.getLayoutParams().height = 100;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        bottom.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        button.setText("EDIT TEAM");
                    } else if (position == 1) {
                        flag = true;
                        invalidateOptionsMenu();
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            footer.getLayoutParams().height = 0;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        } else {
                            footer.getLayoutParams().height = 0;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        button.setVisibility(View.GONE);
                        bottom.setVisibility(View.GONE);
                    } else if (position == 2) {
                        flag = false;
                        invalidateOptionsMenu();
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            footer.getLayoutParams().height = 150;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        } else {
                            footer.getLayoutParams().height = 100;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        bottom.setVisibility(View.GONE);
                        button.setVisibility(View.VISIBLE);
                        button.setText("CHALLENGE SOMEONE");
                    } else if (position == 3) {
                        flag = false;
                        invalidateOptionsMenu();
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            footer.getLayoutParams().height = 0;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        } else {
                            footer.getLayoutParams().height = 0;
                            footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        bottom.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                    }
                } else {
                    // Started mode: the footer is collapsed and the button hidden on every page;
                    // only flag varies, and it is true on page 1.
                    if (Build.VERSION.SDK_INT >= 21) {
                        footer.getLayoutParams().height = 0;
                        footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    } else {
                        footer.getLayoutParams().height = 0;
                        footer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    }
                    button.setVisibility(View.GONE);
                    if (position == 0) {
                        flag = false;
                        invalidateOptionsMenu();
                        bottom.setVisibility(View.GONE);
                    } else if (position == 1) {
                        flag = true;
                        invalidateOptionsMenu();
                        bottom.setVisibility(View.GONE);
                    } else if (position == 2) {
                        flag = false;
                        invalidateOptionsMenu();
                        bottom.setVisibility(View.GONE);
                    } else if (position == 3) {
                        flag = false;
                        invalidateOptionsMenu();
                        bottom.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewpagerid", viewPager.getId());
    }

    /**
     * The order of addFragment fixes the page indexes used throughout the class: 0 Team, 1
     * Leaderboard, 2 Challenges (fetched by index in invalidateListner), 3 League Info.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ThirdViewPagerAdapter(this
                .getApplicationContext(), getSupportFragmentManager());
        adapter.addFragment(new MyLeagueTeam(), "Team");
        adapter.addFragment(MyLeagueLeaderBoard.newInstance("Top 50 users"), "Leaderboard");
        adapter.addFragment(new MyLeagueChallenge(), "Challenges");
        adapter.addFragment(new MyLeaguesInfo(), "League Info");
        viewPager.setAdapter(adapter);
    }

    public void setupTabLayout(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates one tab per adapter page, then the loop swaps each tab's view
        // for adapter.getTabView(i) at the same index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        tabLayout.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_team, menu);
        MenuItem item = menu.findItem(R.id.share);
        // Disabling alone would leave the icon drawn; alpha 0 hides it while keeping its slot in
        // the toolbar, and 255 shows it fully.
        item.setEnabled(flag);
        if (flag) {
            item.getIcon().setAlpha(255);
        } else {
            item.getIcon().setAlpha(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed to onBackPressed, so the up arrow gets the same form pop, timer cancel
        // and result code 7 as the back key. Every item, including unknown ones, returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.invite_friend:
                Intent intent1 = new Intent(getApplicationContext(), InviteFriends.class);
                intent1.putExtra("data", 1);
                startActivity(intent1);
                break;
            case R.id.share:

                // The no-argument ScreenShot checks storage permission before anything is
                // captured.
                ScreenShot();
                break;

            default:
                break;
        }
        return true;
    }

    private void shareTextUrl() {
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("refereal/" + MeriTeam.readFromPreferences(getApplicationContext(), "id", ""))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).addContentMetadata("userId", MeriTeam.readFromPreferences(getApplicationContext(), "user_id", ""));
        LinkProperties linkProperties=new LinkProperties().setChannel("any")
                .setFeature("sharing");
        branchUniversalObject.generateShortUrl(this, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    Log.i("MyApp", "got my Branch link to share: " + url);
                }
                else{
                    Log.e("error",error.toString());
                }
            }
        });
        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(this, "Check this out!", "This app is awesome: ")
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);
        branchUniversalObject.showShareSheet(this, linkProperties,
                shareSheetStyle,
                new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                    }

                    @Override
                    public void onShareLinkDialogDismissed() {
                    }

                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                        Log.e("LinkShared","success");
                    }

                    @Override
                    public void onChannelSelected(String channelName) {
                    }
                });
    }

    // asks for storage permission if needed, otherwise takes the screenshot
    private void ScreenShot() {

              // Without permission this only asks for it and returns, so nothing is captured on
              // this call.
              if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                    marshMallowPermission.requestPermissionForExternalStorage();
                } else {
                    takeScreenshot();
                }

    }

    @Override
    public void onBackPressed() {
        // A ChallengeUser form added by onClick sits on the back stack under this tag; back closes
        // it first and keeps the activity open.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ChallengeUser");
        if (fragment instanceof ChallengeUser) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Leaving the screen stops the countdown loop. Result code 7 is set before
            // super.onBackPressed finishes the activity, so the caller receives it.
            if (runnable != null && handler != null) {
                handler.removeCallbacks(runnable);
            }
            Intent intent = new Intent();
            setResult(7, intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the create button is registered, and its action depends on the page. Page 2 adds
        // the ChallengeUser form over R.id.container and pushes it onto the back stack so back
        // pops it. Page 0 stops the timer and opens EditTeam with request code 1. Pages 1 and 3 do
        // nothing, since the button is hidden there.
        if(Validater.validateDateAndTime(MeriTeam.readFromPreferences(getApplicationContext(), "match_on", "")).equals("")) {
            if (v.getId() == R.id.create && viewPager.getCurrentItem() == 2) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_up_in, R.anim.fade_out).add(R.id.container, new ChallengeUser(), "ChallengeUser").addToBackStack("ChallengeUser").commit();
            } else if (v.getId() == R.id.create && viewPager.getCurrentItem() == 0) {
                if (runnable != null && handler != null) {
                    handler.removeCallbacks(runnable);
                }
                Intent intent = new Intent(getApplicationContext(), EditTeam.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            }
        }
        else
        {
            // In started mode, every tap on the button only shows this toast.
            MeriTeam.showAToast("League has already started");
        }
    }

    private void initializeTimer(final String date) {
        // An empty date posts nothing and leaves runnable null.
        if (!date.equals("")) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Reposting before the work means the countdown keeps ticking once a second
                    // even when parsing throws. The loop ends only through removeCallbacks in
                    // onBackPressed, onClick, onActivityResult or onDestroy.
                    handler.postDelayed(this, 1000);
                    try {
                        // The stored time is parsed as yyyy-MM-dd HH:mm:ss in the fixed GMT-04:00
                        // offset. The later zone settings on the formats feed only the log lines;
                        // the difference below is taken between two instants and does not depend
                        // on them.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
                        Date futureDate = simpleDateFormat.parse(date);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        Log.d("futureDate", simpleDateFormat.format(futureDate));
                        TimeZone.setDefault(TimeZone.getTimeZone("IST"));
                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        f.setTimeZone(TimeZone.getTimeZone("GMT"));
                        Date currentDate = new Date();
                        f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        Log.d("CurrentDate", simpleDateFormat.format(currentDate));
                        // Once the current time passes the target, the four fields are no longer
                        // updated and keep their last values.
                        if (!currentDate.after(futureDate)) {
                            long diff = futureDate.getTime() - currentDate.getTime();
                            // Example: diff 90,061,000 ms gives 1 day (86,400,000). The remainder
                            // 3,661,000 gives 1 hour, 61,000 gives 1 minute and 1,000 gives 1
                            // second, shown as 01 01 01 01. Padding is to two digits, so 100 or
                            // more days shows three.
                            long days = diff / (24 * 60 * 60 * 1000);
                            diff -= days * (24 * 60 * 60 * 1000);
                            long hours = diff / (60 * 60 * 1000);
                            diff -= hours * (60 * 60 * 1000);
                            long minutes = diff / (60 * 1000);
                            diff -= minutes * (60 * 1000);
                            long seconds = diff / 1000;

                            textDays.setText("" + String.format("%02d", days));
                            textHours.setText("" + String.format("%02d", hours));
                            textMinutes.setText("" + String.format("%02d", minutes));
                            textSeconds.setText("" + String.format("%02d", seconds));
                            Log.v("LOG3", " " + String.format("%02d", days) + " " + String.format("%02d", hours) + " " + String.format("%02d", minutes) + " " + String.format("%02d", seconds));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A delay of 0 queues the first tick at once on the main thread, so the fields fill
            // without waiting a second.
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public void invalidateListner() {
        // Reached through ChallengeUser.InvalidateFragment. It closes the form and reloads the
        // Challenges page only when the adapter's fragment at index 2 is a MyLeagueChallenge;
        // otherwise the form stays open.
        Fragment challengesFragment = adapter.getRegisteredFragment(2);
        if (challengesFragment instanceof MyLeagueChallenge) {
            getSupportFragmentManager().popBackStack();
            ((MyLeagueChallenge) challengesFragment).onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any returning activity that sets
        // 8 re-runs initializeTimer in pre-start mode, or stops the countdown otherwise.
        if (resultCode == 8) {
            Log.d("locked_on","Restart");
            if(Validater.validateDateAndTime(MeriTeam.readFromPreferences(getApplicationContext(), "match_on", "")).equals("")) {
                initializeTimer(MeriTeam.readFromPreferences(getApplicationContext(), "match_on", ""));
            }else
            {
                if (runnable != null && handler != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }
    public void takeScreenshot() {
        Date now = new Date();
        // Names come from the time to the second in 12-hour form, so captures in the same second,
        // or twelve hours apart on the same day, share a name, and the later file replaces the
        // earlier.
        CharSequence date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
        try {

            // create bitmap screen capture
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";
            getWindow().getDecorView().findViewById(android.R.id.content).clearFocus();
            View v1 = getWindow().getDecorView().findViewById(android.R.id.content);
            // The content view's drawing cache holds its rendered pixels only while enabled, so
            // the bitmap is taken between enabling and disabling it.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            // try-with-resources closes the stream even when compress throws, and the outer catch
            // then shows the failure toast. Quality 100 is JPEG's highest setting.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            }
            // Reached only after the file is written and closed, so the receiving app gets a
            // complete image.
            ScreenShot(imageFile);

        } catch (Throwable e) {
            // errors may come out of bitmap or file handling
            e.printStackTrace();
            MeriTeam.showAToast("Screenshot could not be saved");
        }
    }

    public void ScreenShot(File file) {
        Uri uri = Uri.fromFile(file);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent chooser = Intent.createChooser(intent, "Share Screenshot");
            startActivityForResult(chooser, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        // The ad view is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        Log.d("TAG","onPause() Activity");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG","onResume() Activity");
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Cancels the countdown so the Handler keeps no pending tick that would update views of a
        // destroyed activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
