/*
 * Shows the user's active leagues in an expandable list, grouped under title strings, and lets
 * them open or join a league. The first time the fragment becomes visible for a given view, and on
 * each pull-to-refresh, ApiCall posts offset 0 and GetActiveLeagueData replaces the title list,
 * the title-to-leagues map and the adapter. Scrolling near the end calls ScrollApiCall, and
 * ScrollActiveLeagueData merges each later page into those same two collections before notifying
 * the adapter. Scroll loads therefore depend on a first load having run. Tapping a league saves
 * its id, name and lock time to preferences, then opens a team screen, a points dialog or a toast.
 */
package com.app.meriteam.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.activities.CreateTeam;
import com.app.meriteam.activities.MyTeam;
import com.app.meriteam.adapters.MyLeagueAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.extras.Validater;
import com.app.meriteam.listener.EndlessScrollListener;
import com.app.meriteam.pojo.DateViaLeagues;
import com.app.meriteam.pojo.League;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that a swipe gesture calls onRefresh, which reloads the first
 * page.
 */
public class ActiveLeagueExpandView extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private MyLeagueAdapter expandableListAdapter;
    private ExpandableListView expandableListView;

    /**
     * onChildClick looks up the tapped league in two steps: expandableListTitle gives the title at
     * the group position, and this map gives that title's league list.
     */
    private Map<String, List<League>> expandableListDetail;
    private List<String> expandableListTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View view;
    /**
     * Set in onAttach and used only by the empty-view tap to ask the host to start joining a
     * league.
     */
    Notify mCallBacks;
    /**
     * Set after the first load so that later visibility changes don't fetch the list again. A
     * destroyed view clears it, so the next view loads when it is shown.
     */
    boolean _areLecturesLoaded=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Notify, or this cast throws ClassCastException when the
        // fragment attaches.
        mCallBacks = (Notify) activity;
    }

    public interface Notify {
        void notifyJoinLeague();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
      // A newly built task is always PENDING, so in effect this loads once per view of this
      // fragment, the first time it becomes visible.
      if (isVisibleToUser && !_areLecturesLoaded
                && new GetActiveLeagueData().getStatus().equals(AsyncTask.Status.PENDING)) {
            ApiCall();
            _areLecturesLoaded = true;
        }
    }

    private void trackAnalytics() {
        // If no tracker is returned, nothing is sent. The client id comes from the stored
        // "user_id" and is empty if none is saved.
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            // Set screen name.
            mTracker.setScreenName("Active League");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(),"user_id",""));
            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initializeRefreshView(View view) {
        trackAnalytics();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        // The theme's actionBarSize attribute is resolved to a dimension resource. Its pixel size
        // becomes the spinner's end offset, so the refresh indicator settles that far below the
        // top of the layout.
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        if (!mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
        }
        // The spinner shows until the first response arrives, and GetActiveLeagueData's
        // onPostExecute clears it; ApiCall clears it when offline.
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner is already on before the listener is set, so it shows while the first load
        // runs.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the expant_list view, the swipe refresh layout and the
        // empty text view that later code looks up by id.
        return inflater.inflate(R.layout.expandable_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onDone, which runs later on the main thread, can find the empty text view.
        this.view = view;
        // The list is set up before the refresh view, so its scroll and click listeners exist
        // before any data arrives.
        initializeRecycler(view);
        initializeRefreshView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next view load its data again when it becomes visible.
        _areLecturesLoaded = false;
    }

    /**
     * This loads the first page. Offline, it shows a toast, stops the spinner and starts no
     * request.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The first page always starts at offset 0, because its response replaces
                // everything already shown.
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("tab", "active");
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));

                // A fresh task is built for each call, since an AsyncTask instance can be executed
                // only once.
                new GetActiveLeagueData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            MeriTeam.showAToast("Please Check Internet Network");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initializeRecycler(View view) {

        expandableListView = (ExpandableListView) view.findViewById(R.id.expant_list);
        // The listener passes its page counter to ScrollApiCall. That number becomes the offset
        // multiplier for the next request.
        expandableListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                ScrollApiCall(page);
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Each tap resolves the League through the title at groupPosition and then the
                // child at childPosition in that title's list.
                MeriTeam.saveToPreferences(getActivity(), "league_id", expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getId());
                MeriTeam.saveToPreferences(getActivity(), "league_name", expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLeague());
                MeriTeam.saveToPreferences(getActivity(), "match_on", expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLocked_on());

                Log.d("TAG", expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getId());
                Log.d("locked_on", expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLocked_on());
                final String joined = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getJoined();
                final String locked_on = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLocked_on();
                // A non-empty result, together with joined "0", selects the already-started toast
                // below.
                String validate = Validater.validateDateAndTime(locked_on);
                final String entry_point = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getEntry();
                final String my_points = MeriTeam.readFromPreferences(getActivity(), "points_balance", "");

                // The branches are checked in order. Not joined and started gives a toast. Joined
                // "1" always opens MyTeam, started or not. Joined "0" and not started compares
                // points. Any other joined value does nothing.
                if (!validate.equals("") && joined.equals("0")) {
                    MeriTeam.showAToast("You are not a part of League, League already started");
                } else if (joined.equals("1")) {
                    Intent intent = new Intent(getActivity(), MyTeam.class);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                } else if (joined.equals("0")) {
                    // The comparison is numeric, so a balance of "100" against an entry of "30"
                    // passes, even though the string "100" sorts before "30". With a balance of 20
                    // and an entry of 30, the dialog opens instead.
                    if (Integer.valueOf(my_points) >= (Integer.valueOf(entry_point))) {
                        Intent intent = new Intent(getActivity(), CreateTeam.class);
                        startActivityForResult(intent, 1);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                    } else {
                        final DialogFragment newFragment = InsufficientDialog.newInstance(entry_point, my_points);
                        // With cancelable false, the back key and outside touches do not dismiss
                        // the dialog.
                        newFragment.setCancelable(false);
                        newFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "InsufficientDialog");

                    }
                }
                // Returning false reports the click as not consumed, so the list view still
                // applies its default child-click handling.
                return false;
            }
        });

    }


    public void ScrollApiCall(int current_page) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The offset is the page times Constants.LIMIT. If LIMIT were 10, page 2 would
                // request offset 20, which is the start of the third page.
                jsonObject.accumulate("offset", (current_page * Constants.LIMIT) + 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("tab", "active");
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));

                new ScrollActiveLeagueData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Unlike ApiCall, the offline branch leaves the spinner alone, since scroll loads
            // never turn it on.
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    @Override
    public void onRefresh() {
        // A refresh posts offset 0, and onDone then rebuilds the collections and the adapter.
        // Pages added by scrolling are discarded and paging continues from the fresh first page.
        ApiCall();
    }

    private class GetActiveLeagueData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                // Any failure in the request leaves the result null, and onDone shows the
                // server-not-responding toast.
                jsonObject = WebRequest.postData(params[0], WebServices.fetchMyLeagues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The spinner is turned off before parsing, so it stops even when the response is null
            // or parsing throws.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    // The presence of the "leagues" key decides between building the list and
                    // showing the empty view.
                    if (jsonObject.has("leagues")) {
                        expandableListDetail = new HashMap<>();
                        expandableListTitle = new ArrayList<>();
                            expandableListDetail = Parser.parseJSONMyLeagueMap(jsonObject);
                            expandableListTitle = Parser.parseJSONMyLeagueList(jsonObject);
                            // Later scroll loads add to these same title and map objects and call
                            // notifyDataSetChanged on this adapter.
                            expandableListAdapter = new MyLeagueAdapter(getActivity(), expandableListTitle, expandableListDetail);
                            expandableListView.setAdapter(expandableListAdapter);


                    } else {
                        // The empty text view is registered as the list's empty view, so it shows
                        // while the list has no items.
                        expandableListView.setEmptyView(view.findViewById(R.id.empty));
                        TextView empty = (TextView) view.findViewById(R.id.empty);
                        empty.setText("OMG!\nYou don't have any Active Leagues.");
                        // This second call replaces the plain text just set with the colored HTML
                        // version.
                        empty.setText(Html.fromHtml("<font color=\"#C9C9C9\">OMG! </font><br><font color=\"#C9C9C9\">You don't have any Active Leagues. </font><br><font color=\"#AF1710\">Join A League Now </font>"));

                        empty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The host activity decides how joining proceeds. This fragment
                                // only reports the tap.
                                mCallBacks.notifyJoinLeague();
                            }
                        });
                    }
                    // This check runs for both the leagues branch and the empty branch, whenever a
                    // response arrives.
                    if (!Parser.parserJSONObjectUser(jsonObject).isEmpty()) {
                        MyLeagues.noti();
                    }
                } else {
                    // The null case is reached only when the request failed in doInBackground.
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //--------------------Scroll API Calling---------------------------------------

    private class ScrollActiveLeagueData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.fetchMyLeagues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Scroll loads never touch the spinner, so nothing is reset here.
            onScrollDone(jsonObject);
        }

        private void onScrollDone(JSONObject jsonObject) {
            try {
                // A null scroll response is ignored without a toast, and the list keeps its
                // current pages.
                if (jsonObject != null) {
                    if (jsonObject.has("leagues")) {
                        if (jsonObject.has("leagues")) {
                            if (!Parser.parserJSONObjectUser(jsonObject).isEmpty()) {
                                // Invalidating the options menu makes the activity rebuild its
                                // menu from the latest state.
                                getActivity().invalidateOptionsMenu();
                            }
                            // New titles are appended in response order, after the groups already
                            // shown; a title already shown is not added again.
                            for (int i = 0; i < Parser.parseJSONMyLeagueList(jsonObject).size(); i++) {
                                // contains is a linear scan of the titles already shown. Repeating
                                // a title would add a second group with the same key and the same
                                // child list.
                                if (!expandableListTitle.contains(Parser.parseJSONMyLeagueList(jsonObject).get(i))) {
                                    expandableListTitle.add(Parser.parseJSONMyLeagueList(jsonObject).get(i));
                                }
                            }
                            for (Map.Entry<String, List<League>> entry : Parser.parseJSONMyLeagueMap(jsonObject).entrySet()) {
                                String key = entry.getKey();
                                List<League> mainArray = new ArrayList<>();
                                mainArray = entry.getValue();
                                // A date that spans two pages keeps its earlier leagues and gets
                                // this page's after them.
                                if (expandableListDetail.containsKey(key)) {
                                    expandableListDetail.get(key).addAll(mainArray);
                                } else {
                                    expandableListDetail.put(key, mainArray);
                                }
                            }
                            // One notification after both collections are updated lets the adapter
                            // redraw the merged groups and children together.
                            expandableListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds three fixed sample groups from six League objects. The same instances are shared
     * between groups, so cheese appears in all three. Arrays.asList returns fixed-size lists, so
     * later add calls on them would throw.
     */
    private List<DateViaLeagues> settingData() {
        League beef = new League("beef");
        League cheese = new League("cheese");
        League salsa = new League("salsa");
        League tortilla = new League("tortilla");

        League ketchup = new League("ketchup");
        League bun = new League("bun");

        DateViaLeagues taco = new DateViaLeagues("10 April, 2016",
                Arrays.asList(beef, cheese, salsa, tortilla));
        DateViaLeagues quesadilla = new DateViaLeagues("20 April, 2016",
                Arrays.asList(cheese, tortilla));
        DateViaLeagues burger = new DateViaLeagues("30 April, 2016",
                Arrays.asList(beef, cheese, ketchup, bun));

        List<DateViaLeagues> recipes = Arrays.asList(taco, quesadilla, burger);
        return recipes;
    }
}
