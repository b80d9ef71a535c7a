/*
 * Collects a name, email, password and favourite player, checks that each is filled in, and posts
 * them as one JSON object to the sign-up service on a background task. The favourite-player field
 * cannot be typed into: tapping it asks the host activity, through ChangeToolbarText, to move to
 * player selection, and setFavText is how a chosen name gets into the field. A reply holding a
 * "user" object is saved to preferences together with some form values, and Home then starts in a
 * fresh task. Any other reply shows the server's message or a generic error toast.
 */
package com.app.meriteam.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.activities.Home;
import com.app.meriteam.api.Parser;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;

import org.json.JSONObject;

/**
 * The sign-up form. It writes the account preferences every other screen reads.
 */
public class CreateAccount extends Fragment implements View.OnClickListener {

    /**
     * Plain text inputs; validate and settingData read them untrimmed through
     * getText().toString().
     */
    private EditText name, email, password;
    /**
     * A TextView rather than an EditText, so its text comes only from setFavText; validate rejects
     * the form while it is empty.
     */
    private TextView favorite_player;
    private ChangeToolbarText mCallback;

    /**
     * The host activity must implement this; the only call here passes
     * Constants.Select_Favourite_Player as the title.
     */
    public interface ChangeToolbarText {
        public void changeToolbarText(String toolbarTextName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement ChangeToolbarText,
        // so the fragment can only live in such an activity.
        mCallback = (ChangeToolbarText) activity;
    }

    public CreateAccount() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_create_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, after inflation; every field read later depends on this having
        // run.
        initialize(view);
    }

    private void initialize(View view) {
        name = (EditText) view.findViewById(R.id.name);
        email = (EditText) view.findViewById(R.id.email);
        password = (EditText) view.findViewById(R.id.password);
        favorite_player = (TextView) view.findViewById(R.id.favorite_player);
        favorite_player.setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
    }

    /**
     * Must be called after onViewCreated, since favorite_player is null until initialize has run.
     */
    public void setFavText(String fav) {
        favorite_player.setText(fav);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite_player:
                mCallback.changeToolbarText(Constants.Select_Favourite_Player);
                break;
            case R.id.submit:
                validate();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first empty field is reported; with name filled and
     * both email and password empty, only "Enter email" appears. Only emptiness is tested, so a
     * single space passes.
     */
    private void validate() {
        if (name.getText().toString().isEmpty()) {
            MeriTeam.showAToast("Enter name");
        } else if (email.getText().toString().isEmpty()) {
            MeriTeam.showAToast("Enter email");
        } else if (password.getText().toString().isEmpty()) {
            MeriTeam.showAToast(Constants.Password_No);
        } else if (favorite_player.getText().toString().isEmpty()) {
            MeriTeam.showAToast(Constants.Select_Favourite_Player);
        } else {
            settingData();
        }
    }

    /**
     * The four keys are distinct, so accumulate acts like put here. A JSONException is printed and
     * nothing is sent.
     */
    private void settingData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("name", name.getText().toString());
            jsonObject.accumulate("email", email.getText().toString());
            jsonObject.accumulate("password", password.getText().toString());
            jsonObject.accumulate("favorite_player", favorite_player.getText().toString());
            apiCall(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void apiCall(String data) {
        // Offline, only the Constants.Internet toast is shown and no request is made.
        if (MeriTeam.isNetworkAvailable()) {
            try {
                // An AsyncTask runs once, so each submit needs a new instance; the non-cancelable
                // dialog blocks further taps until the reply arrives.
                new SignUp().execute(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast(Constants.Internet);
        }
    }

    private class SignUp extends AsyncTask<String, Void, JSONObject> {
        /**
         * Built when the task is constructed on the UI thread, so getActivity() must be non-null
         * at submit time.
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
                // Runs off the UI thread; any exception leaves the result null, which onDone
                // reports with Constants.Some_Went_Wrong.
                jsonObject = WebRequest.postData(params[0], WebServices.signup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog is dismissed before onDone and set to null, so it is closed only once.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            onDone(result);
        }

        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("user")) {
                        JSONObject user = jsonObject.getJSONObject("user");
                        // getString throws if a key is missing from "user"; the catch below then
                        // stops the sequence, keeping the values already saved and never starting
                        // Home.
                        MeriTeam.saveToPreferences(getActivity(), "access_token", user.getString("access_token"));
                        MeriTeam.saveToPreferences(getActivity(), "user_id", user.getString("user_id"));
                        MeriTeam.saveToPreferences(getActivity(), "id", user.getString("id"));
                        MeriTeam.saveToPreferences(getActivity(), "name", user.getString("name"));
                        // Password and favourite player come from the form fields, not from the
                        // server reply.
                        MeriTeam.saveToPreferences(getActivity(), "password", password.getText().toString());
                        // Both keys are saved as empty strings on this path.
                        MeriTeam.saveToPreferences(getActivity(), "facebook_id", "");
                        MeriTeam.saveToPreferences(getActivity(), "profile_pic", "");
                        MeriTeam.saveToPreferences(getActivity(), "favorite_player", favorite_player.getText().toString());
                        // points_balance, favorite_player, verified and love_app
                        Parser.parserJSONObjectUser(jsonObject);
                        MeriTeam.saveToPreferences(getActivity(), "join_name", Constants.You_have);

                        Intent intent = new Intent(getActivity(), Home.class);
                        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                        // Back from Home cannot return to sign-up; finish() also ends the current
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (jsonObject.has("message")) {
                        MeriTeam.showAToast(jsonObject.getString("message"));
                    } else {
                        MeriTeam.showAToast(Constants.Some_Went_Wrong);
                    }
                } else {
                    MeriTeam.showAToast(Constants.Some_Went_Wrong);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
