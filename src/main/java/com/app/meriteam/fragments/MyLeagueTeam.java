/*
 * Fetches the team for the league stored in preferences and lists it with pull-to-refresh. The
 * first time the page becomes visible, and on each pull, ApiCall posts league_id and access_token
 * from preferences to WebServices.myLeagueTeam through a GetData task. Its onPostExecute stops the
 * spinner, and onDone rebuilds arrayList from four Parser groups (batsmen, all-rounders, wicket
 * keepers, then bowlers) and sets a new MyTeamLeagueAdapter on the list. A reply carrying
 * "message" is shown as a toast and leaves an empty list. The _areLecturesLoaded flag ties
 * setUserVisibleHint to onDestroyView, so a rebuilt view loads once again.
 */
package com.app.meriteam.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.MyTeamLeagueAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.listener.RecyclerItemClickListener;
import com.app.meriteam.pojo.MyTeam;
import com.app.meriteam.utils.DividerItemDecoration;
import com.app.meriteam.utils.VerticalSpaceItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyLeagueTeam extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Set once the first request has been issued, so later visibility changes do not reload; only
     * onRefresh requests again, until a new view is made.
     */
    boolean _areLecturesLoaded = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rebuilt from scratch by each reply in onDone, so a new response replaces the old rows rather
     * than adding to them.
     */
    private ArrayList<MyTeam> arrayList;
    /**
     * A new instance is made for each reply and set on the list.
     */
    private MyTeamLeagueAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout mainLayout;
    private LinearLayout top;
    private TextView empty;
    private View views;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_league_team_recycler_view, container, false);
    }

    // Loads the team only the first time this page becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A newly made GetData is always in the PENDING state, so only the visibility and the flag
        // decide. The flag is set even when ApiCall finds no network, so after that toast only a
        // pull retries.
        if (isVisibleToUser && !_areLecturesLoaded && new GetData().getStatus().equals(AsyncTask.Status.PENDING)) {
            ApiCall();
            _areLecturesLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next visibility change load again for the new view, whose
        // list starts without an adapter.
        _areLecturesLoaded = false;
    }

    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            // Screen name and client id are set on the shared tracker before the hit, so the
            // screen view is sent under this screen name and the stored user_id.
            mTracker.setScreenName("MyLeague Team");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initializeRecyclerView must run before initialize, which passes recyclerView to
        // ViewCompat; in the other order that call would get null on the first view.
        trackAnalytics();
        initializeRecyclerView(view);
        initializeRefreshView(view);
        initialize(view);
    }

    private void initializeRefreshView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        TypedValue typed_value = new TypedValue();
        // Resolves the theme's action bar height attribute to a dimension resource id, which the
        // next line turns into pixels.
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        // The spinner's end offset is the action bar height: if the attribute is 56dp at a density
        // of 3, the spinner comes to rest 168 pixels below the layout's top.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        if (!mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
        }

        // The spinner starts here for the first load; onPostExecute stops it, or ApiCall when
        // offline.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initialize(View view) {
        empty = (TextView) view.findViewById(R.id.empty);
        top = (LinearLayout) view.findViewById(R.id.top);
        views = view.findViewById(R.id.view);
        // Turns off nested scrolling for the list, so its scrolls are not handed on to
        // nested-scrolling parents.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    /**
     * Posts league_id and access_token from preferences; a missing preference is sent as "". With
     * no network nothing is sent: a toast is shown and the spinner stops.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // accumulate on a fresh key stores the string as it is, so the body is one object
                // with two string fields.
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                // A new task is made for every call, since an AsyncTask can be executed only once;
                // its result comes back in onPostExecute.
                new GetData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void initializeRecyclerView(View view) {
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
        empty = (TextView) view.findViewById(R.id.empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

            }
        }));
    }

    @Override
    public void onRefresh() {
        // Runs on a pull whatever the flag says; the layout has already shown its spinner, which
        // onPostExecute or the offline branch stops.
        ApiCall();
    }

    private class GetData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            // Stays null when postData throws, and onDone then reports the server as not
            // responding.
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.myLeagueTeam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Stops the spinner for both the first load and a pull, before the list is rebuilt.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);
        }

        private void onDone(JSONObject object) {
            try {
                // Starting a fresh list means a reply with a message, or no reply at all, still
                // ends with an empty adapter, which clears rows from an earlier load.
                arrayList = new ArrayList<>();
                if (object != null) {
                    if (!object.has("message")) {
                        // Each group is parsed once to test for entries and again for the copy.
                        // Groups are appended in this order, so 4 batsmen, 3 all-rounders, 1
                        // wicket keeper and 3 bowlers give rows 0-3 batsmen, 4-6 all-rounders, 7
                        // the keeper and 8-10 bowlers.
                        if (!Parser.parserJSONObjectMyTeamBatsman(object).isEmpty()) {
                            ArrayList<MyTeam> team = Parser.parserJSONObjectMyTeamBatsman(object);
                            for (int i = 0; i < team.size(); i++) {
                                // Copies the seven fields into a new MyTeam, so the list holds its
                                // own objects rather than the parser's.
                                arrayList.add(new MyTeam(team.get(i).getPlayer(),
                                        team.get(i).getPhoto(), team.get(i).getId(),
                                        team.get(i).getScore(),
                                        team.get(i).getTeam(),
                                        team.get(i).getRole(),
                                        team.get(i).getCost()));
                            }
                        }
                        if (!Parser.parserJSONObjectMyTeamAllRounder(object).isEmpty()) {
                            ArrayList<MyTeam> team = Parser.parserJSONObjectMyTeamAllRounder(object);
                            for (int i = 0; i < team.size(); i++) {
                                arrayList.add(new MyTeam(team.get(i).getPlayer(),
                                        team.get(i).getPhoto(), team.get(i).getId(),
                                        team.get(i).getScore(),
                                        team.get(i).getTeam(),
                                        team.get(i).getRole(),
                                        team.get(i).getCost()));
                            }
                        }
                        if (!Parser.parserJSONObjectMyTeamWicketKeeper(object).isEmpty()) {
                            ArrayList<MyTeam> team = Parser.parserJSONObjectMyTeamWicketKeeper(object);
                            for (int i = 0; i < team.size(); i++) {
                                arrayList.add(new MyTeam(team.get(i).getPlayer(),
                                        team.get(i).getPhoto(), team.get(i).getId(),
                                        team.get(i).getScore(),
                                        team.get(i).getTeam(),
                                        team.get(i).getRole(),
                                        team.get(i).getCost()));
                            }
                        }
                        if (!Parser.parserJSONObjectMyTeamBowler(object).isEmpty()) {
                            ArrayList<MyTeam> team = Parser.parserJSONObjectMyTeamBowler(object);
                            for (int i = 0; i < team.size(); i++) {
                                arrayList.add(new MyTeam(team.get(i).getPlayer(),
                                        team.get(i).getPhoto(), team.get(i).getId(),
                                        team.get(i).getScore(),
                                        team.get(i).getTeam(),
                                        team.get(i).getRole(),
                                        team.get(i).getCost()));
                            }
                        }
                    } else if (object.has("message")) {
                        // The server's message text is shown to the user as it is, and the list
                        // stays empty.
                        MeriTeam.showAToast(object.getString("message"));
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
                // Reached only when no step above threw; if parsing throws, the list keeps the
                // adapter it already had.
                adapter = new MyTeamLeagueAdapter(arrayList, getActivity());
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
