/*
 * Shows the signed-in user's friends leaderboard as a paged list, with the user's own row pinned
 * in a bottom bar. The first time the tab becomes visible, ApiCall posts a request for page zero
 * through GetAllLeaderBoardData, and its onDone rebuilds the lists, the adapter and an
 * endless-scroll listener. That listener calls ScrollApiCall for each later page, and
 * ScrollGetLeaderBoardData appends the rows it gets to arrayAll. Pull-to-refresh removes the old
 * scroll listener and runs ApiCall again. The fragment can also capture the screen to a JPEG and
 * offer it through a share chooser.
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
import android.text.format.DateFormat;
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

public class FriendsLeaderBoard extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private String name;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private LeaderBoardAdapter adapter;
    /**
     * Rows of the list, handed to the adapter in onDone; later pages are appended to this same
     * list.
     */
    private ArrayList<LeaderBoard> arrayAll;
    /**
     * The current user's own entry, parsed from the same response; only its first element is ever
     * read.
     */
    private ArrayList<LeaderBoard> arrayMe;
    private TextView textView, empty;
    TextView rank, score;
    /**
     * Replaced on every full load; onRefresh removes the old one so pages are not fetched by a
     * stale listener.
     */
    private EndlessRecyclerOnScrollListener scrolllistner;
    private RelativeLayout main, top, bottom;
    /**
     * Set once the first load has been started, so swiping back to this tab does not reload; only
     * onRefresh triggers a later reload.
     */
    boolean _areLecturesLoaded = false;
    TextView user_name, user_favorite_player;
    CircleImageView profile_pic, firstPrize;
    private View views;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * The title is stored under the "name" key, which initialize reads back; a fragment built
     * without these arguments makes initialize throw on the null Bundle.
     */
    public static FriendsLeaderBoard newInstance(String names) {

        Bundle args = new Bundle();
        args.putString("name", names);

        FriendsLeaderBoard fragment = new FriendsLeaderBoard();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The response handlers touch views found in onViewCreated, so those fields must be
        // assigned before the first response comes back.
        if (isVisibleToUser && !_areLecturesLoaded) {

            // A freshly constructed task is always PENDING, so this check passes every time and
            // the flag above is what actually prevents repeated loads.
            if (new GetAllLeaderBoardData().getStatus().equals(AsyncTask.Status.PENDING)) {

                ApiCall();
                _areLecturesLoaded = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.leaderboard_recyler_view, container, false);
    }

    /**
     * Sends one screen-view hit, using the stored "user_id" preference (empty string if absent) as
     * the client id; nothing is sent when no tracker is available.
     */
    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();

        if (mTracker != null) {
            /**
             * Set Screen name
             */
            mTracker.setScreenName("Friend LeaderBoard");
            /**
             * Set Unique user id
             */
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            /**
             * Send the screen view hit
             */
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackAnalytics();
        // initialize must run first because the refresh setup and the response handlers rely on
        // the bottom bar, empty text and title views it looks up.
        initialize(view);
        initializeRecyclerView(view);
        initializeRefreshView(view);

    }

    private void initializeRefreshView(View view) {
        main = (RelativeLayout) view.findViewById(R.id.main);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        final TypedValue typed_value = new TypedValue();
        // Resolves the theme's action bar height so the pull-to-refresh spinner appears below the
        // bar instead of under it.
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        if (!mSwipeRefreshLayout.isEnabled())
            mSwipeRefreshLayout.setEnabled(true);
        // The spinner is shown straight away and is cleared only in
        // GetAllLeaderBoardData.onPostExecute, so it covers the initial load.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initialize(View view) {

        textView = (TextView) view.findViewById(R.id.text);
        name = getArguments().getString("name");
        textView.setText(name);

        rank = (TextView) view.findViewById(R.id.rank);
        user_name = (TextView) view.findViewById(R.id.user_name);
        score = (TextView) view.findViewById(R.id.score);
        user_favorite_player = (TextView) view.findViewById(R.id.favorite_player_name);
        firstPrize = (CircleImageView) view.findViewById(R.id.prizeImage);
        profile_pic = (CircleImageView) view.findViewById(R.id.profile_pic);

        // Looks up the same title view a second time; the text set above stays on it.
        textView = (TextView) view.findViewById(R.id.text);
        empty = (TextView) view.findViewById(R.id.empty);
        empty.setText("Its fun to play & challenge friends. Click the top right corner icon to invite all your friends.");
        top = (RelativeLayout) view.findViewById(R.id.top);
        bottom = (RelativeLayout) view.findViewById(R.id.bottom);
        views = view.findViewById(R.id.view);

    }


    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));

    }

    /**
     * Fetches one further page when the list is scrolled near its end and appends the rows to
     * arrayAll.
     */
    private class ScrollGetLeaderBoardData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject jsonObject = null;
            try {
                // Any network or parsing failure is swallowed here, so a null result reaches
                // onScrollDone and is reported with a toast.
                jsonObject = WebRequest.postData(strings[0], WebServices.leaderboardFriends);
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
                    // A response carrying a "message" key is treated as "no more rows": the
                    // loading footer is switched off.
                    if (!jsonObject.has("message")) {
                        ArrayList<LeaderBoard> arrayList = new ArrayList<LeaderBoard>();
                        arrayList = Parser.parserJSONObjectFriendsLeaderBoard(jsonObject);
                        // An empty page also ends paging by hiding the footer, so scrolling stops
                        // requesting more.
                        if (arrayList.isEmpty()) {
                            adapter.enableFooter(false);
                            adapter.notifyDataSetChanged();

                        } else {
                            for (int i = 0; i < arrayList.size(); i++) {
                                // Each parsed entry is rebuilt field by field and appended, so
                                // rows from earlier pages stay in place and new ones follow.
                                arrayAll.add(new LeaderBoard(arrayList.get(i).getId(), arrayList.get(i).getUser(), arrayList.get(i).getProfile_pic(), arrayList.get(i).getFavorite_player(), arrayList.get(i).getScore(), arrayList.get(i).getPoint_won(), arrayList.get(i).getRank()));
                            }
                        }
                        Log.d("LOG", arrayAll.size() + "");
                        // If even the accumulated list is still empty, the list areas and the
                        // divider view are hidden and the invite text is shown instead.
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
                    MeriTeam.showAToast("Something Went Wrong." + "Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Page n asks for rows starting at n times Constants.LIMIT; with a limit of 10, page 3 would
     * request offset 30 and limit 10.
     */
    private void ScrollApiCall(int current_page) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // accumulate on a key that is not yet present behaves like put, so each key holds
                // a single value.
                jsonObject.accumulate("offset", (current_page * Constants.LIMIT) + 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new ScrollGetLeaderBoardData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Loads the first page and rebuilds the list, the user's bottom row, the adapter and the
     * scroll listener from scratch.
     */
    private class GetAllLeaderBoardData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(strings[0], WebServices.leaderboardFriends);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The spinner is stopped before the response is processed, so it ends even if onDone
            // fails partway.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            onDone(jsonObject);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                // Fresh lists mean a refresh replaces earlier rows; for a null or "message"
                // response they stay empty and the adapter below is built with no rows.
                arrayAll = new ArrayList<>();
                arrayMe = new ArrayList<>();

                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        arrayAll = Parser.parserJSONObjectFriendsLeaderBoard(jsonObject);
                        arrayMe = Parser.parserJSONObjectMeLeaderBoard(jsonObject);
                        Log.d("LOG100.0", "" + arrayMe.size());
                        if (!arrayAll.isEmpty()) {
                            empty.setVisibility(View.GONE);
                            bottom.setVisibility(View.VISIBLE);

                            if (!arrayMe.isEmpty()) {
                                bottom.setVisibility(View.VISIBLE);
                                user_name.setText(arrayMe.get(0).getUser());
                                user_favorite_player.setText(arrayMe.get(0).getFavorite_player());
                                score.setText(arrayMe.get(0).getScore());
                                // An empty picture string leaves the layout's default image in
                                // place instead of decoding it.
                                if (!arrayMe.get(0).getProfile_pic().equals(""))
                                    profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(arrayMe.get(0).getProfile_pic()));
                                // A blank or zero score shows "-" and no medal; ranks 1 to 3 get a
                                // medal image and leave the rank text unchanged; any other rank is
                                // written as text. For example score "40" with rank "2" shows the
                                // second-place image.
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
                                        firstPrize.setVisibility(View.GONE);
                                        rank.setText(arrayMe.get(0).getRank());
                                    }
                                }

                            } else {
                                bottom.setVisibility(View.GONE);
                            }
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.has("message")) {
                        // A "message" response on the first page means there are no friends to
                        // rank, so the invite text replaces the user's row.
                        empty.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.GONE);
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong." + "Server not Responding");
                }


                // Created even when the load failed, so scrolling can still try later pages; it is
                // bound to the same layout manager the list uses.
                scrolllistner = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {

                        Log.d("position", " " + current_page);
                        ScrollApiCall(current_page);
                    }
                };
                recyclerView.addOnScrollListener(scrolllistner);

                // A new adapter is attached on each full load; with no rows its footer is switched
                // off so no loading indicator lingers.
                adapter = new LeaderBoardAdapter(arrayAll, getActivity());
                recyclerView.setAdapter(adapter);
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
     * Always requests page zero; when offline only a toast is shown and no task starts.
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
     * The previous scroll listener is removed before reloading, because onDone adds a new one and
     * two would each request the next page.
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
     * Direction 1 asks about scrolling down and -1 about scrolling up.
     */
    public static boolean canScrollVerticallyAnyFurther(View view, boolean downwardScroll) {
        return view.canScrollVertically(downwardScroll ? 1 : -1);
    }

    /**
     * The file name comes from the current time down to the second, so two captures in the same
     * second produce the same name and the later one overwrites the earlier file.
     */
    public void takeScreenshot() {
        Date now = new Date();
        CharSequence date = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {
            // image naming and path to include sd card appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";

            // create bitmap screen capture
            View v1 = getActivity().getWindow().getDecorView().getRootView();
            // The root view's drawing cache is enabled only around the capture and switched off
            // again right after the bitmap is made.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            }
            ScreenShot(imageFile);


        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            // Any Throwable, including running out of memory on a large bitmap, ends with this
            // toast and no share dialog.
            MeriTeam.showAToast("Screenshot could not be saved");
        }
    }

    /**
     * Offers the saved image to other apps through a send chooser, passing it as a file Uri with
     * request code 50.
     */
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
