/*
 * Loads the leagues the user can join into an expandable list grouped by date, fetching them a
 * page at a time from the fetchLeagues service. onViewCreated binds the views and scroll listener,
 * then posts the first page through GetJoinLeagueData behind a blocking spinner. Later pages come
 * from ScrollJoinLeagueData when the endless scroll listener fires, and are appended to the same
 * listLeagues the adapter already shows. Tapping a league stores its id and name in preferences
 * and opens SelectLeague.
 */
package com.app.meriteam.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.activities.SelectLeague;
import com.app.meriteam.adapters.DateViaLeaguesAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.listener.EndlessRecyclerOnScrollListener;
import com.app.meriteam.pojo.AllPojos;
import com.app.meriteam.pojo.DateViaLeagues;

import java.util.ArrayList;

import org.json.JSONObject;

public class JoinLeagues extends Fragment {
    private TextView points, names, empty;
    private ArrayList<AllPojos> list;
    private DateViaLeaguesAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<DateViaLeagues> listLeagues;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept so onDestroyView can cancel the first-page request; scroll requests are not kept and
     * run to completion.
     */
    private GetJoinLeagueData getJoinLeagueData;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.joinleague_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initialize must run before ApiCall, because the reply handler writes to points, empty
        // and recyclerView.
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initialize(view);
        ApiCall();
    }

    // A first-page request still running when the view goes closes its dialog and drops its reply.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getJoinLeagueData != null) {
            getJoinLeagueData.cancel(true);
            if (getJoinLeagueData.dialog != null) getJoinLeagueData.dialog.dismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The points item's action view shows the stored points balance; invalidateOptionsMenu in
        // onDone re-runs this method to refresh it.
        inflater.inflate(R.menu.menu, menu);
        menu.removeItem(R.id.action_search);
        menu.removeItem(R.id.invite_friend);

        MenuItem item = menu.findItem(R.id.points);
        MenuItemCompat.setActionView(item, R.layout.menu_points_layout);
        View view = MenuItemCompat.getActionView(item);
        TextView points = (TextView) view.findViewById(R.id.points);
        points.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance", "") + " Pts");
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void ApiCall() {
        // Without a network only a toast is shown and no request is made, so the list stays empty
        // until the view is created again.
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Offset 0 always asks for the first page; later pages go through ScrollApiCall.
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                getJoinLeagueData = new GetJoinLeagueData();
                getJoinLeagueData.execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    private void initialize(View view) {
        points = (TextView) view.findViewById(R.id.points);
        names = (TextView) view.findViewById(R.id.names);
        empty = (TextView) view.findViewById(R.id.empty);
        // The stored join_name is shown and then replaced with "YOU HAVE", so the next view
        // created reads that text unless the key is written again in between.
        names.setText(MeriTeam.readFromPreferences(getActivity(), "join_name", ""));
        MeriTeam.saveToPreferences(getActivity(), "join_name", "YOU HAVE");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each page number the listener reports becomes one ScrollJoinLeagueData request.
                ScrollApiCall(current_page);
            }
        });
    }

    private void ScrollApiCall(int current_page) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // pages are 12 leagues long
                jsonObject.accumulate("offset", (current_page * Constants.LIMIT) + 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                // A fresh task is started per page and none is kept, so several pages can be in
                // flight at once.
                new ScrollJoinLeagueData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    private class GetJoinLeagueData extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog;

        private GetJoinLeagueData() {
            // Built from getActivity(), so the task must be created while the fragment is
            // attached.
            dialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            // Not cancelable, so the spinner blocks the screen until the reply is handled or
            // onDestroyView dismisses it.
            dialog.setCancelable(false);
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json = null;
            try {
                // Any failure leaves json null, which onDone reports as the server not responding.
                json = WebRequest.postData(args[0], WebServices.fetchLeagues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Nulled so that onDestroyView does not try to dismiss the dialog a second time.
                dialog = null;
            }
            onDone(json);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    // Each first-page reply replaces the accumulated list; scroll replies then
                    // append to this new instance.
                    listLeagues = new ArrayList<>();
                    if (jsonObject.has("leagues")) {
                        listLeagues = Parser.parseJSONLeagues(jsonObject);
                        Log.d("LOG", " " + listLeagues.size());
                        // When the reply carries user data, both the on-screen points and the menu
                        // badge are refreshed from the stored balance.
                        if (!Parser.parserJSONObjectUser(jsonObject).isEmpty()) {
                            points.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance", "") + " Pts");
                            getActivity().invalidateOptionsMenu();
                        }
                        adapter = new DateViaLeaguesAdapter(getActivity(), listLeagues, new DateViaLeaguesAdapter.ChildClick() {
                            @Override
                            public void onChildItemClick(View view, int childPosition, int parentPosition) {

                                // parentPosition indexes the date group in listLeagues;
                                // childPosition indexes the league within that group's
                                // mLeagues.
                                MeriTeam.saveToPreferences(getActivity(), "league_id", listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                // Stored before SelectLeague starts so that the next screen can
                                // read which league was chosen.
                                MeriTeam.saveToPreferences(getActivity(), "league_name", listLeagues.get(parentPosition).mLeagues.get(childPosition).getLeague());
                                Log.d("TAG", listLeagues.get(parentPosition).getName() + " childPosition " + childPosition + " parentPosition " + parentPosition + "  " + listLeagues.get(parentPosition).getName() + " Id : " + listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                Intent intent = new Intent(getActivity(), SelectLeague.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // Every date group starts expanded, so its leagues are visible without a
                        // tap.
                        adapter.expandAllParents();
                    } else if (jsonObject.has("message")) {
                        MeriTeam.showAToast(jsonObject.getString("message"));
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
     * Runs without a dialog so that paging does not block scrolling.
     */
    private class ScrollJoinLeagueData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONObject json = null;
            try {
                json = WebRequest.postData(args[0], WebServices.fetchLeagues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            onScrollDone(json);
        }

        private void onScrollDone(JSONObject jsonObject) {
            // A null reply is ignored without any message, and the list stays as it was.
            if (jsonObject != null) {
                try {
                    if (jsonObject.has("leagues")) {
                        // size is the number of date groups in this page; each is appended to the
                        // end of listLeagues in reply order.
                        int size = Parser.parseJSONLeagues(jsonObject).size();
                        if (size != 0)
                            for (int i = 0; i < size; i++) {
                                listLeagues.add(Parser.parseJSONLeagues(jsonObject).get(i));
                            }
                        Log.d("LOG", "" + listLeagues.size());
                        // The adapter already showing this list is told of the new dates, so the
                        // list keeps its scroll position.
                        if (adapter != null && adapter.getParentItemList() == listLeagues) {
                            // For example, 5 groups already shown plus 3 new ones gives a list of
                            // 8, so the insert starts at 8 − 3 = 5 and covers positions 5 to 7,
                            // which are then expanded.
                            adapter.notifyParentItemRangeInserted(listLeagues.size() - size, size);
                            adapter.expandParentRange(listLeagues.size() - size, size);
                            return;
                        }
                        // Otherwise an adapter is built over the whole accumulated list.
                        adapter = new DateViaLeaguesAdapter(getActivity(), listLeagues, new DateViaLeaguesAdapter.ChildClick() {
                            @Override
                            public void onChildItemClick(View view, int childPosition, int parentPosition) {
                                MeriTeam.saveToPreferences(getActivity(), "league_id", listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                MeriTeam.saveToPreferences(getActivity(), "league_name", listLeagues.get(parentPosition).mLeagues.get(childPosition).getLeague());
                                Log.d("LOG", listLeagues.get(parentPosition).getName() + " childPosition " + childPosition + " parentPosition " + parentPosition + "  " + listLeagues.get(parentPosition).getName() + " Id : " + listLeagues.get(parentPosition).mLeagues.get(childPosition).getId());
                                Intent intent = new Intent(getActivity(), SelectLeague.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        adapter.expandAllParents();
                    } else {
                        // no more leagues to load
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
