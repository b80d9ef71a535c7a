/*
 * Shows the dialog_excellent layout in a dialog without a title; OK saves true under
 * "excellentdialog" in preferences and dismisses.
 */
package com.app.meriteam.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;

/**
 * MyTeam's welcome after a team is made; OK stores excellentdialog so it is not shown again.
 */
public class ExcellentDialog extends DialogFragment {

    /**
     * Takes no arguments and sets none.
     */
    public static ExcellentDialog newInstance() {
        return new ExcellentDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_excellent, container, false);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved only on OK; leaving the dialog any other way leaves it unset.
                MeriTeam.saveToPreferences(getActivity(), "excellentdialog", true);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set; the dialog from super has no
        // content yet at this point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
