/*
 * Hosts two leaderboard pages, ALL and FRIENDS, in a ViewPager with a TabLayout whose tabs follow
 * the pager. ScreenShot forwards to whichever page is showing.
 */
package com.app.meriteam.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meriteam.R;
import com.app.meriteam.adapters.SecondViewPagerAdapter;

public class LeaderBoard extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SecondViewPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaderboard_layout, container, false);
    }

    private void initialize(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The adapter is set before setupWithViewPager so the tabs take their titles from it.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the ALL page.
        viewPager.setCurrentItem(0);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are fragments nested in this one.
        adapter = new SecondViewPagerAdapter(getChildFragmentManager());
        // The order of addFragment sets the page index: 0 is ALL and 1 is FRIENDS.
        adapter.addFragment(AllLeaderBoard.newInstance("Top 50 users"), "ALL");
        adapter.addFragment(FriendsLeaderBoard.newInstance("Top 50 friends"), "FRIENDS");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void ScreenShot() {
        // Depends on adapter and viewPager, which are only set once onViewCreated has run. If no
        // page is registered at the current index, or it is of another type, only an error is
        // logged.
        final Fragment fragment = adapter.getRegisteredFragment(viewPager.getCurrentItem());
        if (fragment instanceof AllLeaderBoard) {
            ((AllLeaderBoard) fragment).takeScreenshot();
        } else if (fragment instanceof FriendsLeaderBoard) {
            ((FriendsLeaderBoard) fragment).takeScreenshot();
        } else {
            Log.e("KEYS", "ERROR");
        }
    }
}
