/*
 * Loads every player name from the fetchPlayers service as soon as the view exists and shows them
 * in a plain one-line list. The request task appends the names into the list that the adapter
 * wraps, then notifies the adapter. Tapping a row hands that name to the host activity, together
 * with Constants.Create_An_Account as the title, through ChangeToolbarText, which the host must
 * implement.
 */
package com.app.meriteam.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.meriteam.R;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.pojo.SelectPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The favourite-player picker of the sign-up form. No access_token exists yet, so none is sent.
 */
public class FavoritePlayer extends Fragment implements AdapterView.OnItemClickListener {

    private ListView mList;
    /**
     * The same instance backs the adapter, so the task's appends show after notifyDataSetChanged.
     * It is never cleared, so each completed fetch adds to whatever names it already holds.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ChangeToolbarText mCallback;

    public interface ChangeToolbarText {
        public void changeToolbarText(String toolbarTextName, String fav);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host implements this class's ChangeToolbarText.
        mCallback = (ChangeToolbarText) activity;
    }

    public FavoritePlayer() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_favorite_player, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ListView) view.findViewById(R.id.players_list);
        // The adapter exists before the request starts, so onDone can always notify it.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        ApiCall();
    }

    private void ApiCall() {
        if (MeriTeam.isNetworkAvailable())
            try {
                JSONObject jsonObject = new JSONObject();
                // The body carries only a keyword, set empty.
                jsonObject.accumulate("keyword", "");
                new GetPlayers().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            MeriTeam.showAToast(Constants.Internet);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter shows list in its own order, so position indexes list directly.
        mCallback.changeToolbarText(Constants.Create_An_Account, list.get(position));
    }

    private class GetPlayers extends AsyncTask<String, Void, JSONObject> {
        /**
         * Created on the UI thread when the task is built, using the fragment's activity.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            dialog.setIndeterminate(true);
            // Not cancelable, so the list cannot be tapped while the fetch runs.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                // Any exception leaves null, which onDone reports as Constants.Some_Went_Wrong.
                jsonObject = WebRequest.postData(params[0], WebServices.fetchPlayers);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog is dismissed before onDone and nulled so it is closed once.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            onDone(result);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("players")) {
                        // Only each SelectPlayer's name is kept, in parser order; for example,
                        // three players add three rows in the same order.
                        ArrayList<SelectPlayer> players = Parser.parserJSONObjectSelectPlayer(jsonObject);
                        for (int i = 0; i < players.size(); i++)
                            list.add(players.get(i).getName());
                        // One refresh after all names are added, rather than one per row.
                        adapter.notifyDataSetChanged();
                    } else if (jsonObject.has("message"))
                        MeriTeam.showAToast(jsonObject.getString("message"));
                    else
                        MeriTeam.showAToast(Constants.Some_Went_Wrong);
                } else
                    MeriTeam.showAToast(Constants.Some_Went_Wrong);
            } catch (Exception e) {
                // A parse error is printed and leaves list as it was before this reply.
                e.printStackTrace();
            }
        }
    }
}
