/*
 * Lists redeemable prizes from the shop web service one page at a time, shows the user's point
 * balance and a verification prompt, and hands a tapped prize to the host activity. On view
 * creation the views are bound, the refresh spinner starts and ApiCall posts offset 0. GetShopData
 * runs that request off the main thread, and onDone rebuilds the shared list, the adapter and an
 * endless-scroll listener. That listener calls ScrollApiCall for later pages, whose results
 * ScrollGetShopData appends to the same list. Pull-to-refresh detaches the old scroll listener
 * before loading the first page again.
 */
package com.app.meriteam.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.app.meriteam.adapters.ShopAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.listener.EndlessRecyclerOnScrollListener;
import com.app.meriteam.listener.RecyclerItemClickListener;
import com.app.meriteam.utils.DividerItemDecoration;
import com.app.meriteam.utils.VerticalSpaceItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fragment that also acts as its own pull-to-refresh listener and as the click handler for the
 * verification banner.
 */
public class Shop extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private TextView empty, points;
    private RecyclerView mRecyclerList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter; replaced on every first-page load and appended to by
     * later pages.
     */
    private ArrayList<com.app.meriteam.pojo.Shop> list;
    private ShopAdapter adapter;
    /**
     * Kept so onRefresh can detach it before onDone attaches a new one, leaving only one listener
     * to trigger page loads.
     */
    private EndlessRecyclerOnScrollListener scrolllistner;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout verifiedLayout;

    /**
     * Host activity that receives the chosen prize.
     */
    private Checkout mCallback;

    /**
     * Must be implemented by the host activity; it receives the tapped position and a one-element
     * list copy of that prize.
     */
    public interface Checkout {
        public void ShopItemClick(int position, ArrayList<com.app.meriteam.pojo.Shop> array);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement Checkout.
        mCallback = (Checkout) activity;
    }

    public Shop() {
        // Required empty public constructor
    }

    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("Prizes");
            // Ties the hit to the stored user id, or an empty id if none is saved.
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initializeRefreshView(View view) {
        trackAnalytics();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        // Moves the spinner's end position down by the theme's action bar height, so it shows
        // below the toolbar rather than under it.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        if (!mSwipeRefreshLayout.isEnabled())
            mSwipeRefreshLayout.setEnabled(true);
        // Shows the spinner for the first load; GetShopData.onPostExecute clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requests the first page (offset 0). Offline, it shows a toast and stops the spinner, because
     * no task will run to clear it.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable())
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetShopData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        else {
            MeriTeam.showAToast("Please Check Internet Network");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests a later page. The offset is current_page times LIMIT; if LIMIT were 10, page 2
     * would ask for offset 20. Offline it only shows a toast, since no spinner is shown for
     * paging.
     */
    private void ScrollApiCall(int current_page) {
        if (MeriTeam.isNetworkAvailable())
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", current_page * Constants.LIMIT + 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new ScrollGetShopData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            MeriTeam.showAToast("Please Check Internet Network");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(view);
        initializeRefreshView(view);
        // Runs after the views and the spinner are set up, because onDone writes to them.
        ApiCall();
    }

    private void initialize(View view) {
        empty = (TextView) view.findViewById(R.id.empty);
        points = (TextView) view.findViewById(R.id.points);
        verifiedLayout = (RelativeLayout) view.findViewById(R.id.verifiedLayout);
        verifiedLayout.setOnClickListener(this);
        // Shows the cached balance at once; onDone refreshes the label after the server replies.
        points.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance", "") + " Pts");
        initializeRecyclerView(view);
    }

    private void initializeRecyclerView(View view) {
        mRecyclerList = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(linearLayoutManager);
        mRecyclerList.addItemDecoration(new VerticalSpaceItemDecoration(2));
        mRecyclerList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));

        mRecyclerList.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Points are stored as strings and compared as integers. For example, a
                        // balance of "500" against a cost of "300" passes.
                        String entry_point = list.get(position).getPoints_required();
                        String my_points = MeriTeam.readFromPreferences(getActivity(), "points_balance", "");
                        String verify = MeriTeam.readFromPreferences(getActivity(), "verified", "");
                        if (Integer.valueOf(my_points) >= Integer.valueOf(entry_point)) {

                            // Redemption also requires the stored verified flag to equal "1".
                            if (verify.equals(String.valueOf(1))) {
                                ArrayList<com.app.meriteam.pojo.Shop> array = new ArrayList<>();
                                // Copies the tapped prize into a new single-item list for the
                                // callback.
                                array.add(new com.app.meriteam.pojo.Shop(list.get(position).getProduct_id(),
                                        list.get(position).getProduct(),
                                        list.get(position).getVendor(),
                                        list.get(position).getPoints_required(),
                                        list.get(position).getPrice_worth(),
                                        list.get(position).getProduct_img()));
                                mCallback.ShopItemClick(position, array);
                            } else {
                                MeriTeam.showAToast("Account not verified. Please verify to redeem.");
                            }

                        } else
                            MeriTeam.showAToast(Constants.InsufficientFund(entry_point, my_points));
                    }
                })
        );

    }

    /**
     * Fetches the first page. On failure doInBackground returns null instead of throwing, so
     * onDone handles the error.
     */
    private class GetShopData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.shop);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Stops the spinner before parsing, so it ends even when the response is bad.
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                // Starts from an empty list, so a failed request shows nothing and paging appends
                // to a fresh list.
                list = new ArrayList<>();
                if (jsonObject != null) {
                    if (jsonObject.has("items")) {
                        // The response is parsed once to test for items and again to keep them; an
                        // empty result shows the empty view instead of the list.
                        if (!Parser.parserJSONObjectShop(jsonObject).isEmpty()) {
                            list = Parser.parserJSONObjectShop(jsonObject);
                            empty.setVisibility(View.GONE);
                            mRecyclerList.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            mRecyclerList.setVisibility(View.GONE);
                        }

                        // When the response has user data, the balance label is re-read from
                        // preferences and the banner is shown only when the verified flag is "0".
                        if (!Parser.parserJSONObjectUser(jsonObject).isEmpty()) {
                            points.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance", "") + " Pts");
                            String verify = MeriTeam.readFromPreferences(getActivity(), "verified", "");
                            Log.d("verify", verify);

                            if (verify.equals(String.valueOf(0)))
                                verifiedLayout.setVisibility(View.VISIBLE);
                            else
                                verifiedLayout.setVisibility(View.GONE);
                        }

                        points.setText(MeriTeam.readFromPreferences(getActivity(), "points_balance", "") + " Pts");
                    } else
                        MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                } else
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");

                // Attached even after an error, so scrolling can still request more pages.
                scrolllistner = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        Log.d("position", " " + current_page);
                        ScrollApiCall(current_page);
                    }
                };
                mRecyclerList.addOnScrollListener(scrolllistner);
                adapter = new ShopAdapter(list, getActivity());
                mRecyclerList.setAdapter(adapter);
                // With no items, the adapter's footer is turned off.
                if (list.isEmpty()) {
                    adapter.enableFooter(false);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a later page. The result is merged into the list that onDone created.
     */
    private class ScrollGetShopData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.shop);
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
                    ArrayList<com.app.meriteam.pojo.Shop> array = new ArrayList<>();
                    array = Parser.parserJSONObjectShop(jsonObject);
                    if (!array.isEmpty()) {
                        for (int i = 0; i < array.size(); i++) {
                            // Each parsed prize is copied into the shared list, then the adapter
                            // is notified once.
                            list.add(new com.app.meriteam.pojo.Shop(array.get(i).getProduct_id(), array.get(i).getProduct(),
                                    array.get(i).getVendor(), array.get(i).getPoints_required(), array.get(i).getPrice_worth(),
                                    array.get(i).getProduct_img()));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page turns the footer off, which ends the list.
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                    Log.d("LOG", "" + list.size());
                } else
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Detaches the old listener, because onDone attaches a new one when the reload finishes.
        if (scrolllistner != null) {
            mRecyclerList.removeOnScrollListener(scrolllistner);
            mRecyclerList.invalidate();
        }
        ApiCall();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verifiedLayout) {
            VerificationDialog verificationDialog = new VerificationDialog();
            // The dialog is not cancelable, so it can be closed only through its own controls.
            DialogFragment dialogFragment = VerificationDialog.newInstance();
            dialogFragment.setCancelable(false);
            dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "VerificationDialog");
        }
    }
}
