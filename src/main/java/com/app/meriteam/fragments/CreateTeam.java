/*
 * Shows an eleven-slot team sheet for the league saved in preferences. It fills the sheet with the
 * user's team loaded from the server and tracks how much of a starting budget of 15 is left.
 * onViewCreated builds the slot template, the list, the header views and the countdown, then
 * starts GetData, whose onDone copies each returned player into its role's slot and works out the
 * remaining budget. Tapping a slot opens SelectPlayer with the current team and budget. The create
 * button sends a join request through GetJoinData, and on success opens the MyTeam screen and
 * finishes the activity. A main-thread Handler reposts a Runnable every second to show the time
 * left before the match, and removeCallBacks stops it.
 */
package com.app.meriteam.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.CreateTeamAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Validater;
import com.app.meriteam.listener.RecyclerItemClickListener;
import com.app.meriteam.pojo.MyTeam;
import com.app.meriteam.utils.DividerItemDecoration;
import com.app.meriteam.utils.VerticalSpaceItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Every field is read and written on the main thread: in lifecycle callbacks, click listeners, the
 * handler's runnable and the tasks' onPostExecute. Only doInBackground runs on another thread, and
 * it touches none of them.
 */
public class CreateTeam extends Fragment implements View.OnClickListener {
    GridLayoutManager mLayoutManager;
    /**
     * team_point shows the starting budget. minus_point shows what is left after the loaded
     * players' costs. locked_time shows the deadline text.
     */
    private TextView team_point, minus_point, locked_time;
    private Button create;
    private RecyclerView recyclerView;
    CreateTeamAdapter adapter;
    /**
     * handler and runnable form the countdown. runnable stays null until initializeTimer runs, so
     * removeCallBacks checks both fields.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Built once in initialize. It is shown in the header and also passed to SelectPlayer as its
     * "message" extra.
     */
    private String locked_time_string;

    /**
     * The user's saved team as parsed from the server response, with lower-case role names such as
     * "batsman". It is the list sent to SelectPlayer, and its size decides whether the join
     * request may be sent.
     */
    private ArrayList<MyTeam> arrayList = new ArrayList<MyTeam>();
    /**
     * The eleven display slots the adapter binds to. It holds grey placeholders from settingData
     * until onDone replaces entries with real players.
     */
    private ArrayList<MyTeam> arrayListMain = new ArrayList<MyTeam>();

    /**
     * minus_amout is the running remainder while costs are subtracted. amount is the rounded,
     * never-negative value that is displayed and passed to SelectPlayer.
     */
    private Float minus_amout = 15.0f, amount = 15.0f;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whatever the league name, both budget fields start at 15 here, before any data arrives.
        if (MeriTeam.readFromPreferences(getActivity(), "league_name", "").contains(",")) {
            Log.d("True", "15");
            minus_amout = 15.0f;
            amount = 15.0f;
        } else {
            Log.d("True", "11");
            minus_amout = 15.0f;
            amount = 15.0f;
        }


