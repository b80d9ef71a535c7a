/*
 * Lists the other users of the stored league_id a page at a time with GetUsers, lets one be
 * selected, and sends that user's id with SendChallenge. Both requests read league_id and
 * access_token from preferences. The first page loads in onViewCreated behind a dialog, and later
 * pages load from the scroll listener. After a challenge reply, the host activity is cast to
 * InvalidateFragment and notified.
 */
package com.app.meriteam.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.adapters.ChallengeUserAdapter;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.listener.EndlessRecyclerOnScrollListener;
import com.app.meriteam.pojo.User;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * MyTeam's "CHALLENGE SOMEONE" form: the league's other players, 12 per page; one is picked and
 * challenged, then the host closes the form and refreshes its challenges list.
 */
public class ChallengeUser extends Fragment implements View.OnClickListener {

    /**
     * The host activity must implement this. Otherwise the cast in SendChallenge throws, the
     * exception is caught and printed there, and the host is never told.
     */
    public interface InvalidateFragment {
        void invalidateListner();
    }

    private RecyclerView recyclerView;
    private TextView empty;
    /**
     * Shared by the adapter and both tasks. Pages are appended to it and it is never cleared, and
     * each User holds its own selected state.
     */
    private ArrayList<User> arrayList = new ArrayList<>();
    private ChallengeUserAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_challenge_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        empty = (TextView) view.findViewById(R.id.empty);
        view.findViewById(R.id.challenge).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_views);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChallengeUserAdapter(arrayList, getActivity(), new ChallengeUserAdapter.SetOnItemClickListner() {
            @Override
            public void onCheckedChanged(int position, View v, boolean b) {
                // A position of -1 only shows a wait toast; any other position is used as an index
                // into arrayList.
                if (position == -1)
                    MeriTeam.showAToast("Please Wait ... ");
                else {
                    // One user at a time: challenge_user_id takes a single id.
                    for (User user : arrayList) {
                        // Clearing every user first and then setting only the tapped one to b
                        // keeps at most one selected, and unchecking leaves none selected.
                        user.setSelected(false);
                    }
                    arrayList.get(position).setSelected(b);
                    // A full refresh so the previously checked row is redrawn unchecked.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The offset is the page number times LIMIT; for example, page 2 with a LIMIT of
                // 12 asks from offset 24. Later pages pass no dialog, so they load silently.
                ApiCall(current_page * Constants.LIMIT, null);
            }
        });
        // The first page starts at offset 0 and blocks the screen with a non-cancelable dialog.
        ApiCall(0, new ProgressDialog(getActivity(), R.style.MyTheme));
    }

    private void ApiCall(int offset, ProgressDialog dialog) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("offset", offset);
                jsonObject.accumulate("limit", Constants.LIMIT);
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                // The dialog, possibly null, travels with the task, which shows and dismisses it
                // only when it is present.
                new GetUsers(dialog).execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the first selected user found, which is the only one because the listener clears
        // all others.
        for (User user : arrayList) {
            if (user.isSelected()) {
                ChallengeApiCall(user.getId());
                return;
            }
        }
        // Reached when the list is empty or no user is selected.
        MeriTeam.showAToast("Select a player to challenge");
    }

    private void ChallengeApiCall(String id) {
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("league_id", MeriTeam.readFromPreferences(getActivity(), "league_id", ""));
                jsonObject.accumulate("challenge_user_id", id);
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new SendChallenge().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * One page of users; the first page comes with a progress dialog. A short page (or a
     * "message" reply, which has no users) ends the list.
     */
    private class GetUsers extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog;

        GetUsers(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Null for pages loaded by scrolling.
            if (dialog != null) {
                dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                // Any failure, such as a timeout, a network error or a reply that is not a JSON
                // object, leaves null, which onPostExecute reports as the server not responding.
                jsonObject = WebRequest.postData(params[0], WebServices.fetchUserstoChallenge);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Dismissed before parsing, so the dialog closes even if parsing throws.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                if (jsonObject != null) {
                    ArrayList<User> page = Parser.parserJSONObjectMyChallengeUser(jsonObject);
                    arrayList.addAll(page);
                    // A short page means nothing is left, so the trailing progress row is removed;
                    // for example, with a LIMIT of 12, a page of 5 users or 0 users ends the list.
                    if (page.size() < Constants.LIMIT) {
                        adapter.enableFooter(false);
                    }
                    // The empty text shows only when no user has arrived on any page so far.
                    empty.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SendChallenge extends AsyncTask<String, Void, JSONObject> {
        /**
         * Built with getActivity() when the task object is created in ChallengeApiCall.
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
                jsonObject = WebRequest.postData(params[0], WebServices.challengeUser);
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
            }
            try {
                if (jsonObject != null) {
                    // If the reply has no "message", getString throws and the catch below skips
                    // the host notification.
                    MeriTeam.showAToast(jsonObject.getString("message"));
                    ((InvalidateFragment) getActivity()).invalidateListner();
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
