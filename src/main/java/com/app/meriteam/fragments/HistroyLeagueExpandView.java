/*
 * Shows the user's past leagues, grouped by date, in an expandable list that fetches more as it
 * scrolls. ApiCall loads the first page (offset 0) behind a progress dialog, replacing listLeagues
 * and building a new adapter. onLoadMore starts ScrollHistroyLeagueData for later pages and
 * appends their dates to that same listLeagues. The scroll path depends on state the first page
 * set up: listLeagues, the adapter and the recycler. Tapping a league saves its id, name and lock
 * time to preferences and opens CreateTeam for a result. onRefresh reruns the first-page load.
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

public class HistroyLeagueExpandView extends Fragment {
    private TextView  points;
    private RecyclerView recyclerView;
    private ArrayList<AllPojos> list;
    DateViaMyLeaguesAdapter adapter;
    private TextView empty;
    /**
     * Dates with their leagues; replaced by every first-page load and appended to by every scroll
     * load.
     */
    List<DateViaLeagues> listLeagues;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Only the newest first-page task is kept; one started earlier by onRefresh is no longer
     * referenced.
     */
    private GetHistroyLeagueData getHistroyLeagueData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyler_view, container, false);
    }

    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // First page: offset 0, limit Constants.LIMIT; the tab value is sent exactly as
                // written.
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("tab", "histroy");
                // The token saved at sign-in, or "" when none is stored.
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                getHistroyLeagueData = new GetHistroyLeagueData();
                getHistroyLeagueData.execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeRecycler(view);
        ApiCall();
    }

    // A first-page request still running when the view goes closes its dialog and drops its reply.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getHistroyLeagueData != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog
            // would otherwise never be dismissed.
            getHistroyLeagueData.cancel(true);
            // The dialog field is nulled after a normal finish, so a task that has already
            // completed is skipped here.
            if (getHistroyLeagueData.dialog != null) getHistroyLeagueData.dialog.dismiss();
        }
    }

    // MyLeagues.reloadFragment: reload the history from the first page
    public void onRefresh() {
        ApiCall();
    }

    private void initializeRecycler(View view) {
        empty = (TextView) view.findViewById(R.id.empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener supplies a page number; page p asks for offset p × LIMIT, so with a LIMIT
        // of 10, page 2 starts at offset 20.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {

                Log.d("LOG", " " + current_page);

                if (MeriTeam.isNetworkAvailable()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.accumulate("offset", current_page * Constants.LIMIT + 0);
                        jsonObject.accumulate("limit", Constants.LIMIT);
                        jsonObject.accumulate("tab", "histroy");
                        jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                        // A fresh task per page, with no progress dialog; its reply is appended by
                        // onScrollDone.
                        new ScrollHistroyLeagueData().execute(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MeriTeam.showAToast("Please Check Internet Network");
                }
            }
        });
    }

    /**
     * Builds a fixed list of three dates from literal values without any request.
     */
    private List<DateViaLeagues> settingData() {
        //recipes
        final League beef = new League("beef");
        final League cheese = new League("cheese");
        final League salsa = new League("salsa");
        final League tortilla = new League("tortilla");
        final League ketchup = new League("ketchup");
        final League bun = new League("bun");

        final DateViaLeagues taco = new DateViaLeagues("10 April, 2016", Arrays.asList(beef, cheese, salsa, tortilla));
        final DateViaLeagues quesadilla = new DateViaLeagues("20 April, 2016", Arrays.asList(cheese, tortilla));
        final DateViaLeagues burger = new DateViaLeagues("30 April, 2016", Arrays.asList(beef, cheese, ketchup, bun));

        final List<DateViaLeagues> recipes = Arrays.asList(taco, quesadilla, burger);
        return recipes;
    }

    /**
     * Fetches one later page from the same service and appends it without blocking the screen.
     */
    private class ScrollHistroyLeagueData extends AsyncTask<String, Void, JSONObject> {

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
            onScrollDone(jsonObject);
        }

        private void onScrollDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        if (jsonObject.has("leagues")) {
                            // The reply is parsed once for its size and again for each item, and
                            // only item i is taken from each new parse; three dates mean four
                            // parses.
                            int size = Parser.parseJSONMyLeague(jsonObject).size();
                            if (size != 0) {
                                // A reply with an empty "leagues" array changes nothing, not even
                                // the footer.
                                for (int i = 0; i < size; i++) {
                                    listLeagues.add(Parser.parseJSONMyLeague(jsonObject).get(i));
                                }
                                Log.d("LOG", " " + listLeagues.size());
                                // The adapter already showing this list is told of the new dates,
                                // so the list keeps its scroll position.
                                if (adapter != null && adapter.getParentItemList() == listLeagues) {
                                    // New dates sit at the end: with 20 dates before and 5 added,
                                    // size becomes 25, so positions 20 to 24 are inserted and then
                                    // expanded.
                                    adapter.notifyParentItemRangeInserted(listLeagues.size() - size, size);
                                    adapter.expandParentRange(listLeagues.size() - size, size);
                                    return;
                                }
                                // Reached when no adapter is bound to this exact list instance;
                                // building a new adapter resets the list to its top.
                                if (!listLeagues.isEmpty()) {
                                    adapter = new DateViaMyLeaguesAdapter(getActivity(), listLeagues, new DateViaMyLeaguesAdapter.ChildClick() {
                                        @Override
                                        public void onChildItemClick(View v, int childPosition, int parentPosition) {
                                            Log.d("TAG", listLeagues.get(parentPosition).getName() + " childPosition " + childPosition + " parentPosition " + parentPosition + "  " + listLeagues.get(parentPosition).getName() + " Id : " + listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());

                                            // Saves the tapped league's id, name and locked_on
                                            // under league_id, league_name and match_on before
                                            // opening CreateTeam with request code 1.
                                            MeriTeam.saveToPreferences(getActivity(), "league_id", listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                            MeriTeam.saveToPreferences(getActivity(), "league_name", listLeagues.get(parentPosition).mLeagues.get(childPosition).getLeague());
                                            MeriTeam.saveToPreferences(getActivity(), "match_on", listLeagues.get(parentPosition).mLeagues.get(childPosition).getLocked_on());
                                            Intent intent = new Intent(getActivity(), CreateTeam.class);
                                            startActivityForResult(intent, 1);
                                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                                        }
                                    });

                                    recyclerView.setAdapter(adapter);
                                    adapter.expandAllParents();

                                }
                            }
                        } else {
                            // A reply without "leagues" switches the adapter's footer off and
                            // refreshes the list.
                            adapter.enableFooter(false);
                            adapter.notifyDataSetChanged();
                        }

                    } else if (jsonObject.has("message")) {
                        // A "message" reply on a later page also switches the footer off, ending
                        // paging.
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class GetHistroyLeagueData extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            // Resources.getDrawable(int) gives the dialog its spinner from R.drawable.progress.
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                // Any exception leaves null, which onDone reports with a toast.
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
                dialog = null;
            }
            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        listLeagues = new ArrayList<>();

                        // The parser's list replaces the one just created; later scroll pages add
                        // to whatever list the parser returns here.
                        listLeagues = Parser.parseJSONMyLeague(jsonObject);
                        if (!listLeagues.isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            // Each first-page load binds a new adapter, so the scroll path's
                            // identity check matches this list until the next reload.
                            adapter = new DateViaMyLeaguesAdapter(getActivity(), listLeagues, new DateViaMyLeaguesAdapter.ChildClick() {
                                @Override
                                public void onChildItemClick(View v, int childPosition, int parentPosition) {
                                    Log.d("TAG", listLeagues.get(parentPosition).getName() + " childPosition " + childPosition + " parentPosition " + parentPosition + "  " + listLeagues.get(parentPosition).getName() + " Id : " + listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());

                                    MeriTeam.saveToPreferences(getActivity(), "league_id", listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                    MeriTeam.saveToPreferences(getActivity(), "league_name", listLeagues.get(parentPosition).mLeagues.get(childPosition).getLeague());
                                    MeriTeam.saveToPreferences(getActivity(), "match_on", listLeagues.get(parentPosition).mLeagues.get(childPosition).getLocked_on());
                                    Intent intent = new Intent(getActivity(), CreateTeam.class);
                                    startActivityForResult(intent, 1);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            // All dates start expanded, so every league row is visible.
                            adapter.expandAllParents();
                        } else {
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
}
