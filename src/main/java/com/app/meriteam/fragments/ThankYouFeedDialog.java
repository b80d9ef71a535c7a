/*
 * A title-less dialog that asks the user to rate the app. The "rate" button logs a screen view and
 * posts the love value from newInstance, a fixed feedback text and the access token to the review
 * service on a background task. The reply's message is shown as a toast, its "app" link is opened
 * with ACTION_VIEW, and the dialog closes. "No thanks" only closes the dialog.
 */
package com.app.meriteam.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.meriteam.R;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class ThankYouFeedDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreateView and sent unchanged as the "love" field.
     */
    int love;

    public ThankYouFeedDialog() {
        // Required empty public constructor
    }

    /**
     * Use this so that onCreateView finds "love" in the arguments.
     */
    public static ThankYouFeedDialog newInstance(int loved) {
        Bundle args = new Bundle();
        args.putInt("love", loved);
        ThankYouFeedDialog fragment = new ThankYouFeedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_thankyou, container, false);
        love = getArguments().getInt("love");
        view.findViewById(R.id.rate).setOnClickListener(this);
        view.findViewById(R.id.nothanks).setOnClickListener(this);
        return view;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rate) {
            trackAnalytics();
            // Passes 2, which makes FeedBack toast the reply and open its link rather than only
            // closing.
            sendCallBacks(2);
        }
        if (id == R.id.nothanks) {
            this.dismiss();
        }
    }

    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("ThankYou Feedback");
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Offline, it shows a toast and sends nothing, and the dialog stays open.
     */
    private void sendCallBacks(int position) {
        if (MeriTeam.isNetworkAvailable())
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("love", love);
                jsonObject.accumulate("feedback", "love the app");
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new FeedBack(position).execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            MeriTeam.showAToast("Please Check Internet Network");
    }

    private class FeedBack extends AsyncTask<String, Void, JSONObject> {
        int position;

        /**
         * Stores the mode: 1 only closes the dialog, any other value also shows the message and
         * opens the link.
         */
        FeedBack(int positions) {
            this.position = positions;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.review);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // A null reply means the request threw; a toast is shown and the dialog stays open so
            // the user can retry.
            if (jsonObject != null) {
                try {
                    if (position == 1) {
                        dismiss();
                    } else {
                        MeriTeam.showAToast(jsonObject.getString("message"));
                        // A missing "message" or "app" key throws JSONException, which is caught,
                        // so the dialog is not dismissed.
                        rateIt(jsonObject.getString("app"));
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                MeriTeam.showAToast("Something Went Wrong.Server not Responding");
        }

        /**
         * Opens the link with any app that handles ACTION_VIEW; if none exists, the user gets a
         * toast instead of a crash.
         */
        private void rateIt(String Url) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                MeriTeam.showAToast("App not found");
            }
        }
    }
}
