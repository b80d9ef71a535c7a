/*
 * Shows a static rules screen inside the app's navigation-drawer shell. onCreate inflates the
 * layout chosen by layout(), sets up the toolbar and drawer, fills the drawer header from saved
 * preferences, loads a banner ad and sends one analytics screen view. The protected hooks
 * layout(), screenName(), drawerItem() and showText() let a subclass reuse the whole shell with
 * its own content. Drawer items, the toolbar menu, the header's edit-profile link and Back move to
 * other activities, most of them by clearing the task and finishing this one. The banner is
 * paused, resumed and destroyed along with the activity.
 */
package com.app.meriteam.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.fragments.Logout;
import com.app.meriteam.fragments.LovetheAppDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

/**
 * The click listener is registered only on the drawer header's edit_profile view, so onClick
 * always means opening the profile editor.
 */
public class HowToPlay extends AppCompatActivity implements View.OnClickListener{

    private DrawerLayout drawerLayout;
    private NavigationView navigation_view;
    private Toolbar toolbar;
    /**
     * Kept as a field because onPostCreate and onConfigurationChanged must forward to the same
     * toggle that the drawer listens to.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private CircleImageView profile_pic;
    private TextView toolbarText;
    private TextView name;
    private TextView edit_profile;
    private TextView how_to,score_rule, rules_team;
    /**
     * Stays null until initializeAdsBanner runs, which is why the lifecycle methods check it
     * before use.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initializeDrawer and initializeAdsBanner, because
        // both look up views with findViewById.
        setContentView(layout());

        initializeDrawer();
        initializeAdsBanner();
        trackAnalytics();
    }

    /** The layout, analytics screen name and drawer item of this screen. Faq gives its own. */
    protected int layout() {
        return R.layout.activity_howtoplay;
    }

    protected String screenName() {
        return "How To Play";
    }

    protected int drawerItem() {
        return R.id.how_to;
    }

    private void initializeAdsBanner(){
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the banner fills in later and the activity does not wait for
        // it.
        mAdView.loadAd(adRequest);
    }

