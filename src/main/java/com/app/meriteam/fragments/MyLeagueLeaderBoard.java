/*
 * Shows a league's leaderboard as a scrolling list of ranked players, a row for the current user
 * with a rank badge, and a swipe-to-refresh spinner. The first page is requested when the page
 * first becomes visible: ApiCall posts the stored league_id and access_token with offset 0 to the
 * leaderboard service, and GetAllLeaderBoardData replaces both lists, the adapter and the
 * endless-scroll listener. Later pages come from that listener through ScrollApiCall and
 * ScrollGetLeaderBoardData, which append to the shared arrayAll. onRefresh removes the old scroll
 * listener and starts again from offset 0. takeScreenshot saves the window to a file and hands it
 * to a share chooser.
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

public class MyLeagueLeaderBoard extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private RecyclerView recyclerView;
    private TextView user_name,score,user_favorite_player,empty;
    private CircleImageView firstPrize,profile_pic;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * arrayAll holds every row shown in the list and is the list each adapter is built with, and
     * scroll pages are appended to it. arrayMe holds the current user's own row, and only its
     * first entry is read.
     */
    private ArrayList<LeaderBoard> arrayAll,arrayMe;
    private LeaderBoardAdapter adapter;
    private RelativeLayout bottom,top,main;
    /**
     * Kept as a field because each endless-scroll listener made in onDone is built on this layout
     * manager.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * The listener attached by the latest onDone; onRefresh removes it before a reload attaches a
     * new one, so two listeners are not both asking for pages.
     */
    private EndlessRecyclerOnScrollListener scrolllistner;
    private View views;
    private TextView rank;
    /**
     * Set once the first automatic load starts, so showing the page again does not refetch. Later
     * reloads come only from onRefresh, until a new view is made.
     */
    boolean _areLecturesLoaded = false;
    private TextView textView;


    /**
     * Sends one screen-view hit tagged with the stored user_id as client id; nothing is sent when
     * no tracker is available.
     */
    private void trackAnalytics(){
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("MyLeague LeaderBoard");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(),"user_id",""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * The title travels in the argument bundle under "name", which initialize writes into the
     * text view.
     */
    public static MyLeagueLeaderBoard newInstance(String names) {
        Bundle args = new Bundle();
        args.putString("name", names);
        MyLeagueLeaderBoard fragment = new MyLeagueLeaderBoard();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pushes the spinner's resting position down by the action bar height resolved from the theme,
     * so it appears below the bar.
     */
    private void initializeRefreshView(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

        if(!mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setEnabled(true);
        }

        // The spinner starts visible and is cleared in GetAllLeaderBoardData.onPostExecute, or by
        // ApiCall when offline.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Starts the first load when the page is first shown, for example when its tab is selected.
     * The GetAllLeaderBoardData made here is new, so its status is PENDING and the test passes
     * whenever the other two conditions hold; the flag is what stops later visibility changes from
     * refetching.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !_areLecturesLoaded && new GetAllLeaderBoardData().getStatus().equals(AsyncTask.Status.PENDING)) {
            ApiCall();
            _areLecturesLoaded = true;
        }
    }

    /**
     * Clearing the flag lets the next view of this fragment load again once it becomes visible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _areLecturesLoaded = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaderboard_recyler_view, container, false);
    }


    /**
     * Binds the header and list views before the refresh layout, whose spinner stays on until the
     * first load ends.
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
     * Binds the title, the user row views, the layouts top and bottom and the view views, and sets
     * the text shown while no ranking exists; onDone later decides which of these are visible.
     */
    private void initialize(View view) {
        main = (RelativeLayout) view.findViewById(R.id.main);

        textView = (TextView)view.findViewById(R.id.text);
        textView.setText(getArguments().getString("name"));

        rank = (TextView)view.findViewById(R.id.rank);

        user_name = (TextView)view.findViewById(R.id.user_name);
        score = (TextView)view.findViewById(R.id.score);
        user_favorite_player = (TextView)view.findViewById(R.id.favorite_player_name);
        firstPrize = (CircleImageView) view.findViewById(R.id.prizeImage);
        profile_pic = (CircleImageView)view.findViewById(R.id.profile_pic);
        textView = (TextView) view.findViewById(R.id.text);
        empty = (TextView) view.findViewById(R.id.empty);
        empty.setText("Easy Tiger! We are still waiting for the league to start before we start ranking everyone.");

        top = (RelativeLayout) view.findViewById(R.id.top);
        bottom = (RelativeLayout) view.findViewById(R.id.bottom);
        views = view.findViewById(R.id.view);

    }

    /**
     * The adapter is not attached here; each finished first-page load sets a new one in onDone.
     */
    private void initializeRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
    }

    /**
     * Requests the first page: offset 0 and Constants.LIMIT rows for the league stored in
     * preferences. Offline, it shows a toast and stops the spinner itself, because no task will
     * run to clear it.
     */
    private void ApiCall() {

        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.accumulate("offset", 0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(),"league_id",""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(),"access_token",""));

                new GetAllLeaderBoardData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Runs the first-page request off the main thread; its result replaces both lists and the
     * adapter.
     */
    private class GetAllLeaderBoardData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                // Any failure is logged and yields null, which onDone reports with a server toast.
                jsonObject = WebRequest.postData(params[0], WebServices.leaderboard);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (mSwipeRefreshLayout.isRefreshing())
            {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onDone(jsonObject);
        }

        /**
         * Chooses what the screen shows from the response. A body with a message key, or an empty
         * ranking, shows only the empty text; otherwise top and views appear, and bottom appears
         * when the user has a row of their own. Both lists are reset first, so a null response
         * leaves an empty adapter.
         */
        private void onDone(JSONObject jsonObject) {
            try {

                arrayAll = new ArrayList<LeaderBoard>();
                arrayMe = new ArrayList<LeaderBoard>();

                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        arrayAll = Parser.parserJSONObjectAllLeaderBoard(jsonObject);
                        arrayMe = Parser.parserJSONObjectMeLeaderBoard(jsonObject);
                        if (!arrayAll.isEmpty()) {
                            empty.setVisibility(View.GONE);
                            top.setVisibility(View.VISIBLE);
                            views.setVisibility(View.VISIBLE);
                            if (!arrayMe.isEmpty()) {
                                bottom.setVisibility(View.VISIBLE);
                                user_name.setText(arrayMe.get(0).getUser());
                                user_favorite_player.setText(arrayMe.get(0).getFavorite_player());
                                score.setText(arrayMe.get(0).getScore());

                                // A badge or rank is set only for a scored user; an empty score or
                                // "0" shows "-". Example: score "45" with rank "2" shows the
                                // second-place image, while score "45" with rank "7" hides the
                                // image and shows "7".
                                if (!arrayMe.get(0).getScore().equals("") && !arrayMe.get(0).getScore().equals(String.valueOf(0))) {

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

                                } else {
                                    firstPrize.setVisibility(View.GONE);
                                    rank.setText("-");
                                }
                                // An empty picture string leaves the current image in place;
                                // otherwise it is turned into a bitmap by MeriTeam.base64ToBitmap.
                                if (!arrayMe.get(0).getProfile_pic().equals("")) {
                                    profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(arrayMe.get(0).getProfile_pic()));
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


                // A new listener is attached after every first-page load, including failed ones;
                // onRefresh removes the previous one before calling ApiCall.
                scrolllistner = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        Log.d("position", " " + current_page);

                        ScrollApiCall(current_page);
                    }
                };

                recyclerView.addOnScrollListener(scrolllistner);


                // Building a new adapter over the fresh arrayAll drops every row appended by
                // earlier scrolls.
                adapter = new LeaderBoardAdapter(arrayAll, getActivity());
                recyclerView.setAdapter(adapter);


                // With no rows there is nothing more to page through, so the adapter footer is
                // turned off.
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
     * Requests one more page at offset page number times Constants.LIMIT; for example, if LIMIT
     * were 10, page 3 would ask for rows from offset 30. Offline, only a toast is shown, since no
     * spinner runs while scrolling.
     */
    private void ScrollApiCall(int currentPage) {

        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.accumulate("offset", currentPage*Constants.LIMIT+0);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(),"league_id",""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(),"access_token",""));

                new ScrollGetLeaderBoardData().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }

    }

    /**
     * Sends the same request as GetAllLeaderBoardData, but its rows are appended rather than
     * replacing the list, and the refresh spinner is left alone.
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


        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            onScrollDone(jsonObject);
        }

        /**
         * An empty page or a message key turns the adapter footer off. Otherwise each parsed row
         * is copied as a new LeaderBoard into arrayAll, the list the adapter was built with,
         * before the adapter is told to redraw. A null response only shows a toast.
         */
        private void onScrollDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (!jsonObject.has("message")) {
                        ArrayList<LeaderBoard> leaderBoards = new ArrayList<>();
                        leaderBoards = Parser.parserJSONObjectAllLeaderBoard(jsonObject);

                        if (leaderBoards.isEmpty()) {
                            adapter.enableFooter(false);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            for (int i = 0; i < leaderBoards.size(); i++) {
                                arrayAll.add(new LeaderBoard(leaderBoards.get(i).getId(),
                                        leaderBoards.get(i).getUser(),
                                        leaderBoards.get(i).getProfile_pic(),
                                        leaderBoards.get(i).getFavorite_player(),
                                        leaderBoards.get(i).getScore(),
                                        leaderBoards.get(i).getPoint_won(),
                                        leaderBoards.get(i).getRank()));
                            }
                        }
                        Log.d("LOG", "" + arrayAll.size());
                        if (!arrayAll.isEmpty())
                            adapter.notifyDataSetChanged();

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
     * Removing the current scroll listener stops it from asking for pages of the old list while
     * the reload runs; onDone then attaches a new one.
     */
    @Override
    public void onRefresh() {


        if(scrolllistner != null)
        {
            recyclerView.removeOnScrollListener(scrolllistner);
            recyclerView.invalidate();
        }

        ApiCall();
    }


    /**
     * Saves the whole window as a JPEG at quality 100 in external storage, named after the current
     * date and time, then hands the file to ScreenShot.
     */
    public  void takeScreenshot() {
        Date now = new Date();
        CharSequence date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {
            // image path on external storage, named after the current date
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + date + ".jpg";

            // create bitmap screen capture
            View v1 = getActivity().getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // The bitmap is copied before the cache is turned off, since turning it off drops the
            // cached image.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);

            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            }

            // Sharing starts only after the file is fully written and its stream closed.
            ScreenShot(imageFile);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            MeriTeam.showAToast("Screenshot could not be saved");
        }
    }

    /**
     * Offers the saved file through a chooser titled Share Screenshot to apps that handle
     * ACTION_SEND for image types, passing it as a file Uri in EXTRA_STREAM.
     */
    public void ScreenShot(File file) {
        Uri uri = Uri.fromFile(file);

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(intent,"Share Screenshot"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
