/*
 * Shows the signed-in user's challenges for the stored league as a paged list with
 * swipe-to-refresh. The first page is fetched the first time the fragment becomes visible, or on a
 * swipe, through ApiCall and GetData. GetData replaces arrayList, builds a new adapter on it and
 * attaches a scroll listener. Later pages come from ScrollApiCall and ScrollGetData, which append
 * to that same list. Both request types post the same JSON body (offset, limit, league_id,
 * access_token) to the same endpoint, and differ only in offset.
 */
package com.app.meriteam.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.MyChallengeLeagueAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.listener.EndlessRecyclerOnScrollListener;
import com.app.meriteam.pojo.Challenge;
import com.app.meriteam.utils.DividerItemDecoration;
import com.app.meriteam.utils.VerticalSpaceItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyLeagueChallenge extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView empty;
    private RecyclerView recyclerView;
    private View views;
    private RelativeLayout top;


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<Challenge> arrayList;
    private MyChallengeLeagueAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerOnScrollListener scrolllistner;

    /**
     * True once the first page has been requested for the current view, so repeated visibility
     * hints do not send it again; onDestroyView clears it so a rebuilt view loads again.
     */
    boolean _areLecturesLoaded = false;

    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("MyLeague Challenge");
            // The analytics client id is the stored user_id, or an empty string when none is
            // saved.
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_league_challenges_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trackAnalytics();

        initialize(view);
        initializeRefreshView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires only when the page turns visible and the flag is still clear.
        if (isVisibleToUser && !_areLecturesLoaded && new GetData().getStatus().equals(AsyncTask.Status.PENDING)) {
            ApiCall();
            // Set even when no request was sent, such as when offline. After that, only
            // swipe-to-refresh starts a new first-page load, until a new view is made.
            _areLecturesLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next visible hint after the view is rebuilt trigger a fresh first-page load.
        _areLecturesLoaded = false;
    }

    private void initializeRefreshView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        final TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);

        // Starts the spinner at the top and lets it drop down by the theme's action bar height in
        // pixels, so it appears below the bar instead of under it.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

        if (!mSwipeRefreshLayout.isEnabled())
            mSwipeRefreshLayout.setEnabled(true);

        // The spinner shows until GetData.onPostExecute clears it, whether the request succeeds or
        // fails; ApiCall clears it when offline.
        mSwipeRefreshLayout.setRefreshing(true);

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requests the first page (offset 0) and relies on GetData to rebuild the list, adapter and
     * scroll listener. Any exception while building the body is printed, and no request is sent.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The keys are all distinct, so accumulate behaves like put here. Missing
                // preferences are sent as empty strings.
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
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

    /**
     * Requests the page number reported by the scroll listener. When offline it only shows a
     * toast, since no refresh spinner is involved.
     */
    private void ScrollApiCall(int currentpage) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                // Offset is page times page size. For example, with LIMIT 10, page 3 asks for rows
                // 30 to 39.
                int offset = 0 + currentpage * Constants.LIMIT;
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", offset);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));

                new ScrollGetData().execute(jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }

    }

    /**
     * Detaches the old scroll listener before reloading, so it cannot ask for further pages of the
     * list about to be replaced. GetData.onDone attaches a new one.
     */
    @Override
    public void onRefresh() {
        if (scrolllistner != null) {
            // Skipped on the first refresh if no load has finished yet, because scrolllistner is
            // still null.
            recyclerView.removeOnScrollListener(scrolllistner);
            recyclerView.invalidate();
        }

        ApiCall();

    }

    private void initialize(View view) {

        top = (RelativeLayout) view.findViewById(R.id.top);
        views = view.findViewById(R.id.view);
        empty = (TextView) view.findViewById(R.id.empty);
        empty.setText("C'mon, you gotta challenge your friends on this one.\nIt will be fun, trust us!");

        initializeRecyclerView(view);
    }

    /**
     * Sets up layout and decorations only. The adapter is attached later, once the first page
     * returns.
     */
    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
    }

    /**
     * Fetches page one off the main thread and rebuilds the list UI from the result on the main
     * thread.
     */
    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            // Stays null if the post throws, and onDone treats null as a server failure.
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.fetchChallenges);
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
         * Routes the response into three cases. Without a "message" key it is parsed as challenges
         * and the list is shown. With "message" the empty text is shown instead. Null only shows a
         * toast. In every case a new scroll listener and adapter are installed.
         */
        private void onDone(JSONObject jsonObject) {

            try {
                // A fresh list each time, so a page still loading for the previous list is
                // appended there and not here.
                arrayList = new ArrayList<>();
                if (jsonObject != null) {
                    // A "message" key marks a response with no challenges to show.
                    if (!jsonObject.has("message")) {
                        empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        top.setVisibility(View.VISIBLE);
                        views.setVisibility(View.VISIBLE);
                        arrayList = Parser.parserJSONObjectMyChallenges(jsonObject);

                    } else if (jsonObject.has("message")) {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        top.setVisibility(View.GONE);
                        views.setVisibility(View.GONE);
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
                // Paging starts only after a first-page result, even a failed one.
                scrolllistner = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        Log.d("position", " " + current_page);
                        ScrollApiCall(current_page);
                    }
                };
                recyclerView.addOnScrollListener(scrolllistner);

                // The adapter holds arrayList itself, so later appends by ScrollGetData show up
                // after notifyDataSetChanged.
                adapter = new MyChallengeLeagueAdapter(arrayList);
                recyclerView.setAdapter(adapter);

                // An empty first page also switches off the adapter footer, for example after a
                // "message" response or a null one.
                if (arrayList.isEmpty()) {
                    adapter.enableFooter(false);
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Fetches one more page and appends it to the list that was current when the task was created.
     * This is the list captured in the field below.
     */
    private class ScrollGetData extends AsyncTask<String, Void, JSONObject> {
        // The list shown when this page was asked for; a refresh since then has replaced it.
        private ArrayList<Challenge> list = arrayList;

        @Override
        protected JSONObject doInBackground(String... params) {

            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.fetchChallenges);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {

            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        ArrayList<Challenge> arrayListResponse = new ArrayList<>();

                        arrayListResponse = Parser.parserJSONObjectMyChallenges(jsonObject);

                        // Rows are copied field by field from the parsed challenges, so the stored
                        // objects are new instances.
                        if (!arrayListResponse.isEmpty()) {
                            for (int i = 0; i < arrayListResponse.size(); i++) {
                                // Appends copies of each parsed challenge to list, the list
                                // given to the adapter in GetData.onDone, and then notifies the
                                // adapter.
                                list.add(new Challenge(arrayListResponse.get(i).getUser1_id(), arrayListResponse.get(i).getUser1_name(), arrayListResponse.get(i).getUser1_profile_pic(), arrayListResponse.get(i).getUser1_favorite_player(), arrayListResponse.get(i).getUser1_score(),
                                        arrayListResponse.get(i).getUser2_id(), arrayListResponse.get(i).getUser2_name(), arrayListResponse.get(i).getUser2_profile_pic(), arrayListResponse.get(i).getUser2_favorite_player(), arrayListResponse.get(i).getUser2_score(), arrayListResponse.get(i).getWon_user()));
                            }
                        }
                        Log.d("LOG", "" + arrayList.size());
                        // The check reads the current arrayList field and not the captured list,
                        // so it concerns the list the adapter now shows.
                        if (!arrayList.isEmpty()) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.has("message")) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Acts on the current adapter, which after a refresh may belong to a newer
                        // list than the one this page was requested for.
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed page only shows a toast. The list and footer stay as they are.
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
