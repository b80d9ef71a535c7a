/*
 * Shows the user's profile header above a pager with ACTIVE and HISTORY league tabs; the name,
 * favourite player, picture and points balance in the header are read from preferences. initialize
 * fills the header and builds the pager once per view. reloadFragment asks both tab fragments to
 * refresh. The static noti lets other code redraw the balance on whichever instance last created
 * its view, and onDestroyView clears that reference.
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
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.SecondViewPagerAdapter;
import com.app.meriteam.app.MeriTeam;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyLeagues extends Fragment {
    private TextView favPlayer, name;
    private CircleImageView profile_pic;
    /**
     * Static, so it holds the view of the most recently created instance; noti() writes to that
     * one. It is cleared when that view is destroyed.
     */
    private static TextView points;

    private TabLayout tabLayout;
    private SecondViewPagerAdapter adapter;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myleague_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initialize(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compared by identity, so only the instance whose view the static field still refers to
        // clears it; a newer instance's header stays reachable by noti.
        if (points == getView().findViewById(R.id.points)) {
            points = null;
        }
    }

    private void initialize(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager1);
        setupViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        profile_pic = (CircleImageView) view.findViewById(R.id.profile_pic);
        points = (TextView) view.findViewById(R.id.points);
        // A stored balance of 250 shows as "250 Pts"; with none stored the text is " Pts".
        points.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance", "") + " Pts");
        // The picture is stored as a base64 string; when it is empty, the layout's own image is
        // left in place.
        if (!MeriTeam.readFromPreferences(getActivity(), "profile_pic", "").equals("")) {
            profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(MeriTeam.readFromPreferences(getActivity(), "profile_pic", "")));
        }
        name = (TextView) view.findViewById(R.id.name);
        name.setText(MeriTeam.readFromPreferences(getActivity(), "name", ""));
        favPlayer = (TextView) view.findViewById(R.id.favPlayer);
        favPlayer.setText(MeriTeam.readFromPreferences(getActivity(), "favorite_player", ""));
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new SecondViewPagerAdapter(getChildFragmentManager());
        // Tab order matters: reloadFragment expects ACTIVE at position 0 and HISTORY at position
        // 1.
        adapter.addFragment(new ActiveLeagueExpandView(), "ACTIVE");
        adapter.addFragment(new HistroyLeagueExpandView(), "HISTORY");
        viewPager.setAdapter(adapter);
    }

    public void reloadFragment() {
        // A page that is not of the expected type, null included, is skipped with an error log, so
        // a call made before the pages exist refreshes nothing.
        Fragment frg = adapter.getRegisteredFragment(0);
        if (frg instanceof ActiveLeagueExpandView) {
            ((ActiveLeagueExpandView) frg).onRefresh();
        } else {
            Log.e("Fragment", "error");
        }
        Fragment frg1 = adapter.getRegisteredFragment(1);
        if (frg1 instanceof HistroyLeagueExpandView) {
            ((HistroyLeagueExpandView) frg1).onRefresh();
        } else {
            Log.e("Fragment", "error");
        }
    }

    // Refreshes the points balance shown in the header
    public static void noti() {
        // Does nothing while no view is shown, when points is null.
        if (points != null) {
            points.setText(MeriTeam.readFromPreferences(MeriTeam.getAppContext(), "points_balance", "") + " Pts");
        }
    }
}
