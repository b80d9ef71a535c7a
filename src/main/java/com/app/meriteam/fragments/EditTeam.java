/*
 * Shows an eleven-row team sheet for the league stored in preferences, fills it with the user's
 * fetched players and shows how much of a 15 budget is left. onViewCreated builds placeholder rows
 * with settingData, binds them to CreateTeamAdapter, sets the labels and starts GetData. GetData's
 * result replaces placeholders by role inside arrayListMain and deducts each player's cost from
 * minus_amout into amount. Tapping a row opens SelectPlayer with the fetched players and that
 * balance, and the button opens the MyTeam screen. A separate countdown, started through
 * startTimer, rewrites the button every second, and GetJoinData stops it once a join request gets
 * a response without a message.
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

import org.json.JSONObject;

/**
 * Handles its own button clicks; row taps go through a RecyclerItemClickListener registered in
 * initializeRecyclerView instead.
 */
public class EditTeam extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    CreateTeamAdapter adapter;
    /**
     * Players parsed from the myLeagueTeam response, in server order; it stays empty until GetData
     * succeeds, and it is what a row tap hands to SelectPlayer.
     */
    private ArrayList<MyTeam> arrayList = new ArrayList<>();
    /**
     * The eleven slots the adapter renders: indices 0-3 batsmen, 4-5 all-rounders, 6 wicket
     * keeper, 7-10 bowlers; GetData writes fetched players into these fixed indices.
     */
    private ArrayList<MyTeam> arrayListMain = new ArrayList<>();
    GridLayoutManager mLayoutManager;
    private TextView team_point;
    private TextView minus_point;
    /**
     * Running remainder of the 15 budget while GetData subtracts costs; it is copied into amount
     * once the loop ends.
     */
    private Float minus_amout = 15.0f;
    /**
     * Remaining budget after rounding to one decimal and clamping at zero; shown in minus_point
     * and sent to SelectPlayer as points_balance.
     */
    private Float amount = 15.0f;
    private TextView locked_time;
    private Button create;
    /**
     * Set, together with runnable, only by initializeTimer when it gets a non-empty date;
     * removeCallBacks needs both.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Deadline text built once in initialize and reused as the message extra sent to SelectPlayer.
     */
    private String locked_time_string;

    public EditTeam() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both branches set the same 15 budget, so the league name does not change the starting
        // amount here.
        if (MeriTeam.readFromPreferences(getActivity(), "league_name","").contains(",")) {
            minus_amout = 15.0f;
            amount = 15.0f;
        }
        else{
            minus_amout = 15.0f;
            amount = 15.0f;
        }

        trackAnalytics();
        // settingData must run before initializeRecyclerView, because the adapter is created over
        // whatever list arrayListMain holds at that moment.
        settingData();
        initializeRecyclerView(view);
        initialize(view);
        // The fetch starts last; its result arrives later on the main thread and writes into the
        // adapter and minus_point prepared above.
        ApiCall();
    }

    /**
     * Reports a screen view named Edit Team to Google Analytics, tagged with the stored user id as
     * client id; nothing is sent when no tracker is available.
     */
    private void trackAnalytics() {

        Tracker mTracker = MeriTeam.getDefaultTracker();

        if (mTracker != null) {
            mTracker.setScreenName("Edit Team");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(),"user_id",""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }
    }

    /**
     * Posts the stored league id and access token to myLeagueTeam through GetData, with each
     * defaulting to an empty string when missing; without a network only a toast is shown and the
     * placeholder rows stay as they are.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(),"league_id",""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(),"access_token",""));

                new GetData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }


    /**
     * Builds the same league id and access token payload as ApiCall, but sends it through
     * GetJoinData to the joinLeague endpoint.
     */
    private void JoinApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(),"league_id",""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(),"access_token",""));

                new GetJoinData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Rounds half-up to decimalPlace decimals through BigDecimal; the float is widened to double
     * first, so 10.25 becomes 10.3, while 2.35f, held as 2.3499999..., becomes 2.3.
     */
    public static float round(float d, int decimalPlace) {
        return BigDecimal.valueOf(d).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all view wiring happens in onViewCreated.
        return inflater.inflate(R.layout.content_edit_team, container, false);
    }

    /**
     * Binds the deadline label, the two budget labels and the button; the deadline text comes from
     * the match_on preference passed through MeriTeam.DateConvert.
     */
    private void initialize(View view) {

        locked_time_string = "Edit team before "+ MeriTeam.DateConvert(MeriTeam.readFromPreferences(getActivity(),"match_on",""));
        locked_time=(TextView)view.findViewById(R.id.locked_time);
        locked_time.setText(locked_time_string);
        team_point=(TextView)view.findViewById(R.id.team_point);
        minus_point=(TextView)view.findViewById(R.id.minus_point);
        // Both labels start at the full budget; a league name containing a comma only changes the
        // format, $15M versus $15.0M, and minus_point is later overwritten by GetData.
        if(MeriTeam.readFromPreferences(getActivity(), "league_name","").contains(",")){
            team_point.setText("$15M");
            minus_point.setText("$15M");
        }else{
            team_point.setText("$15.0M");
            minus_point.setText("$15.0M");
        }
        create=(Button)view.findViewById(R.id.create);
        create.setText("MyTeam");
        create.setOnClickListener(this);
        create.setTextColor(getResources().getColor(android.R.color.white));

    }

    /**
     * Starts the per-second countdown to the stored match_on time; with an empty value no timer is
     * created.
     */
    public void startTimer(){
        initializeTimer(MeriTeam.readFromPreferences(getActivity(),"match_on",""));
    }

    @Override
    public void onClick(View v) {
        // Opens the MyTeam screen and finishes the host activity, which removes it from the back
        // stack.
        if (v.getId() == R.id.create) {
            Intent intent = new Intent(getActivity(), com.app.meriteam.activities.MyTeam.class);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
            getActivity().finish();
        }
    }

    /**
     * Single-column grid over arrayListMain with a vertical spacing of 2 and two divider
     * decorations.
     */
    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new CreateTeamAdapter(arrayListMain, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), com.app.meriteam.activities.SelectPlayer.class);
                Bundle args = new Bundle();
                // Passes the fetched players, not the slot rows, so before GetData succeeds
                // SelectPlayer receives an empty list; ArrayList is Serializable, and its elements
                // must be too for the Bundle to carry them.
                args.putSerializable("players", arrayList);
                intent.putExtra("data", args);
                intent.putExtra("message", locked_time_string);
                intent.putExtra("points_balance", amount);
                // settingData rebuilds the placeholder list on each call, so role and type come
                // from the fixed slot layout, for example position 6 gives Wicket Keeper with type
                // 3; each call also replaces the arrayListMain field with that fresh list.
                intent.putExtra("type_name", settingData().get(position).getRole());
                intent.putExtra("type", settingData().get(position).getType());

                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);

            }
        }));
    }


    /**
     * Builds eleven grey placeholder rows costing $0M in the fixed order whose indices GetData
     * relies on: four batsmen, two all-rounders, one wicket keeper, four bowlers. Types are 1
     * batsman, 2 all-rounder, 3 wicket keeper, 4 bowler. Each call replaces arrayListMain with the
     * new list and returns it.
     */
    private ArrayList<MyTeam> settingData() {

        arrayListMain = new ArrayList<>();

        MyTeam pojos = new MyTeam();
        pojos.setPhoto("");
        pojos.setPlayer("Batsman 1");
        pojos.setColor(getResources().getColor(R.color.grey));
        pojos.setScore("");
        pojos.setTeam("");
        pojos.setRole("Batsman ");
        pojos.setType(1);
        pojos.setStrengthImage(R.drawable.batsman_icon);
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


        // Index 4 starts the all-rounder block, matching the start value of count1 in GetData.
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


        // Index 6 is the single wicket keeper slot that GetData writes to.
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


        // Index 7 starts the bowler block, matching the start value of count2 in GetData.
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

        return arrayListMain;
    }

    /**
     * Posts a runnable that reschedules itself every second and, while the match time is not yet
     * past, writes the days, hours, minutes and seconds left into the button; the date must match
     * yyyy-MM-dd HH:mm:ss and is read in the device's default time zone.
     */
    private void initializeTimer(String date) {

        if (!date.equals("")) {
            handler = new Handler();
            final String finalDate = date;
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Rescheduling comes first so a parse failure does not stop the ticks; once
                    // the date has passed the label simply stops changing while ticks continue
                    // until removeCallBacks.
                    handler.postDelayed(this, 1000);
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date futureDate = dateFormat.parse(finalDate);
                        Date currentDate = new Date();
                        if (!currentDate.after(futureDate)) {
                            // A gap of 90,061,000 ms splits into 1 day of 86,400,000, 1 hour of
                            // 3,600,000, 1 minute of 60,000 and 1 second, giving Join League ( 01D
                            // 01H 01M 01S ).
                            long diff = futureDate.getTime()
                                    - currentDate.getTime(); // result in millis

                            long days = diff / (24 * 60 * 60 * 1000);
                            diff -= days * (24 * 60 * 60 * 1000);
                            long hours = diff / (60 * 60 * 1000);
                            diff -= hours * (60 * 60 * 1000);
                            long minutes = diff / (60 * 1000);
                            diff -= minutes * (60 * 1000);
                            long seconds = diff / 1000;

                            create.setText("Join League ( " + String.format("%02d", days) + "D " + String
                                            .format("%02d", hours) + "H " + String.format("%02d", minutes) + "M " +
                                            String
                                                    .format("%02d", seconds) + "S )"
                            );

                            Log.v("LOG2", " " + String.format("%02d", days) + " "
                                    + String.format("%02d", hours) + " "
                                    + String.format("%02d", minutes) + " "
                                    + String.format("%02d", seconds));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Zero delay lets the first tick run as soon as the main thread is free.
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * Stops the countdown; because handler and runnable are only set by initializeTimer with a
     * non-empty date, calling this before that throws a NullPointerException.
     */
    public void removeCallBacks() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Counts items whose role equals itemToCheck exactly and case-sensitively; an empty list gives
     * 0, and in this class the counts are only logged.
     */
    public int countNumberEqual(ArrayList<MyTeam> itemList, String itemToCheck) {
        int count = 0;
        for (MyTeam i : itemList)
            if (i.getRole().equals(itemToCheck))
                count++;
        return count;
    }

    /**
     * Posts the join payload to joinLeague behind a non-cancelable spinner; the dialog is built
     * when the task is constructed, so the fragment must be attached at that point.
     */
    private class GetJoinData extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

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
            // Any exception from the request leaves null, which onDone reports as a server
            // failure.
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.joinLeague);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog is dismissed and dropped once; an AsyncTask instance can execute only
            // once, so it is never reused.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            onDone(result);
        }

        /**
         * A response with a message key is only shown as a toast. Without one the countdown is
         * stopped and the MyTeam screen opened. Any exception, including one from removeCallBacks,
         * is printed and skips the navigation.
         */
        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("message")) {
                        MeriTeam.showAToast(jsonObject.getString("message"));
                    } else {
                        removeCallBacks();
                        Intent intent = new Intent(getActivity(), com.app.meriteam.activities.MyTeam.class);
                        startActivityForResult(intent, 1);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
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
     * Fetches the user's team for the stored league from myLeagueTeam, with the same dialog and
     * null handling as GetJoinData, and lays the players into the slot rows.
     */
    private class GetData extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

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
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.myLeagueTeam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            onDone(result);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    // A response carrying message is ignored, leaving the placeholders and the
                    // full budget on screen.
                    if (jsonObject.has("message")) {

                    } else {
                        arrayList = new ArrayList<>();
                        // Replaces arrayList with the parsed players; the empty list created just
                        // above is discarded.
                        arrayList = Parser.parserJSONObjectMyTeam(jsonObject);
                        if (!arrayList.isEmpty()) {

                            // Resets the budget to 15 before deducting, so a repeated fetch starts
                            // from the full amount.
                            if (MeriTeam.readFromPreferences(getActivity(),"league_name","").contains(",")) {
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            }
                            else{
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            }

                            // The literals reduce to batsman, allrounder, wicketkeeper and bowler,
                            // the lowercase unspaced forms that parsed roles must equal exactly.
                            int batsman = countNumberEqual(arrayList, "Batsman ".replace(" ", "").trim().toLowerCase());
                            int all_rounder = countNumberEqual(arrayList, "All Rounder ".replace(" ", "").trim()
                                    .toLowerCase());
                            int wicketkeeper = countNumberEqual(arrayList, "Wicket Keeper ".replace(" ", "").trim()
                                    .toLowerCase());
                            int bowler = countNumberEqual(arrayList, "Bowler ".replace(" ", "").trim().toLowerCase());

                            Log.d("LOG", "Batsman  " + batsman + " All Rounder  " + all_rounder + " " +
                                    "Wicket Keeper  " + wicketkeeper + " Bowler  " + bowler);
                            // Next free index in each block: batsmen from 0, all-rounders from 4,
                            // bowlers from 7, while the wicket keeper goes to 6. The counters have
                            // no bound: a fifth batsman writes into index 4, the first all-rounder
                            // slot, and a fifth bowler reaches index 11, whose
                            // IndexOutOfBoundsException lands in the catch below and skips the
                            // rest of the loop and the budget update.
                            int count = 0;
                            int count1 = 4;
                            int count2 = 7;
                            for (int i = 0; i < arrayList.size(); i++) {

                                if (arrayList.get(i).getRole().equals("Batsman ".replace(" ", "").toLowerCase())) {
                                    Log.d("LOG", "Batsman " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(),"league_name",""));
                                    player.setRole("Batsman ");
                                    player.setStrengthImage(R.drawable.batsman_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    // Filled rows are drawn in black against the grey
                                    // placeholders, and the team shown is the stored league name.
                                    player.setColor(getResources().getColor(R.color.black));
                                    // set keeps the list at eleven entries, and notifyItemChanged
                                    // redraws only that row, with the new player as payload.
                                    arrayListMain.set(count, player);
                                    adapter.notifyItemChanged(count, player);
                                    count++;
                                } else if (arrayList.get(i).getRole().equals("All Rounder ".replace(" ", "")
                                        .toLowerCase())) {
                                    Log.d("LOG", "All Rounder " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(),"league_name",""));
                                    player.setRole("All Rounder ");
                                    player.setStrengthImage(R.drawable.all_rounder_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    arrayListMain.set(count1, player);
                                    adapter.notifyItemChanged(count1, player);
                                    count1++;
                                } else if (arrayList.get(i).getRole().equals("Wicket Keeper ".replace(" ", "")
                                        .toLowerCase())) {
                                    Log.d("LOG", "Wicket Keeper " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(),"league_name",""));
                                    player.setRole("Wicket Keeper ");
                                    player.setStrengthImage(R.drawable.wicket_keeper_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    // A second wicket keeper in the response overwrites this same
                                    // slot.
                                    arrayListMain.set(6, player);
                                    adapter.notifyItemChanged(6, player);

                                } else if (arrayList.get(i).getRole().equals("Bowler ".replace(" ", "").toLowerCase())) {
                                    Log.d("LOG", "Bowler " + i);
                                    MyTeam player = new MyTeam();
                                    player.setPhoto(arrayList.get(i).getPhoto());
                                    player.setPlayer(arrayList.get(i).getPlayer());
                                    player.setScore(arrayList.get(i).getScore());
                                    player.setTeam(MeriTeam.readFromPreferences(getActivity(),"league_name",""));
                                    player.setRole("Bowler ");
                                    player.setStrengthImage(R.drawable.bowler_icon);
                                    player.setCost(arrayList.get(i).getCost());
                                    player.setColor(getResources().getColor(R.color.black));
                                    arrayListMain.set(count2, player);
                                    adapter.notifyItemChanged(count2, player);
                                    count2++;
                                }

                                // Each fetched player is deducted, including one whose role
                                // matched no slot; getCost must be a plain number such as 1.5,
                                // since a string like $1.5M throws here and skips the rest.
                                minus_amout = minus_amout - Float.valueOf(arrayList.get(i).getCost());

                            }

                            Log.d("LOG", "" + String.valueOf(minus_amout));
                            // Costs 1.5, 2.0 and 1.25 leave 10.25, which rounds to 10.3 and shows
                            // as $10.3M; a total above 15 clamps to 0.0.
                            amount = minus_amout;
                            amount = round(amount, 1);
                            if (amount <= 0.0f)
                                amount = 0.0f;
                            minus_point.setText("$" + String.valueOf(amount) + "M");
                            // Full refresh after the per-row updates, so every row is redrawn from
                            // the adapter's data.
                            adapter.notifyDataSetChanged();

                        } else {
                            // An empty team only restores the full budget; the labels are left as
                            // they were.
                            if (MeriTeam.readFromPreferences(getActivity(),"league_name","").contains(",")) {
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            }
                            else{
                                minus_amout = 15.0f;
                                amount = 15.0f;
                            }
                        }
                    }

                } else {
                    // Null means the request threw or returned nothing.
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
