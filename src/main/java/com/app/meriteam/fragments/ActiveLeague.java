/*
 * Shows the user's active leagues grouped by date in a RecyclerView, fetched from the
 * fetchMyLeagues service in pages of Constants.LIMIT. onViewCreated finds the views and attaches
 * an endless-scroll listener, then sends the first request through GetActiveLeagueData, which
 * shows a blocking spinner and builds the adapter over listLeagues. Later pages come from the
 * scroll listener through ScrollApi and ScrollActiveLeagueData, which append to that same
 * listLeagues and either notify the current adapter or build a new one. The first reply must have
 * filled listLeagues before a scroll reply is handled, since the scroll path adds to it. Tapping a
 * league stores its id and name in preferences and opens CreateTeam.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.activities.CreateTeam;
import com.app.meriteam.adapters.DateViaMyLeaguesAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.listener.EndlessRecyclerOnScrollListener;
import com.app.meriteam.pojo.AllPojos;
import com.app.meriteam.pojo.DateViaLeagues;
import com.app.meriteam.pojo.League;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ActiveLeague extends Fragment  {

    private TextView points,empty;
    private DateViaMyLeaguesAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<AllPojos> list;
    /**
     * Dates with their leagues: replaced by the first page and grown by every later page; both
     * click callbacks index into it by parent and child position.
     */
    private List<DateViaLeagues> listLeagues;
    /**
     * Held only so onDestroyView can cancel the first-page request; scroll requests are never
     * stored here.
     */
    private GetActiveLeagueData getActiveLeagueData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the ids recycler_views and empty, which
        // initializeRecycler looks up.
        return inflater.inflate(R.layout.recyler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found before the request starts, because onDone writes to recyclerView and
        // empty when the reply arrives.
        initializeRecycler(view);
        ApiCall();
    }

    // A first-page request still running when the view goes closes its dialog and drops its reply.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActiveLeagueData != null) {
            getActiveLeagueData.cancel(true);
            // The dialog is null here once onPostExecute has already closed it.
            if (getActiveLeagueData.dialog != null) getActiveLeagueData.dialog.dismiss();
        }
    }

    /**
     * Requests the first page (offset 0) of the "active" tab; without a network only a toast is
     * shown and no task starts.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable())
        {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("tab", "active");
                // The token is read from preferences with an empty default, so a missing token is
                // still sent as a field.
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));

                getActiveLeagueData = new GetActiveLeagueData();
                getActiveLeagueData.execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Binds the empty-state text and the list, and hooks paging to the scroll listener.
     */
    private void initializeRecycler(View view) {
        empty=(TextView)view.findViewById(R.id.empty);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                Log.d("LOG Scroll", " " + current_page);
                // The page number from the listener becomes the offset in ScrollApi.
                ScrollApi(current_page);
            }

        });
    }
    private class GetActiveLeagueData extends AsyncTask<String,Void,JSONObject>
    {

        /**
         * Built when the task object is created, so the fragment must be attached to an activity
         * at that moment.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            // Not cancelable so the user cannot close it mid-load; it is closed in onPostExecute
            // or in onDestroyView.
            dialog.setCancelable(false);
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params)
        {
            JSONObject jsonObject = null;

            try {
                // Any failure leaves the result null, which onDone reports as the server not
                // responding.
                jsonObject = WebRequest.postData(params[0], WebServices.fetchMyLeagues);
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
                // Cleared so a later onDestroyView skips dismissing it again.
                dialog = null;
            }
            onDone(jsonObject);
        }

        /**
         * Chooses between three outcomes: no reply gives a toast, a "message" key or an empty
         * parse shows the empty text, and otherwise a fresh adapter is attached.
         */
        private void onDone(JSONObject jsonObject)
        {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        listLeagues = new ArrayList<>();
                        // The parsed first page replaces whatever list was there before.
                        listLeagues = Parser.parseJSONMyLeague(jsonObject);

                        // A non-empty user result from the same reply makes the activity rebuild
                        // its options menu.
                        if (!Parser.parserJSONObjectUser(jsonObject).isEmpty()) {
                            getActivity().invalidateOptionsMenu();
                        }

                        if(!listLeagues.isEmpty())
                        {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            // The callback reads the tapped league as
                            // listLeagues[parentPosition].mLeagues[childPosition], so those
                            // positions must match this list.
                            adapter = new DateViaMyLeaguesAdapter(getActivity(), listLeagues, new DateViaMyLeaguesAdapter.ChildClick() {
                                            @Override
                                            public void onChildItemClick(View v, int childPosition, int parentPosition) {
                                                Log.d("TAG",listLeagues.get(parentPosition).getName()+" childPosition "+ childPosition+" parentPosition "+  parentPosition+"  "+
                                                        listLeagues.get(parentPosition).getName()+" Id : "+listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());

                                                // Id and name are saved before CreateTeam starts, so
                                                // they are in preferences when it opens.
                                                MeriTeam.saveToPreferences(getActivity(),"league_id",listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                                MeriTeam.saveToPreferences(getActivity(),"league_name",listLeagues.get(parentPosition).mLeagues.get(childPosition).getLeague());

                                                Intent intent = new Intent(getActivity(), CreateTeam.class);
                                                // Started from the fragment with request code 1, so
                                                // a result would come back to this fragment.
                                                startActivityForResult(intent, 1);
                                                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                                            }
                                        });

                            recyclerView.setAdapter(adapter);
                            // Every date is expanded so its leagues are visible at once.
                            adapter.expandAllParents();
                        }
                        else{
                            recyclerView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }

                    } else if (jsonObject.has("message")) {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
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
     * Computes the offset as current_page times LIMIT; for example, if LIMIT were 10, page 2 asks
     * for offset 20 and limit 10.
     */
    public void ScrollApi(int current_page) {

        if (MeriTeam.isNetworkAvailable())
        {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", 0 + (current_page * Constants.LIMIT));
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("tab", "active");
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));

                // A new untracked task runs per page, with no dialog, and is not cancelled when
                // the view goes away.
                new ScrollActiveLeagueData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            MeriTeam.showAToast("Please Check Internet Network");
        }

    }

    /**
     * Background fetch for later pages; unlike the first-page task it shows no spinner.
     */
    private class ScrollActiveLeagueData extends AsyncTask<String,Void,JSONObject>
    {
        @Override
        protected JSONObject doInBackground(String... params)
        {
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
            onScrollDone(jsonObject);
        }

        /**
         * Appends a page to listLeagues, or turns off the footer when the reply carries a
         * "message" or no "leagues" key; a null reply gives a toast.
         */
        private void onScrollDone(JSONObject jsonObject)
        {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        // A reply without "leagues" falls to the footer branch below, the same as
                        // a "message" reply.
                        if(jsonObject.has("leagues")) {

                            if (!Parser.parseJSONMyLeague(jsonObject).isEmpty()) {

                                // Each call to parseJSONMyLeague parses the reply again; the loop
                                // appends the new dates in reply order after the existing ones.
                                for (int i = 0; i < Parser.parseJSONMyLeague(jsonObject).size(); i++) {
                                    listLeagues.add(Parser.parseJSONMyLeague(jsonObject).get(i));
                                }

                                // The adapter already showing this list is told of the new dates,
                                // so the list keeps its scroll position.
                                if (adapter != null && adapter.getParentItemList() == listLeagues) {
                                    // Worked example: with 5 dates shown and 3 arriving, the list
                                    // grows to 8, so 3 parents are inserted and expanded from
                                    // position 5.
                                    int size = Parser.parseJSONMyLeague(jsonObject).size();
                                    adapter.notifyParentItemRangeInserted(listLeagues.size() - size, size);
                                    adapter.expandParentRange(listLeagues.size() - size, size);
                                    // Returning here keeps the current adapter instead of building
                                    // a new one below.
                                    return;
                                }
                                // Only reached when no adapter is showing listLeagues, for example
                                // when the first reply was empty or a "message".
                                if(!listLeagues.isEmpty()){

                                // Otherwise an adapter is built over the whole grown list, and
                                // every parent is expanded.
                                adapter = new DateViaMyLeaguesAdapter(getActivity(), listLeagues, new DateViaMyLeaguesAdapter.ChildClick() {
                                                @Override
                                                public void onChildItemClick(View v, int childPosition, int parentPosition) {
                                                    Log.d("TAG",listLeagues.get(parentPosition).getName()+" childPosition "+ childPosition+" parentPosition "+  parentPosition+"  "+
                                                            listLeagues.get(parentPosition).getName()+" Id : "+listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());

                                                    MeriTeam.saveToPreferences(getActivity(),"league_id",listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                                    MeriTeam.saveToPreferences(getActivity(),"league_name",listLeagues.get(parentPosition).mLeagues.get(childPosition).getLeague());

                                                    Intent intent = new Intent(getActivity(), CreateTeam.class);
                                                    startActivityForResult(intent, 1);
                                                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.fade_out);
                                                }
                                            });

                                recyclerView.setAdapter(adapter);
                                adapter.expandAllParents();
                            }
                        }
                        }
                        else{
                            // The footer is switched off and the whole adapter redrawn, so paging
                            // shows no more loading row.
                            adapter.enableFooter(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else if (jsonObject.has("message")) {
                        // Same end-of-list handling as a reply lacking "leagues"; it relies on an
                        // adapter already existing.
                        adapter.enableFooter(false);
                    adapter.notifyDataSetChanged();
                }
                } else {
                    // A null reply here means the page request failed or got no answer.
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a fixed list of three dates whose leagues reuse the same League objects across dates;
     * Arrays.asList gives fixed-size lists, so adding to them throws.
     */
    private List<DateViaLeagues> settingData() {

        //let's create first level of items
        League beef = new League("beef");
        League cheese = new League("cheese");
        League salsa = new League("salsa");
        League tortilla = new League("tortilla");
        League ketchup = new League("ketchup");
        League bun = new League("bun");
        DateViaLeagues taco = new DateViaLeagues("10 April, 2016", Arrays.asList(beef, cheese, salsa, tortilla));
        DateViaLeagues quesadilla = new DateViaLeagues("20 April, 2016", Arrays.asList(cheese, tortilla));
        DateViaLeagues burger = new DateViaLeagues("30 April, 2016", Arrays.asList(beef, cheese, ketchup, bun));
        List<DateViaLeagues> recipes = Arrays.asList(taco, quesadilla, burger);
        return recipes;
    }
}
