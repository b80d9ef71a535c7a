package com.app.meriteam.activities;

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

/**
 * Screen that shows the questions and answers of Constants.Faq inside the same navigation drawer
 * as HowToPlay.
 */
public class Faq extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigation_view;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private CircleImageView profile_pic;
    private TextView toolbarText;
    private TextView name;
    private TextView edit_profile;
    private TextView faq;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        initializeDrawer();
        initializeAdsBanner();
        trackAnalytics();
    }

    private void initializeAdsBanner(){
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void trackAnalytics(){
        Tracker mTracker =MeriTeam.getDefaultTracker();
        if(mTracker!=null) {
            mTracker.setScreenName("FAQ");
            mTracker.setClientId(MeriTeam.readFromPreferences(getApplicationContext(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initializeDrawer(){

        drawerLayout=findViewById(R.id.drawer_layout);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbarText=findViewById(R.id.toolbarText);
        toolbarText.setText(Constants.faq);

        navigation_view=findViewById(R.id.navigation_view);
        navigation_view.setCheckedItem(R.id.faq);
        setupDrawerContent(navigation_view);

        actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        View headerLayout=navigation_view.getHeaderView(0);

        name=(TextView) headerLayout.findViewById(R.id.name);
        faq = (TextView) findViewById(R.id.faq_text);
        faq.setText(Constants.Faq);

        name.setText(MeriTeam.readFromPreferences(getApplicationContext(),"name",""));
        edit_profile=(TextView) headerLayout.findViewById(R.id.edit_profile);
        edit_profile.setOnClickListener(this);
        profile_pic=(CircleImageView) headerLayout.findViewById(R.id.profile_pic);
        if(!MeriTeam.readFromPreferences(getApplicationContext(),"profile_pic","").equals("")){
            profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(MeriTeam.readFromPreferences(getApplicationContext(),"profile_pic","")));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.invite_friend:
                Intent intent=new Intent(getApplicationContext(),InviteFriends.class);
                intent.putExtra("data",2);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * As in HowToPlay, except that faq is this screen (it only closes the drawer) and how_to
     * leaves for HowToPlay.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.faq:
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.invite_friend:
                        Intent intent=new Intent(getApplicationContext(),InviteFriends.class);
                        intent.putExtra("data",2);
                        startActivity(intent);
                        break;
                    case R.id.my_league:
                        Intent intent_league=new Intent(getApplicationContext(),Home.class);
                        intent_league.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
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
                    case R.id.how_to:
                        Intent intent_how_to=new Intent(getApplicationContext(),HowToPlay.class);
                        intent_how_to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_how_to);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                        finish();
                        break;
                    case R.id.contactus:
                        Intent _Intent = new Intent(android.content.Intent.ACTION_VIEW);
                        Uri data = Uri.parse("mailto:" + "contact@sample.example" + "?subject=" + "Contact Us" + "&body=" + "");
                        _Intent.setData(data);
                        startActivity(_Intent);
                        break;
                    case R.id.love_app:
                        DialogFragment dialogFragment= LovetheAppDialog.newInstance();
                        dialogFragment.show(getSupportFragmentManager().beginTransaction(), Constants.Love);
                        menuItem.setChecked(false);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.logout:
                        logout();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void logout(){
        if(MeriTeam.isNetworkAvailable()) {
            DialogFragment dialogFrag = Logout.newInstance();
            dialogFrag.setCancelable(false);
            dialogFrag.show(getSupportFragmentManager().beginTransaction(), Constants.Logout);
        }
        else{
            MeriTeam.showAToast(Constants.Internet);
        }
    }

    @Override
    public void onBackPressed() {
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
        // Only edit_profile uses this listener.
        Intent intent=new Intent(getApplicationContext(),EditProfile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        menu.removeItem(R.id.action_search);
        menu.removeItem(R.id.points);
        menu.removeItem(R.id.share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
