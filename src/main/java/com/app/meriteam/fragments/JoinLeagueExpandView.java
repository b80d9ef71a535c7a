/*
 * Shows joinable leagues grouped under titles in an expandable list, loads them from the leagues
 * endpoint a page at a time, and lets a user with enough points go on to league selection.
 * onViewCreated sets up analytics, the views and the refresh spinner, then
 * permissionPhoneStateCheck runs ApiCall only when the permission is already held; a swipe refresh
 * repeats that check. The first page replaces expandableListTitle and expandableListDetail and
 * builds a new adapter from them. Later pages, triggered by EndlessScrollListener, merge into
 * those same collections and only notify the adapter, so scroll results depend on a first load
 * having built them. A tapped league's id, name and lock time are written to preferences before
 * SelectLeague is opened.
 */
package com.app.meriteam.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.activities.SelectLeague;
import com.app.meriteam.adapters.JoinLeagueAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.extras.Validater;
import com.app.meriteam.listener.EndlessScrollListener;
import com.app.meriteam.pojo.League;
import com.app.meriteam.utils.MarshMallowPermission;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that a swipe gesture on mSwipeRefreshLayout calls onRefresh.
 */
public class JoinLeagueExpandView extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private TextView point,names;

    /**
     * Looked up from the activity's layout in initialize, while onDone's empty-state branch looks
     * up R.id.empty in this fragment's own view.
     */
    private TextView empty;
    /**
     * Built from expandableListTitle and expandableListDetail; the first load replaces it, and
     * scroll pages only call notifyDataSetChanged on it.
     */
    JoinLeagueAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    /**
     * Group titles in display order; each one is a key into expandableListDetail.
     */
    List<String> expandableListTitle;
    /**
     * Each group title mapped to its leagues; onScrollDone appends to these lists in place.
     */
    Map<String,List<League>> expandableListDetail;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    MarshMallowPermission marshMallowPermission;
    private View view;


    /**
     * Creates marshMallowPermission and configures mSwipeRefreshLayout, both of which
     * permissionPhoneStateCheck and ApiCall use, so this must run before the first permission
     * check.
     */
    private void initializeRefreshView(View view) {
        //Swipe Layout
        marshMallowPermission = new MarshMallowPermission(getActivity());
        mSwipeRefreshLayout = (SwipeRefreshLayout)view. findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        // Resolves the theme's actionBarSize attribute to a dimension resource so the spinner's
        // resting position sits one action-bar height down.
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(typed_value.resourceId));

        if (!mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
        }
        // The spinner is shown at once for the first load and is turned off in
        // GetJoinLeagueData.onPostExecute, or by ApiCall when offline.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.joinleague_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onDone, which runs later on the UI thread, can find the empty-state
        // TextView.
        this.view=view;


        trackAnalytics();
        initialize(view);
        initializeRefreshView(view);
        // Runs last because it may start the network call, which needs the views and the spinner
        // set up by the two calls above.
        permissionPhoneStateCheck();

    }

    /**
     * When the permission is missing it only asks for it and requests no data, so the spinner
     * turned on in initializeRefreshView is left running.
     */
    private void permissionPhoneStateCheck() {
        if (!marshMallowPermission.checkPermissionForReadPhoneStorage()) {
            marshMallowPermission.requestPermissionForReadPhoneStorage();
        }else{

            ApiCall();

        }
    }

    /**
     * The tracker may be null, in which case no screen view is sent; the client id is the stored
     * user_id, or an empty string if none is saved.
     */
    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker!=null){
            mTracker.setScreenName("Join League");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(),"user_id",""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Always asks for the first page: offset 0 and Constants.LIMIT items, sent with the stored
     * access token as a JSON string to GetJoinLeagueData.
     */
    private void ApiCall() {
        if(MeriTeam.isNetworkAvailable()) {
            try {
                //JSON object
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetJoinLeagueData().execute(jsonObject.toString());
            } catch (Exception e) {
                // A failure while building the request is only printed; no task starts.
                e.printStackTrace();
            }
        }else{
            MeriTeam.showAToast("Please Check Internet Network");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initialize(View view) {
        point= (TextView) view.findViewById(R.id.points);
        // Looked up through the activity, not through the fragment's view.
        empty= (TextView) getActivity().findViewById(R.id.empty);
        names= (TextView) view.findViewById(R.id.names);
        names.setText(MeriTeam.readFromPreferences(getActivity(),"join_name",""));
        expandableListView = (ExpandableListView) view.findViewById(R.id.expant_list);
        // The listener passes a page number that ScrollApiCall turns into an offset.
        expandableListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                ScrollApiCall(page);
                return true;
            }});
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

                        // Both collections must hold entries before they are indexed by
                        // groupPosition and childPosition; before any league data has arrived they
                        // are not yet filled.
                        if(!expandableListDetail.isEmpty() && !expandableListTitle.isEmpty()){
                            // The chosen league's id, name and locked_on value are stored under
                            // league_id, league_name and match_on before SelectLeague opens.
                            MeriTeam.saveToPreferences(getActivity(),"league_id",expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getId());
                            MeriTeam.saveToPreferences(getActivity(),"league_name",expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLeague());
                            MeriTeam.saveToPreferences(getActivity(),"match_on",expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLocked_on());
                            Log.d("TAG",expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getId());
                            Log.d("locked_on",expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLocked_on());
                            String joined = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getJoined();
                            expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getLocked_on();
                            String entry_point = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getEntry();
                            String my_points = MeriTeam.readFromPreferences(getActivity(), "points_balance", "");
                            // Both values are strings parsed as integers; for example a balance of
                            // "50" and an entry of "20" passes (50 >= 20), while a balance of "10"
                            // shows InsufficientDialog. Integer.valueOf throws
                            // NumberFormatException for empty or non-numeric text.
                            if (Integer.valueOf(my_points) >= (Integer.valueOf(entry_point))) {
                                // joined is "1" for a league the user is already in and "0" for
                                // one they can join; any other value does nothing.
                                if (joined.equals("1")) {
                                    MeriTeam.showAToast("You have already enrolled in this League. Try another one");
                                } else if (joined.equals("0")) {
                                    Intent intent = new Intent(getActivity(), SelectLeague.class);
                                    // Started with request code 1 so the result comes back to this
                                    // fragment.
                                    startActivityForResult(intent, 1);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                                }
                            } else {
                                // The dialog gets the entry cost and the current balance as
                                // strings and cannot be dismissed by tapping outside or pressing
                                // back.
                                DialogFragment insufficientDialog = InsufficientDialog.newInstance(entry_point, my_points);
                                insufficientDialog.setCancelable(false);
                                insufficientDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "InsufficientDialog");
                            }
                        }

                        // Returning false leaves the click unconsumed, so the list's default
                        // child-click handling still runs.
                        return false;
                    }
                });

            }


    /**
     * Converts a scroll page number into an offset: with a LIMIT of 10, page 2 asks for items 20
     * onward. Unlike ApiCall it does not touch the spinner when offline.
     */
    private void ScrollApiCall(int current_page) {
        if(MeriTeam.isNetworkAvailable()) {
            try{
                //JSON object
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset",0+(current_page*Constants.LIMIT));
                jsonObject.accumulate("limit",Constants.LIMIT);
                jsonObject.accumulate("access_token",MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new ScrollJoinLeagueData().execute(jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Re-runs the permission check, so a successful refresh reloads from offset 0 and replaces
     * every list and the adapter.
     */
    @Override
    public void onRefresh() {
        permissionPhoneStateCheck();
    }

    /**
     * Fetches the first page off the main thread and rebuilds the list on the UI thread in
     * onPostExecute.
     */
    private class GetJoinLeagueData extends AsyncTask<String,Void,JSONObject>{

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject jObject = null;

            try {
                // Any exception leaves jObject null, which onDone reports as the server not
                // responding.
                jObject = WebRequest.postData(args[0], WebServices.fetchLeagues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The spinner is stopped whether or not the request succeeded.
            if(mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if(jsonObject!=null){
                    // Fresh empty collections are set before parsing, so a response without
                    // "leagues" still leaves non-null lists for onScrollDone to merge into.
                    expandableListDetail=new HashMap<>();
                    expandableListTitle=new ArrayList<>();

                    // A non-empty user result refreshes the points label from the stored
                    // points_balance and rebuilds the options menu.
                    if(!Parser.parserJSONObjectUser(jsonObject).isEmpty()){
                        point.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance","")+ " Pts");
                        getActivity().invalidateOptionsMenu();
                        MeriTeam.readFromPreferences(getActivity(), "love_app",0);
                    }

                    // Only a response with a "leagues" key hides the empty text and gets a new
                    // adapter; otherwise the empty view is attached and its message set.
                    if(jsonObject.has("leagues")){
                        empty.setVisibility(View.GONE);
                        expandableListDetail = Parser.parseJSONJoinLeaguesMap(jsonObject);
                        expandableListTitle =  Parser.parseJSONJoinLeaguesList(jsonObject);
                        expandableListAdapter=new JoinLeagueAdapter(getActivity(),expandableListTitle,expandableListDetail);
                        expandableListView.setAdapter(expandableListAdapter);
                    }else{
                        expandableListView.setEmptyView(view.findViewById(R.id.empty));
                        ((TextView)view.findViewById(R.id.empty)).setText("No new Leagues available right now. \n\nWe'll let you know as soon as we have new leagues available for you to Join.");
                    }
                }else{
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            }catch ( Exception e ) { e.printStackTrace();}

        }


    }

    /**
     * Loads a further page from the same endpoint and merges it into the existing lists without
     * touching the spinner.
     */
    private class ScrollJoinLeagueData extends AsyncTask<String,Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject jObject = null;

            try {
                jObject = WebRequest.postData(args[0], WebServices.fetchLeagues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
           onScrollDone(jsonObject);
        }

        private void onScrollDone(JSONObject jsonObject) {
            try {
                if(jsonObject!=null){

                    // Example: titles [A, B] and a page with groups B and C give titles [A, B, C];
                    // B's list gains this page's B leagues and C is added with its own list.
                    if(jsonObject.has("leagues")&&jsonObject.has("leagues")){
                        List<String> scrollexpandableListTitle = new ArrayList<>();
                        Map<String,List<League>> scrollexpandableListDetail = new HashMap<>();
                        scrollexpandableListTitle = Parser.parseJSONJoinLeaguesList(jsonObject);
                        scrollexpandableListDetail = Parser.parseJSONJoinLeaguesMap(jsonObject);
                        if(!Parser.parserJSONObjectUser(jsonObject).isEmpty()){
                            point.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance","")+ " Pts");
                            getActivity().invalidateOptionsMenu();
                        }

                        for (int i =0; i<scrollexpandableListTitle.size(); i++) {
                            // contains keeps each title once and leaves new titles in the order
                            // they first arrive.
                            if (!expandableListTitle.contains(scrollexpandableListTitle.get(i))) {
                                expandableListTitle.add(scrollexpandableListTitle.get(i));
                            }
                        }

                        // A group title already shown is not added again: that group keeps its
                        // earlier children and gets this page's after them.
                        for (Map.Entry<String, List<League>> entry : scrollexpandableListDetail.entrySet()) {
                            String key = entry.getKey();
                            List<League> value = new ArrayList<>();
                            value = entry.getValue();
                            if (expandableListDetail.containsKey(key)) {
                                expandableListDetail.get(key).addAll(value);
                            } else {
                                // The parser's list is stored as it is, so later pages append into
                                // that same list.
                                expandableListDetail.put(key,value);
                            }
                        }
                        // The existing adapter is notified rather than replaced.
                        expandableListAdapter.notifyDataSetChanged();
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows LovetheAppDialog only when the current date compares later than both parsed times;
     * since 23:55 is later than 23:10, the inner comparison is the one that decides.
     */
    private void startHandler(){
        Date currrentDate = Validater.currentDateAndTime();
        String start_date = "23:10:00";
        String end_date = "23:55:00";
        try {

            // Both limits are parsed with a time-only HH:mm:ss pattern.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date futureDate_start = dateFormat.parse(start_date);
            Log.d("Start_Date", dateFormat.format(futureDate_start));

            Date endDate_start= dateFormat.parse(end_date);
            Log.d("EndDate",dateFormat.format(endDate_start));

            if (currrentDate.compareTo(futureDate_start) > 0) {
                if (currrentDate.compareTo(endDate_start) > 0) {
                    DialogFragment loveTheApp = LovetheAppDialog.newInstance();
                    loveTheApp.show(getActivity().getSupportFragmentManager().beginTransaction(), "Love theApp?");
                }
            }

        }catch (Exception e){
            // A parse failure is only printed, and no dialog is shown.
            e.printStackTrace();
        }
    }
}
