/*
 * Lets an unverified user ask the server to resend the verification mail. A click on send again
 * checks the network, builds a JSON body holding the stored access token and posts it on a
 * background task. The reply's message is shown as a toast, and the dialog closes only when a
 * reply carrying a message comes back. Close dismisses at once.
 */
package com.app.meriteam.fragments;

import android.app.Dialog;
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

import org.json.JSONObject;

/**
 * Shown by Prizes for an account that is not verified: asks the server to send the verification
 * e-mail again. Not cancelable, so it has its own close button.
 */
public class VerificationDialog extends DialogFragment implements View.OnClickListener {

    public VerificationDialog() {
        // Required empty public constructor
    }

    public static VerificationDialog newInstance() {
        Bundle args = new Bundle();
        VerificationDialog fragment = new VerificationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verification, container, false);
        view.findViewById(R.id.send_again).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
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
        if (id == R.id.send_again) {
            sendAgain();
        }
        if (id == R.id.close) {
            this.dismiss();
        }
    }

    /**
     * With no network only a toast is shown and nothing is sent. The token is read with an empty
     * default, so the request still goes out when none is stored.
     */
    private void sendAgain() {
        if (MeriTeam.isNetworkAvailable())
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                new SendAgain().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            MeriTeam.showAToast("Please Check Internet Network");
    }

    /**
     * Runs the POST off the main thread; any exception in the request reaches onPostExecute as a
     * null reply.
     */
    private class SendAgain extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.sendVerificationAgain);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // A null reply leaves the dialog open for another try. A reply without "message"
            // throws inside the try, so the dialog also stays open, with no toast.
            if (jsonObject != null) {
                try {
                    MeriTeam.showAToast(jsonObject.getString("message"));
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MeriTeam.showAToast("Something Went Wrong.Server not Responding");
            }
        }
    }
}