    private void trackAnalytics(){
        // The tracker may be null, and then no screen view is sent at all.
        Tracker mTracker =MeriTeam.getDefaultTracker();
        if(mTracker!=null) {
            mTracker.setScreenName(screenName());
            // The client id is the saved "user_id", or an empty string when nothing has been saved
            // yet.
            mTracker.setClientId(MeriTeam.readFromPreferences(getApplicationContext(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initializeDrawer(){

        drawerLayout=findViewById(R.id.drawer_layout);
        toolbar=findViewById(R.id.toolbar);
        // setSupportActionBar must come first; before it, getSupportActionBar has no toolbar to
        // return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarText=findViewById(R.id.toolbarText);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        navigation_view=findViewById(R.id.navigation_view);
        // Highlights this screen's entry in the drawer; a subclass that overrides drawerItem gets
        // its own entry checked instead.
        navigation_view.setCheckedItem(drawerItem());
        if(navigation_view!=null){
            setupDrawerContent(navigation_view);
        }

        // The toggle links the toolbar's navigation icon to the drawer, so tapping it opens and
        // closes the drawer.
        actionBarDrawerToggle=setupDrawerToggle();
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // name, edit_profile and profile_pic are looked up in header 0 of the navigation view.
        View headerLayout=navigation_view.getHeaderView(0);

        name=(TextView) headerLayout.findViewById(R.id.name);
        // showText fills the rules views from the activity layout, not the header, so it can run
        // at any point after setContentView.
        showText();

        // Shows an empty name when no "name" has been saved.
        name.setText(MeriTeam.readFromPreferences(getApplicationContext(),"name",""));
        edit_profile=(TextView) headerLayout.findViewById(R.id.edit_profile);
        edit_profile.setOnClickListener(this);
        profile_pic=(CircleImageView) headerLayout.findViewById(R.id.profile_pic);
        // The picture is saved as a base64 string; it is decoded only when non-empty, otherwise
        // the layout's default image stays.
        if(!MeriTeam.readFromPreferences(getApplicationContext(),"profile_pic","").equals("")){
            profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(MeriTeam.readFromPreferences(getApplicationContext(),"profile_pic","")));
        }
    }


    /**
     * how_to, rules_team and score_rule are looked up in the activity layout. The rules text comes
     * from Constants, not from string resources.
     */
    protected void showText(){
        how_to = (TextView) findViewById(R.id.how_to);
        rules_team = (TextView) findViewById(R.id.rules_team);
        score_rule = (TextView) findViewById(R.id.score_rule);

        how_to.setText(Constants.How_To);


        rules_team.setText(Constants.Rules_for_Team);

        score_rule.setText(Constants.Scoring_Rules);
    }

    private ActionBarDrawerToggle setupDrawerToggle(){
        return new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after creation makes the toolbar icon match whether the drawer was restored open
        // or closed.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle recompute its icon when orientation or screen size changes without
        // recreating the activity.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for every item, including ones not listed here, marks all menu selections
        // as handled by this activity.
        switch (item.getItemId()){
            case android.R.id.home:
                // The home button opens the drawer instead of navigating up.
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.invite_friend:
                Intent intent=new Intent(getApplicationContext(),InviteFriends.class);
                // Sends the extra "data" with value 2, the same value the drawer's invite item
                // sends.
                intent.putExtra("data",2);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Leaving for Home, AddMorePoints, HowToPlay or Faq clears the task and finishes this activity,
     * so the target becomes the only screen. Choosing this screen's own item just closes the drawer.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Checked before the switch so the screen's own item never restarts itself; on
                // HowToPlay this catches how_to, while in a subclass with another drawerItem the
                // how_to case below is reached and starts HowToPlay.
                if (menuItem.getItemId() == drawerItem()) {
                    drawerLayout.closeDrawers();
                    return true;
                }
                switch (menuItem.getItemId()){
                    case R.id.how_to:
                        Intent intent_how_to=new Intent(getApplicationContext(),HowToPlay.class);
                        // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties
                        // the task so the new screen has nothing behind it.
                        intent_how_to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_how_to);
                        // Must follow startActivity to replace the default transition with a
                        // slide-in and fade-out.
                        overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                        finish();
                        break;
                    case R.id.invite_friend:
                        // Unlike the other screens, the invite screen is opened without finishing,
                        // so Back returns here.
                        Intent intent=new Intent(getApplicationContext(),InviteFriends.class);
                        intent.putExtra("data",2);
                        startActivity(intent);
                        break;
                    case R.id.my_league:
                        Intent intent_league=new Intent(getApplicationContext(),Home.class);
                        intent_league.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Home receives "flag" 0 from the drawer, while onBackPressed sends 1.
                        intent_league.putExtra("flag",0);
                        startActivity(intent_league);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                        finish();
                        break;
                    case R.id.add_more:
                        Intent intent_add_more=new Intent(getApplicationContext(),AddMorePoints.class);
                        intent_add_more.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_add_more);
                            overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                            finish();
                            break;
                        case R.id.faq:
                            Intent intent_faq=new Intent(getApplicationContext(),Faq.class);
                            intent_faq.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent_faq);
                            overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                            finish();
                        break;
                    case R.id.contactus:
                        // ACTION_VIEW with a mailto URI hands off to whatever mail app handles it,
                        // with the subject filled in and an empty body.
                        Intent _Intent = new Intent(android.content.Intent.ACTION_VIEW);
                        Uri data = Uri.parse("mailto:" + "contact@sample.example" + "?subject=" + "Contact Us" + "&body=" + "");
                        _Intent.setData(data);
                        startActivity(_Intent);
                        break;
                    case R.id.love_app:
                        DialogFragment dialogFragment= LovetheAppDialog.newInstance();
                        // Shown as a fragment tagged Constants.Love; the item is then unchecked so
                        // the drawer highlight does not stay on the dialog entry.
                        dialogFragment.show(getSupportFragmentManager().beginTransaction(), Constants.Love);
                        menuItem.setChecked(false);
                        drawerLayout.closeDrawers();
                        menuItem.setChecked(false);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.logout:
                        logout();
                        break;
                    default:
                        break;
                }
                // Returning true tells the NavigationView the selection was consumed.
                return true;
            }
        });
    }

    private void logout(){
        // The logout dialog only appears when the network is reachable; otherwise only a toast is
        // shown.
        if(MeriTeam.isNetworkAvailable()) {
            DialogFragment dialogFrag = Logout.newInstance();
            // Not cancelable, so the dialog can only be left through its own buttons, not Back or
            // an outside tap.
            dialogFrag.setCancelable(false);
            dialogFrag.show(getSupportFragmentManager().beginTransaction(), Constants.Logout);
        }
        else{
            MeriTeam.showAToast(Constants.Internet);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; Home is then started in a fresh, cleared task with "flag"
        // 1, so Back never leaves the app from here.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag",1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Opens EditProfile as the only screen in a new task and finishes this one.
        Intent intent=new Intent(getApplicationContext(),EditProfile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
        finish();
    }

    private void shareTextUrl() {
        // The canonical identifier is built from the saved "id" and the metadata carries the saved
        // "user_id"; either is empty when nothing has been saved.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("refereal/" + MeriTeam.readFromPreferences(getApplicationContext(),"id",""))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("userId", MeriTeam.readFromPreferences(getApplicationContext(),"user_id",""));
        LinkProperties linkProperties=  new LinkProperties()
                .setChannel("any")
                .setFeature("sharing");
        // Short-link generation is asynchronous; its result is only logged, and the share sheet
        // below builds its own link from the same object and properties.
        branchUniversalObject.generateShortUrl(getApplicationContext(), linkProperties,new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    Log.i("MyApp", "got my Branch link to share: " + url);
                }
                else
                {
                    Log.e("error",error.toString());
                }
            }
        });

        // The sheet lists Facebook and email first and puts the remaining targets behind a "Show
        // more" entry.
        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(getApplicationContext(), "Check this out!", "This app is awesome: ")
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);

        branchUniversalObject.showShareSheet(this, linkProperties, shareSheetStyle,  new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {
            }

            @Override
            public void onShareLinkDialogDismissed() {
            }

            @Override
            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                // Logs "success" whatever the value of error.
                Log.e("LinkShared","success");
            }

            @Override
            public void onChannelSelected(String channelName) {
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu is inflated and three items are removed, so this screen shows only what
        // remains, such as invite_friend.
        getMenuInflater().inflate(R.menu.menu,menu);
        menu.removeItem(R.id.action_search);
        menu.removeItem(R.id.points);
        menu.removeItem(R.id.share);
        return super.onCreateOptionsMenu(menu);
    }

    private void alertLogout(){
        AlertDialog.Builder builder;
        // Confirming with "Yes" calls logout(), which then shows the Logout dialog or, when
        // offline, the no-internet toast.
        builder = new AlertDialog.Builder(HowToPlay.this);
        builder.setTitle("Are you sure you want to logout?");
        builder.setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        logout();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause so it stops work while the activity is still fully
        // valid.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        Log.d("TAG", "onPause() Activity");
    }

    @Override
    public void onResume() {
        // super.onResume runs first so the activity is active before the ad resumes.
        super.onResume();
        Log.d("TAG", "onResume() Activity");
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroying the ad releases its resources before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