        trackAnalytics();
        // settingData has to run before initializeRecyclerView, because the adapter is built on
        // the list this call assigns to arrayListMain.
        settingData();
        initializeRecyclerView(view);
        // initialize sets minus_point and the handler. Both must exist before the GetData response
        // is handled and before the countdown posts.
        initialize(view);
        ApiCall();
    }

    private void trackAnalytics(){
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("Create Team");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));

            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Loads the user's saved team for the current league. Nothing is sent when the network check
     * fails; only a toast is shown.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // accumulate on a fresh JSONObject behaves like put, so the body is
                // {"league_id":…, "access_token":…}, with "" for any preference that is not set.
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                // The request runs on a background thread; its result comes back to GetData.onDone
                // on the main thread.
                new GetData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Sends the same league and token body as ApiCall, but to the join endpoint, through
     * GetJoinData.
     */
    private void JoinApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetJoinData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * The float is widened to double and rounded half-up to the given number of decimals. For
     * example, round(1.25f, 1) gives 1.3 and round(-1.5f, 1) gives -1.5.
     */
    public static float round(float d, int decimalPlace) {
        BigDecimal bd = BigDecimal.valueOf(d);
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Counts the players whose role equals itemToCheck exactly (case and spaces matter), so
     * "batsman" does not match "Batsman ". A null role in the list would throw.
     */
    public int countNumberEqual(ArrayList<MyTeam> itemList, String itemToCheck) {
        int result = 0;

        for (MyTeam i : itemList) {
            if (i.getRole().equals(itemToCheck)) result++;
        }

        return result;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_create_team, container, false);
    }

    @Override
    public void onDestroyView() {
        // the countdown writes to this view's button: it ends with the view
        removeCallBacks();
        super.onDestroyView();
    }

    /**
     * Creates the handler first, because startTimer may post to it at once.
     */
    private void initialize(View v) {
        handler = new Handler();
        // The match time from preferences is formatted by MeriTeam.DateConvert and then reused for
        // the header and for the SelectPlayer extra.
        locked_time_string = "Create & Join before " + MeriTeam.DateConvert(MeriTeam.readFromPreferences(getActivity(), "match_on", ""));
        locked_time = (TextView) v.findViewById(R.id.locked_time);
        locked_time.setText(locked_time_string);
        team_point = (TextView) v.findViewById(R.id.team_point);
        minus_point = (TextView) v.findViewById(R.id.minus_point);
        // The starting budget label is "$15M" when the league name contains a comma and "$15.0M"
        // otherwise. minus_point is overwritten later once a team loads.
        if (MeriTeam.readFromPreferences(getActivity(), "league_name", "").contains(",")) {
            team_point.setText("$15M");
            minus_point.setText("$15M");
        } else {
            team_point.setText("$15.0M");
            minus_point.setText("$15.0M");
        }
        create = (Button) v.findViewById(R.id.create);
        create.setOnClickListener(this);
        create.setTextColor(getResources().getColor(android.R.color.white));
        startTimer();
    }

    /**
     * An empty string from validateDateAndTime means the match is still open, so the countdown
     * starts. Any other result hides the create button, so joining is no longer offered.
     */
    public void startTimer() {
        if (Validater.validateDateAndTime(MeriTeam.readFromPreferences(getActivity(), "match_on", "")).equals(""))
            initializeTimer(MeriTeam.readFromPreferences(getActivity(), "match_on", ""));
        else
            create.setVisibility(View.GONE);
    }

    /**
     * The match time is checked again on each tap, because it may have passed while the screen
     * stayed open.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.create:
                if (Validater.validateDateAndTime(MeriTeam.readFromPreferences(getActivity(), "match_on", "")).equals("")) {
                    // The count uses the server-loaded team, not the display slots, so exactly 11
                    // saved players are needed. Ten or twelve both lead to the toast.
                    if (!arrayList.isEmpty() && arrayList.size() == 11) {
                        JoinApiCall();
                    } else
                        MeriTeam.showAToast("Woops! You will need 11 players to win that spot on leaderboard.");
                } else
                    MeriTeam.showAToast("League already started.");
                break;
        }

    }

    /**
     * A one-column grid shows the eleven slots top to bottom. Taps are handled through a touch
     * listener rather than inside the adapter.
     */
    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps this list reference, so changes to arrayListMain followed by notify
        // calls are what update the rows.
        adapter = new CreateTeamAdapter(arrayListMain, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), R.drawable.divider));

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Stops the countdown before leaving for SelectPlayer while the match is
                        // still open. This code does not restart it on return.
                        if (Validater.validateDateAndTime(MeriTeam.readFromPreferences(getActivity(), "match_on", "")).equals(""))
                            handler.removeCallbacks(runnable);
                        Intent intent = new Intent(getActivity(), com.app.meriteam.activities.SelectPlayer.class);
                        // Resets the "excellentdialog" flag to false each time a slot is opened.
                        MeriTeam.saveToPreferences(getActivity(), "excellentdialog", false);
                        Bundle args = new Bundle();
                        // The whole saved team goes in a Bundle under "players", so SelectPlayer
                        // receives the players already picked.
                        args.putSerializable("players", arrayList);
                        intent.putExtra("data", args);
                        intent.putExtra("message", locked_time_string);
                        // Passes the rounded remaining budget that onDone computed, or 15 if no
                        // team has loaded yet.
                        intent.putExtra("points_balance", amount);
                        // settingData builds a fresh template each time it is called, so role and
                        // type come from the fixed slot layout at this position. Position 5 always
                        // gives "All Rounder " and type 2.
                        intent.putExtra("type_name", settingData().get(position).getRole());
                        intent.putExtra("type", settingData().get(position).getType());
                        // The request code is 1, the same one used when GetJoinData opens MyTeam.
                        startActivityForResult(intent, 1);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);

                    }
                })
        );
    }

    /**
     * Builds eleven grey placeholder slots in a fixed order: four batsmen (type 1), two
     * all-rounders (type 2), one wicket keeper (type 3) and four bowlers (type 4). onDone relies
     * on this order when it writes players by index. Each call replaces arrayListMain with a new
     * list.
     */
    private ArrayList<MyTeam> settingData() {
        arrayListMain = new ArrayList<MyTeam>();
        MyTeam pojos = new MyTeam();
        pojos.setPhoto("");
        pojos.setPlayer("Batsman 1");
        pojos.setColor(getResources().getColor(R.color.grey));
        pojos.setScore("");
        pojos.setTeam("");
        pojos.setRole("Batsman ");
        pojos.setType(1);
        pojos.setStrengthImage(R.drawable.batsman_icon);
        // A placeholder costs "$0M" and has no photo, score or team. Only filled slots get the
        // server's cost and the black color.
        pojos.setCost("$0M");
        arrayListMain.add(pojos);


        MyTeam pojos1 = new MyTeam();

        pojos1.setPhoto("");
        pojos1.setPlayer("Batsman 2");
        pojos1.setScore("");
        pojos1.setTeam("");
        pojos1.setColor(getResources().getColor(R.color.grey));
        pojos1.setRole("Batsman ");
        pojos1.setType(1);
        pojos1.setStrengthImage(R.drawable.batsman_icon);
        pojos1.setCost("$0M");
        arrayListMain.add(pojos1);

        MyTeam pojos2 = new MyTeam();
        pojos2.setPhoto("");
        pojos2.setPlayer("Batsman 3");
        pojos2.setScore("");
        pojos2.setColor(getResources().getColor(R.color.grey));
        pojos2.setTeam("");
        pojos2.setRole("Batsman ");
        pojos2.setType(1);
        pojos2.setStrengthImage(R.drawable.batsman_icon);
        pojos2.setCost("$0M");
        arrayListMain.add(pojos2);

        MyTeam pojos3 = new MyTeam();
        pojos3.setPhoto("");
        pojos3.setPlayer("Batsman 4");
        pojos3.setScore("");
        pojos3.setColor(getResources().getColor(R.color.grey));
        pojos3.setTeam("");
        pojos3.setRole("Batsman ");
        pojos3.setType(1);
        pojos3.setStrengthImage(R.drawable.batsman_icon);
        pojos3.setCost("$0M");
        arrayListMain.add(pojos3);

        MyTeam pojos5 = new MyTeam();
        pojos5.setColor(getResources().getColor(R.color.grey));
        pojos5.setPhoto("");
        pojos5.setPlayer("All Rounder 1");
        pojos5.setScore("");
        pojos5.setTeam("");
        pojos5.setType(2);
        pojos5.setRole("All Rounder ");
        pojos5.setStrengthImage(R.drawable.all_rounder_icon);
        pojos5.setCost("$0M");
        arrayListMain.add(pojos5);

        MyTeam pojos6 = new MyTeam();
        pojos6.setColor(getResources().getColor(R.color.grey));
        pojos6.setPhoto("");
        pojos6.setPlayer("All Rounder 2");
        pojos6.setScore("");
        pojos6.setTeam("");
        pojos6.setRole("All Rounder ");
        pojos6.setType(2);
        pojos6.setStrengthImage(R.drawable.all_rounder_icon);
        pojos6.setCost("$0M");
        arrayListMain.add(pojos6);


        MyTeam pojos7 = new MyTeam();
        pojos7.setColor(getResources().getColor(R.color.grey));
        pojos7.setPhoto("");
        pojos7.setPlayer("Wicket Keeper ");
        pojos7.setScore("");
        pojos7.setTeam("");
        pojos7.setRole("Wicket Keeper ");
        pojos7.setType(3);
        pojos7.setStrengthImage(R.drawable.wicket_keeper_icon);
        pojos7.setCost("$0M");
        arrayListMain.add(pojos7);

        MyTeam pojos8 = new MyTeam();
        pojos8.setColor(getResources().getColor(R.color.grey));
        pojos8.setPhoto("");
        pojos8.setPlayer("Bowler 1");
        pojos8.setScore("");
        pojos8.setTeam("");
        pojos8.setRole("Bowler ");
        pojos8.setType(4);
        pojos8.setStrengthImage(R.drawable.bowler_icon);
        pojos8.setCost("$0M");
        arrayListMain.add(pojos8);

        MyTeam pojos9 = new MyTeam();
        pojos9.setPhoto("");
        pojos9.setPlayer("Bowler 2");
        pojos9.setScore("");
        pojos9.setTeam("");
        pojos9.setRole("Bowler ");
        pojos9.setType(4);
        pojos9.setStrengthImage(R.drawable.bowler_icon);
        pojos9.setColor(getResources().getColor(R.color.grey));
        pojos9.setCost("$0M");
        arrayListMain.add(pojos9);

        MyTeam pojos10 = new MyTeam();
        pojos10.setPhoto("");
        pojos10.setPlayer("Bowler 3");
        pojos10.setScore("");
        pojos10.setTeam("");
        pojos10.setRole("Bowler ");
        pojos10.setType(4);
        pojos10.setStrengthImage(R.drawable.bowler_icon);
        pojos10.setCost("$0M");
        pojos10.setColor(getResources().getColor(R.color.grey));
        arrayListMain.add(pojos10);

        MyTeam pojos11 = new MyTeam();
        pojos11.setPhoto("");
        pojos11.setPlayer("Bowler 4");
        pojos11.setScore("");
        pojos11.setTeam("");
        pojos11.setRole("Bowler ");
        pojos11.setType(4);
        pojos11.setStrengthImage(R.drawable.bowler_icon);
        pojos11.setCost("$0M");
        pojos11.setColor(getResources().getColor(R.color.grey));
        arrayListMain.add(pojos11);

        // The caller gets the same list that was just stored in arrayListMain.
        return arrayListMain;
    }


    /**
     * Fetches the saved team and copies it into the display slots. The dialog stays up and cannot
     * be cancelled until the response, or its failure, comes back.
     */
    private class GetData extends AsyncTask<String, Void, JSONObject> {
        /**
         * The dialog is built when the task object is created, on the main thread, using the
         * fragment's current activity.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity(),
                R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jObject = null;
            try {
                // Any network or parse exception is printed and turns into a null result, which
                // onDone reports as the server not responding.
                jObject = WebRequest.postData(params[0], WebServices.myLeagueTeam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);

            // The dialog is dismissed before onDone, so a toast from onDone is not shown behind
            // it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            onDone(response);

        }

        /**
         * A response without a "message" key counts as the team data. A response with one is left
         * alone here.
         */
        private void onDone(JSONObject jsonObject) {
            try {

                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        arrayList = new ArrayList<>();
                        // The parsed list replaces the saved team. An empty list leaves every slot
                        // as a placeholder and resets the budget to 15.
                        arrayList = Parser.parserJSONObjectMyTeam(jsonObject);
                        if (!arrayList.isEmpty()) {

                            if (MeriTeam.readFromPreferences(getActivity(), "league_name", "").contains(",")) {
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            } else {
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            }

                            // Removing spaces and lower-casing turns the display roles into the
                            // parser's keys: "All Rounder " becomes "allrounder" and "Wicket
                            // Keeper " becomes "wicketkeeper". These counts are only logged.
                            int batsman = countNumberEqual(arrayList, "Batsman ".replace(" ", "").trim().toLowerCase());
                            int all_rounder = countNumberEqual(arrayList, "All Rounder ".replace(" ", "").trim().toLowerCase());
                            int wicketkeeper = countNumberEqual(arrayList, "Wicket Keeper ".replace(" ", "").trim().toLowerCase());
                            int bowler = countNumberEqual(arrayList, "Bowler ".replace(" ", "").trim().toLowerCase());

                            Log.d("LOG", "Batsman  " + batsman + " All Rounder  " + all_rounder + " Wicket Keeper  " + wicketkeeper + " Bowler  " + bowler);
                            // first slot of each role in arrayListMain: batsmen 0, all rounders 4, wicket keeper 6, bowlers 7
                            int count = 0, count_all_rounder = 4, count_bowler = 7;
                            // Each player goes to the next free slot for its role, so the order
                            // within a role follows the server's order. The counters are not
                            // bounded, so the layout depends on the saved team fitting the 4-2-1-4
                            // split.
                            for (int i = 0; i < arrayList.size(); i++) {
                                // This comparison skips trim(), but the result is the same because
                                // replace has already removed every space.
                                if (arrayList.get(i).getRole().equals("Batsman ".replace(" ", "").toLowerCase())) {
                                    Log.d("LOG", "Batsman " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(), "league_name", ""));
                                    player.setRole("Batsman ");
                                    player.setType(1);
                                    player.setStrengthImage(R.drawable.batsman_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    // Replaces the placeholder at this index in the list the
                                    // adapter holds, then redraws just that row.
                                    arrayListMain.set(count, player);
                                    adapter.notifyItemChanged(count, player);
                                    count++;
                                } else if (arrayList.get(i).getRole().equals("All Rounder ".replace(" ", "").toLowerCase())) {
                                    Log.d("LOG", "All Rounder " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(), "league_name", ""));
                                    player.setRole("All Rounder ");
                                    player.setType(2);
                                    player.setStrengthImage(R.drawable.all_rounder_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    arrayListMain.set(count_all_rounder, player);
                                    adapter.notifyItemChanged(count_all_rounder, player);
                                    count_all_rounder++;
                                } else if (arrayList.get(i).getRole().equals("Wicket Keeper ".replace(" ", "").toLowerCase())) {
                                    Log.d("LOG", "Wicket Keeper " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(), "league_name", ""));
                                    player.setRole("Wicket Keeper ");
                                    player.setType(3);
                                    player.setStrengthImage(R.drawable.wicket_keeper_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    // There is one wicket keeper slot, so each wicket keeper in
                                    // the response is written to index 6, and the last one wins.
                                    arrayListMain.set(6, player);
                                    adapter.notifyItemChanged(6, player);

                                } else if (arrayList.get(i).getRole().equals("Bowler ".replace(" ", "").toLowerCase())) {
                                    Log.d("LOG", "Bowler " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(), "league_name", ""));
                                    player.setRole("Bowler ");
                                    player.setType(4);
                                    player.setStrengthImage(R.drawable.bowler_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    arrayListMain.set(count_bowler, player);
                                    adapter.notifyItemChanged(count_bowler, player);
                                    count_bowler++;
                                }
                                // Every player's cost is subtracted, whatever its role, so the
                                // cost must be a plain number such as "1.5". A value like "$1.5M"
                                // throws, and the outer catch then stops the loop with only some
                                // slots filled.
                                minus_amout = minus_amout - Float.valueOf(arrayList.get(i).getCost());
                            }

                            Log.d("LOG Amount", "" + String.valueOf(minus_amout));
                            // For example, eleven players costing 1.25 each leave 15 − 13.75 =
                            // 1.25, which rounds to 1.3 and shows as "$1.3M".
                            amount = minus_amout;

                            amount = round(amount, 1);
                            // An overspent team is shown as zero, not negative. For example,
                            // eleven players at 1.5 give 15 − 16.5 = −1.5, which is clamped to 0.0
                            // and shown as "$0.0M".
                            if (amount <= 0) {
                                amount = 0.0f;
                            }
                            minus_point.setText("$" + String.valueOf(amount) + "M");
                            // Redraws every row after the per-row updates, so all slots show their
                            // final content.
                            adapter.notifyDataSetChanged();
                        } else {
                            // With an empty team the budget goes back to the full 15, and
                            // minus_point keeps the text set in initialize.
                            if (MeriTeam.readFromPreferences(getActivity(), "league_name", "").contains(",")) {
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            } else {
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            }
                        }
                    } else if (jsonObject.has("message")) {

                    }


                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Sends the join request. On success it leaves this screen for MyTeam; otherwise it shows the
     * server's message.
     */
    private class GetJoinData extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog = new ProgressDialog(getActivity(),
                R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jObject = null;
            try {
                // As in GetData, any exception becomes a null result that onDone reports as the
                // server not responding.
                jObject = WebRequest.postData(params[0], WebServices.joinLeague);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jObject;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            onDone(response);

        }

        /**
         * Success is a response without a "message" key. When that key is present, its text is
         * shown as the error.
         */
        private void onDone(JSONObject jsonObject) {
            try {

                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        // The deadline is checked again after the round trip, because the match
                        // may have started while the request was in flight.
                        if (Validater.validateDateAndTime(MeriTeam.readFromPreferences(getActivity(), "match_on", "")).equals("")) {
                            // The countdown is stopped before the activity finishes, so the
                            // runnable does not keep writing to the button.
                            removeCallBacks();
                            Intent intent = new Intent(getActivity(), com.app.meriteam.activities.MyTeam.class);
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                            // Finishing the host activity closes this screen, so the back button
                            // from MyTeam does not return here.
                            getActivity().finish();
                        } else
                            MeriTeam.showAToast("League already started.");

                    } else if (jsonObject.has("message")) {
                        // getString throws if the value is not a string. The catch below then
                        // swallows it and no toast appears.
                        MeriTeam.showAToast(jsonObject.getString("message"));

                    }


                } else {
                    // A null response here means the request threw or returned nothing.
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Schedules a self-reposting runnable that redraws the time left until the match on the create
     * button once a second. It keeps reposting until removeCallBacks runs.
     */
    private void initializeTimer(final String date) {


        runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is posted before the work, so a parse failure or a past deadline
                // does not stop the ticking.
                handler.postDelayed(this, 1000);
                try {

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The stored match time is read as a UTC−4 wall-clock time, so the same string
                    // maps to a fixed instant on any device.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
                    Date futureDate = dateFormat.parse(date);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    Log.d("futureDate", String.valueOf(dateFormat.format(futureDate)));
                    // TimeZone.setDefault changes the process-wide default zone on every tick. Any
                    // default-zone formatting elsewhere in the app is affected after the first
                    // tick.
                    TimeZone.setDefault(TimeZone.getTimeZone("IST"));
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    f.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date currentDate = new Date();
                    f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    Log.d("CurrentDate", String.valueOf(dateFormat.format(currentDate)));


                    // Once the current time passes the match time, the button keeps the last text
                    // it showed, but ticks keep running.
                    if (!currentDate.after(futureDate)) {
                        long diff = futureDate.getTime() - currentDate.getTime();
                        // Each unit takes away the larger units already counted. For example, diff
                        // 90061000 ms gives days 1, hours 25−24=1, minutes 1501−1440−60=1 and
                        // seconds 90061−86400−3600−60=1.
                        long days = diff / (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000) - (days * 24);
                        long minutes = diff / (60 * 1000) - (days * 24 * 60)
                                - (hours * 60);
                        long seconds = diff / 1000 - (days * 24 * 60 * 60)
                                - (hours * 60 * 60) - (minutes * 60);

                        // The example above shows as "Join League ( 01D 01H 01M 01S )". Days go
                        // past two digits only beyond 99.
                        create.setText("Join League ( " + String.format("%02d", days) +"D "+ String.format("%02d", hours) + "H " + String.format("%02d", minutes) + "M " + String.format("%02d", seconds) + "S )");
                        Log.v("LOG2", " " + String.format("%02d", days) + " " + String.format("%02d", hours) + " " + String.format("%02d", minutes) + " " + String.format("%02d", seconds));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A delay of 0 runs the first tick as soon as the main thread is free, so the button shows
        // the countdown at once.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Stops the countdown, also after the match has started. Both fields are checked because the
     * timer may never have been set up.
     */
    public void removeCallBacks() {
        if (runnable != null && handler != null)
            handler.removeCallbacks(runnable);
    }
}
