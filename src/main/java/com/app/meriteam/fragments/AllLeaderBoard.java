/*
 * Shows a paged leaderboard inside a fragment, with the current user's own entry in a separate
 * panel. The first page is requested once, when the fragment first becomes visible to the user,
 * and on each pull-to-refresh; GetAllLeaderBoardData posts the request off the main thread and
 * rebuilds the list, adapter and endless-scroll listener from the reply. Further pages are
 * requested by that scroll listener through ScrollApiCall and appended by ScrollGetLeaderBoardData
 * to the shared arrayAll list. The background tasks change views and fields set up in
 * onViewCreated, so the view must exist before a reply arrives. The fragment can also save a JPEG
 * of the whole window to external storage and offer it through a share chooser.
 */
package com.app.meriteam.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.app.meriteam.adapters.LeaderBoardAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.listener.EndlessRecyclerOnScrollListener;
import com.app.meriteam.pojo.LeaderBoard;
import com.app.meriteam.utils.DividerItemDecoration;
import com.app.meriteam.utils.VerticalSpaceItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Fragment that holds the leaderboard list, the user's own panel and the refresh control, and also
 * listens for pull-to-refresh.
 */
public class AllLeaderBoard extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private LeaderBoardAdapter adapter;
    /**
     * Leaderboard rows across all loaded pages; onDone replaces it and onScrollDone appends to it.
     */
    private ArrayList<LeaderBoard> arrayAll;
    /**
     * Parsed entry for the current user; only its first element is ever read.
     */
    private ArrayList<LeaderBoard> arrayMe;
    /**
     * Set once the first page has been requested from setUserVisibleHint, so later visibility
     * changes do not request it again.
     */
    boolean _areLecturesLoaded = false;
    TextView user_name, score, user_favorite_player;
    /**
     * Endless-scroll listener added by each first-page load and removed on refresh, so only one
     * listener is asking for more pages at a time.
     */
    private EndlessRecyclerOnScrollListener scrolllistner;
    private String name;
    private TextView textView;
    private TextView rank;
    private TextView empty;
    private RelativeLayout top, bottom;
    private View views;
    private RelativeLayout main;
    CircleImageView firstPrize,profile_pic;

    /**
     * Builds the fragment with its heading text in the arguments; initialize reads "name" from
     * them, so the fragment must be created this way or getArguments() is null.
     */
    public static AllLeaderBoard newInstance(String names) {
        Bundle args = new Bundle();
        args.putString("name", names);
        AllLeaderBoard fragment = new AllLeaderBoard();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Requests the first page the first time the fragment becomes visible to the user; later calls
     * change nothing because _areLecturesLoaded is already true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&!_areLecturesLoaded) {
            // Checks a newly built task, whose status is PENDING until it is executed; ApiCall
            // builds and runs its own task.
            if (new GetAllLeaderBoardData().getStatus().equals(AsyncTask.Status.PENDING)) {
                ApiCall();
                _areLecturesLoaded = true;
            }
        }
    }


    /**
     * Sends one screen-view hit named "All LeaderBoard", tagged with the user_id stored in
     * preferences; nothing is sent when the app has no tracker.
     */
    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("All LeaderBoard");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaderboard_recyler_view, container, false);
    }

    /**
     * Looks up the views first, then sets up the list and the refresh control, so the background
     * tasks find them when their replies arrive.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackAnalytics();
        initialize(view);
        initializeRecyclerView(view);
        initializeRefreshView(view);
    }

    /**
     * Sets up pull-to-refresh and starts it spinning; the spinner keeps turning until a first-page
     * task's onPostExecute turns it off.
     */
    private void initializeRefreshView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        // Resolves the theme's action bar height so the spinner is pushed down by that many pixels
        // instead of appearing behind the bar.
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        //noinspection ResourceType
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        if (!mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
        }
        // Shows the spinner from the start, since the first load may already be running or may
        // start as soon as the fragment becomes visible.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Caches the heading, the user's own panel (name, favourite player, score, rank, prize image,
     * picture), the empty-state message and the containers whose visibility the load handlers
     * switch.
     */
    private void initialize(View view) {
        main = (RelativeLayout) view.findViewById(R.id.main);
        textView = (TextView) view.findViewById(R.id.text);
        name = getArguments().getString("name");
        textView.setText(name);
        user_name = (TextView) view.findViewById(R.id.user_name);
        score = (TextView) view.findViewById(R.id.score);
        user_favorite_player = (TextView) view.findViewById(R.id.favorite_player_name);
        firstPrize = (CircleImageView) view.findViewById(R.id.prizeImage);
        profile_pic= (CircleImageView) view.findViewById(R.id.profile_pic);
        textView = (TextView) view.findViewById(R.id.text);
        rank = (TextView) view.findViewById(R.id.rank);
        empty = (TextView) view.findViewById(R.id.empty);
        empty.setText("You'll see the scores & ranking as soon as we start the first league.");
        top = (RelativeLayout) view.findViewById(R.id.top);
        bottom = (RelativeLayout) view.findViewById(R.id.bottom);
        views = view.findViewById(R.id.view);
    }

    /**
     * Gives the list a vertical layout with a 2-unit gap and a divider between rows; the same
     * layout manager is later handed to the endless-scroll listener.
     */
    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));

    }

    /**
     * Requests one further page; the offset is the page number times the page size, so with a
     * limit of 10, page 2 asks for rows starting at offset 20.
     */
    private void ScrollApiCall(int current_page) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", current_page * Constants.LIMIT + 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                // The reply is appended to the list by ScrollGetLeaderBoardData rather than
                // replacing it.
                new ScrollGetLeaderBoardData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no network nothing is requested, and a toast is the only feedback.
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Requests the first page (offset 0) with the stored access token; the reply rebuilds the
     * whole list in GetAllLeaderBoardData.onDone.
     */
    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new GetAllLeaderBoardData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Removes the current scroll listener before reloading, because onDone adds a new one; without
     * this, every refresh would leave an extra listener that also loads pages.
     */
    @Override
    public void onRefresh() {
        if (scrolllistner != null) {
            recyclerView.removeOnScrollListener(scrolllistner);
            recyclerView.invalidate();
        }
        ApiCall();
    }

    /**
     * Loads the first page and rebuilds the list, the adapter and the user's panel from the reply.
     */
    private class GetAllLeaderBoardData extends AsyncTask<String, Void, JSONObject> {

        /**
         * A failed request is only logged and gives null, which onDone reports with a toast.
         */
        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.leaderboard);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Turns off the spinner started in initializeRefreshView or by a pull, whether or not
            // the request worked.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);
        }

        /**
         * Starts from empty lists, so a null reply or an error reply leaves the list empty and the
         * footer turned off further down.
         */
        private void onDone(JSONObject jsonObject) {
            try {
                arrayAll = new ArrayList<>();
                arrayMe = new ArrayList<>();
                if (jsonObject != null) {
                    // A reply that has a "message" key is treated as having no leaderboard data
                    // and shows the empty state.
                    if (!jsonObject.has("message")) {
                        arrayAll = Parser.parserJSONObjectAllLeaderBoard(jsonObject);
                        arrayMe = Parser.parserJSONObjectMeLeaderBoard(jsonObject);
                        Log.d("LOG100.0", "" + arrayMe.size());
                        // With at least one row, the empty message is hidden and the list and the
                        // user's panel are shown.
                        if (!arrayAll.isEmpty()) {
                            empty.setVisibility(View.GONE);
                            top.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.VISIBLE);
                            views.setVisibility(View.VISIBLE);
                            if (!arrayMe.isEmpty()) {
                                bottom.setVisibility(View.VISIBLE);


                                user_name.setText(arrayMe.get(0).getUser());
                                user_favorite_player.setText(arrayMe.get(0).getFavorite_player());
                                score.setText(arrayMe.get(0).getScore());
                                // Only a non-empty picture string is passed to
                                // MeriTeam.base64ToBitmap; an empty one keeps whatever image the
                                // view already shows.
                                if (!arrayMe.get(0).getProfile_pic().equals("")) {
                                    profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(arrayMe.get(0).getProfile_pic()));
                                }
                                // A score of "" or "0" hides the prize image; otherwise ranks "1"
                                // to "3" pick a prize image, and any other rank hides it and shows
                                // the rank as text.
                                if (arrayMe.get(0).getScore().equals("") || arrayMe.get(0).getScore().equals(String.valueOf(0))) {
                                    firstPrize.setVisibility(View.GONE);
                                } else {
                                    if (arrayMe.get(0).getRank().equals(String.valueOf(1))) {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        firstPrize.setImageResource(R.drawable.firstprize);
                                    } else if (arrayMe.get(0).getRank().equals(String.valueOf(2))) {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        firstPrize.setImageResource(R.drawable.second_price);
                                    } else if (arrayMe.get(0).getRank().equals(String.valueOf(3))) {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        firstPrize.setImageResource(R.drawable.thirdprice);
                                    } else {
                                        firstPrize.setVisibility(View.GONE);
                                        rank.setText(arrayMe.get(0).getRank());
                                    }
                                }
                            } else {
                                // The user has no entry of their own, so their panel is hidden
                                // while the list is still shown.
                                bottom.setVisibility(View.GONE);
                            }
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            top.setVisibility(View.GONE);
                            bottom.setVisibility(View.GONE);
                            views.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.has("message")) {
                        empty.setVisibility(View.VISIBLE);
                        top.setVisibility(View.GONE);
                        bottom.setVisibility(View.GONE);
                        views.setVisibility(View.GONE);
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
                // Added after every first-page reply, including empty and failed ones, so
                // scrolling can still ask for pages; onLoadMore passes the listener's page number
                // to ScrollApiCall.
                scrolllistner = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        Log.d("position", " " + current_page);
                        ScrollApiCall(current_page);

                    }
                };
                recyclerView.addOnScrollListener(scrolllistner);
                // A new adapter over arrayAll replaces any earlier one on each first-page load.
                adapter = new LeaderBoardAdapter(arrayAll, getActivity());
                recyclerView.setAdapter(adapter);
                // With no rows the footer is turned off, since there is nothing further to load.
                if (arrayAll.isEmpty()) {
                    adapter.enableFooter(false);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one further page and appends its rows to arrayAll, the list given to the adapter by
     * the last first-page load.
     */
    private class ScrollGetLeaderBoardData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.leaderboard);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Unlike the first-page task, this leaves the refresh spinner alone, because loading more
         * pages never starts it.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            onScrollDone(jsonObject);
        }

        /**
         * An empty page or a "message" reply turns off the footer, marking the end of the list; a
         * null reply only shows a toast.
         */
        private void onScrollDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        ArrayList<LeaderBoard> arrayList = new ArrayList<>();
                        arrayList = Parser.parserJSONObjectAllLeaderBoard(jsonObject);
                        if (arrayList.isEmpty()) {

                            adapter.enableFooter(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Appends a fresh LeaderBoard built from each parsed row's fields,
                            // keeping the rows already loaded and their order.
                            for (int i = 0; i < arrayList.size(); i++) {
                                arrayAll.add(
                                        new LeaderBoard(
                                                arrayList.get(i).getId(),
                                                arrayList.get(i).getUser(),
                                                arrayList.get(i).getProfile_pic(),
                                                arrayList.get(i).getFavorite_player(),
                                                arrayList.get(i).getScore(),
                                                arrayList.get(i).getPoint_won(),
                                                arrayList.get(i).getRank()));
                            }
                        }
                        Log.d("LOG", "" + arrayAll.size());
                        // When arrayAll is still empty after the append, the empty state replaces
                        // the list and the user's panel.
                        if (!arrayAll.isEmpty()) {
                            adapter.notifyDataSetChanged();
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            top.setVisibility(View.GONE);
                            bottom.setVisibility(View.GONE);
                            views.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.has("message")) {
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

    /**
     * Reloads the first page into the existing adapter instead of building a new one, so it needs
     * an adapter from an earlier GetAllLeaderBoardData run; the scroll listener is left as it is.
     */
    private class ReloadLeaderBoardData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.leaderboard);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Turns off the refresh spinner before the reply is handled, as the first-page task
            // does.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    // The lists are replaced only for a usable reply; on a "message" reply or a
                    // null reply the rows loaded earlier stay in arrayAll.
                    if (!jsonObject.has("message")) {
                        arrayAll = new ArrayList<>();
                        arrayMe = new ArrayList<>();
                        arrayAll = Parser.parserJSONObjectAllLeaderBoard(jsonObject);
                        arrayMe = Parser.parserJSONObjectMeLeaderBoard(jsonObject);
                        Log.d("LOG100.0", "" + arrayMe.size());
                        if (!arrayAll.isEmpty()) {
                            empty.setVisibility(View.GONE);
                            top.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.VISIBLE);
                            views.setVisibility(View.VISIBLE);
                            // Swaps the adapter's rows for the new page in place, then redraws.
                            adapter.clear();
                            adapter.addAll(arrayAll);
                            adapter.notifyDataSetChanged();

                            if (!arrayMe.isEmpty()) {
                                bottom.setVisibility(View.VISIBLE);


                                user_name.setText(arrayMe.get(0).getUser());
                                user_favorite_player.setText(arrayMe.get(0).getFavorite_player());
                                score.setText(arrayMe.get(0).getScore());
                                if (!arrayMe.get(0).getProfile_pic().equals("")){
                                    profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(arrayMe.get(0).getProfile_pic()));
                                }
                                // A score of "" or "0" hides the prize image and shows "-" as the
                                // rank; otherwise ranks "1" to "3" choose a prize image and any
                                // other rank is written into the rank text.
                                if (arrayMe.get(0).getScore().equals("") || arrayMe.get(0).getScore().equals(String.valueOf(0))) {
                                    firstPrize.setVisibility(View.GONE);
                                    rank.setText("-");
                                } else {
                                    if (arrayMe.get(0).getRank().equals(String.valueOf(1))) {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        firstPrize.setImageResource(R.drawable.firstprize);
                                    } else if (arrayMe.get(0).getRank().equals(String.valueOf(2))) {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        firstPrize.setImageResource(R.drawable.second_price);
                                    } else if (arrayMe.get(0).getRank().equals(String.valueOf(3))) {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        firstPrize.setImageResource(R.drawable.thirdprice);
                                    } else {
                                        firstPrize.setVisibility(View.VISIBLE);
                                        rank.setText(arrayMe.get(0).getRank());
                                    }
                                }
                            } else {
                                bottom.setVisibility(View.GONE);
                            }
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            top.setVisibility(View.GONE);
                            bottom.setVisibility(View.GONE);
                            views.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.has("message")) {
                        empty.setVisibility(View.VISIBLE);
                        top.setVisibility(View.GONE);
                        bottom.setVisibility(View.GONE);
                        views.setVisibility(View.GONE);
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
     * Reports whether a view can scroll further down when downwardScroll is true, or further up
     * when it is false, by passing 1 or -1 to View.canScrollVertically.
     */
    public static boolean canScrollVerticallyAnyFurther(View view, boolean downwardScroll) {
        return view.canScrollVertically(downwardScroll ? 1 : -1);

    }

    /**
     * Captures the activity's whole window as a JPEG in the external storage root, named by the
     * current time to the second in 12-hour form, then hands the file to ScreenShot.
     */
    public void takeScreenshot() {
        Date now = new Date();
        CharSequence date = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {

            // The name has no AM/PM part, so two captures twelve hours apart at the same clock
            // time get the same name and the later one overwrites the earlier.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";

            View v1 = getActivity().getWindow().getDecorView().getRootView();
            // the drawing cache must be enabled for getDrawingCache() to build a bitmap
            v1.setDrawingCacheEnabled(true);
            // Copies the drawing cache into a new bitmap before the cache is disabled, since
            // disabling it lets the view drop the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            // Quality 100 keeps the most detail JPEG allows; try-with-resources closes the stream
            // even if compress fails.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            }

            ScreenShot(imageFile);

        } catch (Throwable e) {
            e.printStackTrace();
            MeriTeam.showAToast("Screenshot could not be saved");
        }
    }

    public void ScreenShot(File file) {
        Uri uri = Uri.fromFile(file);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            Intent chooser = Intent.createChooser(intent, "Share Screenshot");
            startActivityForResult(chooser, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
