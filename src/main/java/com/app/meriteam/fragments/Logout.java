/*
 * Confirms sign-out. On yes it wipes every stored preference of the app and restarts on Home in a
 * fresh task. The clearing comes first and is committed synchronously, so Home finds no stored
 * account when it starts.
 */
package com.app.meriteam.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.meriteam.R;
import com.app.meriteam.activities.Home;
import com.app.meriteam.extras.Constants;

/**
 * "Are you sure you want to logout?" Yes clears the stored account and restarts the app on Home,
 * which opens sign-up when no access_token is stored; No dismisses.
 */
public class Logout extends DialogFragment implements View.OnClickListener {

    public static Logout newInstance() {
        Logout fragment = new Logout();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_logout, container, false);
        view.findViewById(R.id.yes).setOnClickListener(this);
        view.findViewById(R.id.no).setOnClickListener(this);
        return view;
    }

    /**
     * Removes the title bar; requestWindowFeature has to come before the dialog's content is set.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // commit, unlike apply, writes the cleared preferences before returning, so the
                // new Home cannot read stale values.
                getActivity().getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
                Intent intent = new Intent(getActivity(), Home.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so
                // BACK from Home cannot return to a signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dismiss();
                getActivity().finish();
                break;
            // No only dismisses and leaves the stored account untouched.
            case R.id.no:
                dismiss();
                break;
            default:
                break;
        }
    }
}
