/*
 * Loads the details of the league stored in preferences and shows them in three tabs. The first
 * time the page becomes visible, APICall posts league_id and access_token to
 * WebServices.leagueIntro through a GetLeagueData task, which shows a non-cancelable progress
 * dialog until the reply arrives. onDone reads the "league" object and collects its info text, its
 * match list and its optional prizes. It then builds an Info, Matches and PRIZES pager, links it
 * to the tab strip and opens on Matches. onViewCreated only finds the pager and the tabs; their
 * content waits for the reply.
 */
package com.app.meriteam.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meriteam.R;
import com.app.meriteam.adapters.SecondViewPagerAdapter;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.AllPojos;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLeaguesInfo extends Fragment {
    /**
     * Set when the first load is started and cleared nowhere in this class, so setUserVisibleHint
     * requests the details at most once per instance.
     */
    boolean _areLecturesLoaded = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SecondViewPagerAdapter adapter;
    private String info;
    /**
     * Rebuilt from the reply's "matches" array each time a league object arrives.
     */
    private ArrayList<AllPojos> matches;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myleague_info_layout, container, false);
    }

    // Loads the league details only the first time this page becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A new GetLeagueData is always PENDING, so only the visibility and the flag decide;
        // making it also builds its dialog from the current activity.
        if (isVisibleToUser && !_areLecturesLoaded && new GetLeagueData().getStatus().equals(AsyncTask.Status.PENDING)) {
            APICall();
            _areLecturesLoaded = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackAnalytics();
        initialize(view);
    }

    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("MyLeague Info");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void APICall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetLeagueData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no network only a toast is shown, and the flag set by the caller stops later
            // visibility changes from trying again.
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    private void initialize(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager1);
        // Both are only looked up here; setupViewPager fills the pager once the reply arrives.
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
    }

    private void setupViewPager(ViewPager viewPager, String info, ArrayList<AllPojos> details, JSONObject prizes) {
        // A new adapter is made on each call, with positions 0 Info, 1 Matches and 2 PRIZES, which
        // the selection in onDone relies on.
        adapter = new SecondViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(InfoLeague.newInstance(info), "Info");
        adapter.addFragment(new MyLeagueMatches(), "Matches");
        // prizes is null when the reply has no "prizes" object.
        adapter.addFragment(PrizesInLeague.newInstance(prizes), "PRIZES");

        viewPager.setAdapter(adapter);
    }

    private class GetLeagueData extends AsyncTask<String, Void, JSONObject> {
        /**
         * Built when the task object is made, using the fragment's activity at that moment.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            dialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it; only onPostExecute does.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.leagueIntro);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            onDone(jsonObject);
        }

        private void onDone(JSONObject object) {
            try {
                if (object != null) {
                    // A reply carrying "message" is dropped without a toast, and one with no
                    // "league" object builds no tabs.
                    if (!object.has("message")) {
                        if (object.has("league")) {
                            matches = new ArrayList<>();
                            JSONObject jsonObject = object.getJSONObject("league");
                            // getString throws when "info" is missing; the catch below then skips
                            // the whole pager setup.
                            info = jsonObject.getString("info");
                            if (jsonObject.has("matches")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("matches");
                                if (jsonArray.length()  != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = jsonArray.getJSONObject(i);
                                        // Every match needs team1, team2, match_on, team1_logo and
                                        // team2_logo, and match_on goes through
                                        // MeriTeam.DateConvertToTime. A missing field throws and
                                        // stops the setup, so two well-formed matches give a list
                                        // of two, while one broken match leaves no tabs at all.
                                        matches.add(new AllPojos(data.getString("team1"), data.getString("team2"), MeriTeam.DateConvertToTime(data.getString("match_on")), data.getString("team1_logo"), data.getString("team2_logo")));
                                    }
                                }
                            }
                            JSONObject prize = null;
                            if (jsonObject.has("prizes")) {
                                prize = jsonObject.getJSONObject("prizes");
                            }
                            setupViewPager(viewPager, info, matches, prize);
                            // The tab strip is linked only after the adapter is set, so it takes
                            // its three titles from it.
                            tabLayout.setupWithViewPager(viewPager);
                            // Opens on the Matches tab, at position 1.
                            viewPager.setCurrentItem(1);
                        }
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
