/*
 * Lets the user pick players of one type (batsman, all-rounder, wicket keeper or bowler) for a
 * league team within a running budget, then saves the picks to the server. newInstance stores its
 * arguments in static fields, and onViewCreated reads them to label the screen and to start
 * GetPlayerData, which fetches the players of that type. Players already in the team are
 * pre-ticked, and each later tick goes through validateChecks and showSaveButton, which enforce a
 * per-type maximum and keep the static amount from going below zero. The apply button joins the
 * ticked ids and posts them through SaveAndDelete, which finishes the activity with result code 7
 * when the reply reports success.
 */
package com.app.meriteam.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.SelectPlayerAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Validater;
import com.app.meriteam.pojo.MyTeam;
import com.app.meriteam.utils.DividerItemDecoration;
import com.app.meriteam.utils.VerticalSpaceItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SelectPlayer extends Fragment implements View.OnClickListener {
    /**
     * Remaining budget in millions, shown in minus_point. It is static, so it is shared by every
     * instance and keeps its value between views until newInstance replaces it.
     */
    private static Float amount;
    private Float minus_amout=11f;
    private TextView team_points,empty,types,minus_point,locked_time;
    private Button apply;
    /**
     * checked counts how many fetched players matched the team list when the list was loaded. The
     * click callbacks have a parameter with the same name, so inside them checked means the tick
     * state instead.
     */
    private int wicketkeeper, batsman,bowler,all_rounder,checked=0;
    private RecyclerView recyclerView;
    private static String type = "", locked_time_string;
    /**
     * Full list of fetched players for the current type. The tick flags on these objects are the
     * selection state that is counted, charged against the budget and saved.
     */
    private ArrayList<com.app.meriteam.pojo.SelectPlayer> arrayPlayerList;
    private SelectPlayerAdapter adapter;
    /**
     * Players already in the team, supplied through newInstance and used to pre-tick matching ids.
     */
    private static ArrayList<MyTeam> arrayList= new ArrayList<>();
    /**
     * Player type code sent when saving; showSaveButton reads it to pick the limit (1: 4 batsmen,
     * 2: 2 all-rounders, 3: 1 wicket keeper, 4: 4 bowlers). Any other value applies no limit and
     * no budget change.
     */
    private static int typeId = 0;
    private LinearLayout top;

    public SelectPlayer() {
        // Required empty public constructor
    }

    /**
     * Stores every argument in static fields instead of the Bundle, which stays empty. The most
     * recent call therefore decides what every instance shows, and the values are not restored
     * from saved arguments.
     */
    public static SelectPlayer newInstance(String  locked_times, String typeName, int typeIds,ArrayList<MyTeam> array,Float amounts) {
        locked_time_string = locked_times;
        amount = amounts;
        arrayList = array;
        type = typeName;
        typeId = typeIds;
        Bundle args = new Bundle();
        SelectPlayer fragment = new SelectPlayer();
        fragment.setArguments(args);
        return fragment;
    }

    // Obtain the shared Tracker instance.
    private void trackAnalytics() {
        // A screen hit is sent only when a tracker exists. The client id is the stored user_id, or
        // an empty string if none is stored.
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("Select Player");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initializeRecyclerView(View view) {
        empty = (TextView) view.findViewById(R.id.empty);
        top = (LinearLayout) view.findViewById(R.id.top);

        locked_time = (TextView) view.findViewById(R.id.locked_time);
        // Labels are set from the static fields, so newInstance must have run before the view is
        // created.
        locked_time.setText(locked_time_string);

        apply = (Button) view.findViewById(R.id.apply);
        apply.setOnClickListener(this);

        team_points = (TextView) view.findViewById(R.id.team_point);
        // The total is a fixed literal, while minus_point below shows the remaining amount from
        // newInstance.
        team_points.setText("$15.0M");

        minus_point = (TextView) view.findViewById(R.id.minus_point);
        minus_point.setText("$" + amount + "M");

        types = (TextView) view.findViewById(R.id.type);
        // The heading is built from the type name; for example, "Batsman" shows "Select Batsman".
        types.setText("Select " + type);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_select_player, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtain the shared Tracker instance.
        trackAnalytics();

        // Views must be bound before ApiCall, because the fetch callback sets their visibility and
        // attaches the adapter to recyclerView.
        initializeRecyclerView(view);
        ApiCall();
    }

    /**
     * Builds the request for players of this type in the stored league. Without a network
     * connection it only shows a toast, and the list is never loaded.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                // The type name is sent lowercased with spaces removed, so "All Rounder" becomes
                // "allrounder".
                jsonObject.accumulate("type", type.replace(" ", "").trim().toLowerCase());
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetPlayerData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    private class GetPlayerData extends AsyncTask<String, Void, JSONObject> {
        /**
         * The dialog is built when the task is constructed on the UI thread, from the fragment's
         * current activity.
         */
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
                // Runs off the main thread. Any exception is printed and null is returned, which
                // onDone reports as a server failure.
                jsonObject = WebRequest.postData(params[0], WebServices.listPlayersbyType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // The dialog is dismissed before the views are updated. It is cleared only if it was
            // still showing.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
            onDone(jsonObject);
        }

        /**
         * A reply that has a "message" key is treated as having no players: the empty text is
         * shown and the list and top bar are hidden. Any other reply is parsed into players. The
         * adapter is built if either that list or the team list is non-empty; otherwise the same
         * empty state is shown.
         */
        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        top.setVisibility(View.VISIBLE);

                        arrayPlayerList = new ArrayList<>();
                        arrayPlayerList = Parser.parserJSONObjectSelectPlayer(jsonObject);

                        if(!arrayList.isEmpty() || !arrayPlayerList.isEmpty()) {
                            // Reset before counting so a reload does not add to an earlier count.
                            // Each matching id pair adds one, so an id repeated in the team list
                            // would be counted twice.
                            checked = 0;
                            // Mark players that are already in the team as selected
                            for (int i = 0; i < arrayPlayerList.size(); i++) {
                                String playerId = arrayPlayerList.get(i).getId();

                                if(!arrayList.isEmpty()){
                                    for(int j=0;j<arrayList.size();j++){
                                        if(playerId.equals(arrayList.get(j).getId())){
                                            checked++;
                                            arrayPlayerList.get(i).setSelected(true);
                                        }
                                    }
                                }
                            }

                            adapter = new SelectPlayerAdapter(arrayPlayerList, getActivity(), new SelectPlayerAdapter.SetOnItemClickListner() {
                                @Override
                                public void onCheckedChanged(int position, View view, boolean checked) {
                                    // The adapter reports position -1 when it cannot resolve a
                                    // row; the user is asked to wait and nothing changes.
                                    if (position == -1)
                                        MeriTeam.showAToast("Please Wait ... ");
                                    else {
                                        // Here position indexes arrayPlayerList directly, because
                                        // the adapter shows that same list.
                                        validateChecks(checked,position);
                                    }
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        }else{
                            empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            top.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.has("message")){
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        top.setVisibility(View.GONE);
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the apply button is handled; other views fall through the switch with no action.
        switch (v.getId()){
            case R.id.apply:
                // An empty string from validateDateAndTime for the stored match_on value lets the
                // save go ahead. Any other result blocks it with a toast that the league has
                // started.
                String validate = Validater.validateDateAndTime(MeriTeam.readFromPreferences(getActivity(), "match_on",""));
                if(validate.equals("")){
                    getSelectedData();
                }else{
                    MeriTeam.showAToast("League has already started");
                }
                break;
        }
    }

    /**
     * Collects the ids of every ticked player in list order, each followed by a comma. For
     * example, ticked ids 12 and 40 give "12,40,". The selectedTypes copies are built but only the
     * id string is passed on. An exception is printed and nothing is sent.
     */
    private void getSelectedData() {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            ArrayList<com.app.meriteam.pojo.SelectPlayer> selectedTypes = new ArrayList<>();
            for (int i = 0; i < arrayPlayerList.size(); i++) {
                com.app.meriteam.pojo.SelectPlayer bean = new com.app.meriteam.pojo.SelectPlayer();
                bean = arrayPlayerList.get(i);

                if (bean.isSelected()) {
                    selectedTypes.add(new com.app.meriteam.pojo.SelectPlayer(bean.getName(),bean.getPhoto(),bean.getId(),bean.getPlayer_key(),bean.getCost(),bean.getAvg_score(),bean.getTrend(),bean.getRank(),bean.getTeam()));
                    stringBuffer.append(bean.getId());
                    stringBuffer.append(",");
                }
            }
            sendData(stringBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendData(StringBuffer stringBuffer){
        // Trims before checking, so a buffer holding only whitespace counts as empty and is sent
        // as-is.
        String text = stringBuffer.toString().trim();
        // Drop the trailing comma
        if (!TextUtils.isEmpty(text)) {
            // Removes the last character, the trailing comma, so "12,40," becomes "12,40". With no
            // ticks the text is empty, and an empty players string is posted.
            text = text.substring(0, text.length() - 1);
        }
        AddedApiCall(text);
    }

    private void AddedApiCall(String text) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The numeric typeId is sent here, while the fetch request sent the type name.
                jsonObject.accumulate("type", typeId);
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                jsonObject.accumulate("players", text);
                new SaveAndDelete().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    private class SaveAndDelete extends AsyncTask<String, Void, JSONObject> {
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
                // Posts to the save endpoint. A failure yields null, which onDone turns into a
                // "server not responding" toast.
                jsonObject = WebRequest.postData(params[0], WebServices.savePlayerstoLeague);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
            onDone(jsonObject);
        }

        /**
         * A reply whose message contains "Success" returns result code 7 to the caller and closes
         * the activity with a slide animation. Any other message is shown as a toast. A reply
         * without a message key does nothing, leaving the screen open.
         */
        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("message")) {
                        if(jsonObject.getString("message").contains("Success")){
                            // The activity's own starting intent is handed back as the result
                            // data.
                            Intent intent = getActivity().getIntent();
                            getActivity().setResult(7, intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                        }else {
                            MeriTeam.showAToast(jsonObject.getString("message"));
                        }
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the tick first, then counts ticks over the whole list, including pre-ticked team
     * players. showSaveButton can therefore see a count above the limit and undo this tick.
     */
    private void validateChecks(boolean checked, int position) {
        arrayPlayerList.get(position).setSelected(checked);
        // The whole adapter is refreshed so the row shows the new tick before any rollback.
        adapter.notifyDataSetChanged();
        int count = 0;
        for(int i=0;i<arrayPlayerList.size();i++){
            if(arrayPlayerList.get(i).isSelected()) {
                count++;
            }
        }
        showSaveButton(count, position, checked);
    }

    /**
     * For each type, a count above the limit undoes the new tick and leaves the budget as it was.
     * At or under the limit, an untick adds the player's cost back and a tick subtracts it. If the
     * amount then falls below zero, the tick is undone and the cost is added back. The branches
     * for "equal to the limit" and "below the limit" run the same steps.
     */
    private void showSaveButton(int count, int position, boolean checked) {
        if(typeId == 1){
            // Example with typeId 1: four batsmen are ticked and a fifth is ticked, so count is 5.
            // That tick is undone with a toast, and amount is not touched because no cost was
            // charged.
            if (count > 4) {
                arrayPlayerList.get(position).setSelected(false);
                adapter.notifyDataSetChanged();
                MeriTeam.showAToast("Select max 4 Batsman");

            }else if(count == 4){
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                // The label changes only when the balance stays non-negative, so a rejected tick
                // leaves the old text in place.
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    // Rollback: the cost just subtracted is added back, then rounded to one
                    // decimal. Example: amount 2.0, cost 2.5 gives -0.5, which is rejected and
                    // restored to 2.0.
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }else{
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }
        }else if(typeId == 2){
            if (count > 2) {
                arrayPlayerList.get(position).setSelected(false);
                adapter.notifyDataSetChanged();
                MeriTeam.showAToast("Select max 2 AllRounder");

            }else if(count == 2){
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }else{
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }
        }else if(typeId == 3){
            // The wicket keeper limit is 1, so ticking a second keeper is undone even when the
            // budget allows it.
            if (count > 1) {
                arrayPlayerList.get(position).setSelected(false);
                adapter.notifyDataSetChanged();
                MeriTeam.showAToast("Select max 1 WicketKeeper");

            }else if(count == 1){
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }else{
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }
        }else if(typeId == 4){
            // Bowlers use the same limit of 4 and the same budget steps as batsmen.
            if (count > 4) {
                arrayPlayerList.get(position).setSelected(false);
                adapter.notifyDataSetChanged();
                MeriTeam.showAToast("Select max 4 Bowler");

            }else if(count == 4){
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }else{
                if(!checked){
                    pointAddedCalculaton(position);
                }else if(checked){
                    pointSubstractCalculaton(position);
                }
                if(amount >= 0){
                    minus_point.setText("$" + amount + "M");
                }else {
                    arrayPlayerList.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                    float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
                    amount = amount + cost;
                    amount = round(amount, 1);
                    MeriTeam.showAToast("Not enough money");
                }
            }
        }
    }

    /**
     * Adds the player's cost back to the remaining amount and rounds to one decimal. The cost
     * string must parse as a float, or the NumberFormatException reaches the caller.
     */
    public void pointAddedCalculaton(int position){
        float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
        amount = amount + cost;
        amount = round(amount, 1);
        Log.d("Added Amount", amount.toString());
    }

    /**
     * Subtracts the cost only when amount is non-negative; a negative balance is left as it is.
     * The result can go below zero, and showSaveButton checks for that right after the call.
     */
    public void pointSubstractCalculaton(int position){
        float cost = Float.parseFloat(arrayPlayerList.get(position).getCost());
        if(amount >= 0) {
            amount = amount - cost;
            amount = round(amount, 1);
            Log.d("Subtract Amount", amount.toString());
        }
    }

    /**
     * Rounds half-up through BigDecimal.valueOf, which reads the float widened to double. This
     * removes float drift, so 3.7999999523 becomes 3.8, and 3.25 becomes 3.3.
     */
    public static float round(float d, int decimalPlace) {
        return BigDecimal.valueOf(d).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Rebuilds the list from names that contain the lowercased query. An empty query matches every
     * name, because contains("") is true. The filtered entries are the objects of arrayPlayerList
     * themselves, so they keep their ticks and a tick here reaches the saved list.
     */
    public void setNotifyAdapter(String query){
        query = query.toLowerCase(Locale.getDefault());
        // The query was already lowercased with the default locale; searchview below lowercases it
        // again before matching.
        Log.d("Search",query);

        String searchview = query.toLowerCase();
        ArrayList<com.app.meriteam.pojo.SelectPlayer> filteredList;

        filteredList = new ArrayList<>();
        for (int i = 0; i < arrayPlayerList.size(); i++) {
            final String text = arrayPlayerList.get(i).getName().toLowerCase();
            if (text.contains(searchview)) {
                filteredList.add(arrayPlayerList.get(i));
            }
        }

        Log.d("LOG",""+filteredList.size());
        // A fresh layout manager is set for each search, and the adapter is replaced instead of
        // updated.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectPlayerAdapter(filteredList, getActivity(), new SelectPlayerAdapter.SetOnItemClickListner() {
            @Override
            public void onCheckedChanged(int position, View view, boolean checked) {
                if (position == -1)
                    MeriTeam.showAToast("Please Wait ... ");
                else {
                    // The position refers to the filtered list, so indexOf maps the tapped entry
                    // back to its index in arrayPlayerList. The limit and budget checks then run
                    // on the full list.
                    validateChecks(checked,arrayPlayerList.indexOf(filteredList.get(position)));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Notifying right after setAdapter triggers one more full rebind of the new adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list with the models whose lowercased name contains the lowercased query, in
     * their original order. The input list is left unchanged, and an empty query returns every
     * model.
     */
    public List<com.app.meriteam.pojo.SelectPlayer> filter(List<com.app.meriteam.pojo.SelectPlayer> models, String query) {
        query = query.toLowerCase();

        final List<com.app.meriteam.pojo.SelectPlayer> filteredModelList = new ArrayList<>();
        for (com.app.meriteam.pojo.SelectPlayer model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
