/*
 * Shows the matches of the user's league in a list with swipe-to-refresh. When the page first
 * becomes visible, ApiCall posts the stored league_id and access_token to the league matches
 * service through GetData, whose onDone parses the rows and sets a new adapter; onRefresh repeats
 * the same request. The spinner is turned on when the view is made and turned off when the request
 * finishes or cannot start.
 */
package com.app.meriteam.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.MyMatchesLeagueAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.Matches;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyLeagueMatches extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyMatchesLeagueAdapter adapter;
    private ArrayList<Matches> arrayList;
    private TextView empty;
    /**
     * Set when the first visible load starts; nothing in this class clears it, so later reloads
     * for this instance come only from onRefresh.
     */
    boolean _areLecturesLoaded = false;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackAnalytics();
        initializeRecyclerView(view);
        initialize(view);
        initializeRefreshView(view);
    }

    /**
     * Sends one screen-view hit tagged with the stored user_id as client id; nothing is sent when
     * no tracker is available.
     */
    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("MyLeague Matches");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Loads only the first time the page is shown; a newly made GetData always reports PENDING, so
     * the flag is what stops later visibility changes from refetching.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !_areLecturesLoaded && new GetData().getStatus().equals(AsyncTask.Status.PENDING)) {
            ApiCall();
            _areLecturesLoaded = true;
        }
    }

    /**
     * The progress offset equals the action bar height so the spinner rests below the bar. The
     * spinner starts visible and is cleared in GetData.onPostExecute, or by ApiCall when offline.
     */
    private void initializeRefreshView(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

        if (!mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
        }

        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Offline, the spinner is stopped here because no task will run to clear it.
     */
    private void ApiCall() {

        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyler_view, container, false);
    }

    private void initialize(View view) {
        empty = (TextView) view.findViewById(R.id.empty);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * setHasFixedSize tells the list that its own size does not depend on the adapter's contents.
     */
    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Posts the request off the main thread; any failure is logged and the task returns null.
     */
    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.leagueMatches);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);

        }

        /**
         * arrayList is reset first, so a null response or a message key leaves a new, empty
         * adapter in place of the old rows. A message key shows its text as a toast, and a null
         * response shows a generic server toast.
         */
        private void onDone(JSONObject jsonObject) {
            try {
                arrayList = new ArrayList<>();
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        arrayList = Parser.parserJSONObjectMyMatches(jsonObject);

                    } else if (jsonObject.has("message")) {
                        MeriTeam.showAToast(jsonObject.getString("message"));
                    }

                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
                adapter = new MyMatchesLeagueAdapter(arrayList);
                recyclerView.setAdapter(adapter);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Swipe-to-refresh repeats the full request; unlike the leaderboard, there is no paging state
     * to reset.
     */
    @Override
    public void onRefresh() {
        ApiCall();
    }
}
