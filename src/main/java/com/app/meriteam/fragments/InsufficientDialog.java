/*
 * Tells the user that their points fall short of a league's entry cost and offers a way to add
 * more. The two amounts travel as strings in the arguments and are formatted by
 * Constants.Insufficient_Points when the view is built. Either button ends the dialog.
 */
package com.app.meriteam.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.activities.AddMorePoints;
import com.app.meriteam.extras.Constants;

/**
 * Shown when a league's entry points are more than the balance: offers Add More Points.
 */
public class InsufficientDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Both values are kept as strings because they are only formatted for display here, never
     * compared.
     */
    public static InsufficientDialog newInstance(String entry_point, String my_points) {
        InsufficientDialog fragment = new InsufficientDialog();
        Bundle args = new Bundle();
        args.putString("entry_point", entry_point);
        args.putString("my_points", my_points);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insufficient, container, false);
        ((TextView) view.findViewById(R.id.text)).setText(Constants.Insufficient_Points(getArguments().getString("entry_point"), getArguments().getString("my_points")));
        view.findViewById(R.id.add_points).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        return view;
    }

    /**
     * Drops the title bar so that only the inflated layout shows; requestWindowFeature has to run
     * before the dialog's content is set.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Add points opens AddMorePoints first; every click, close included, then dismisses the
        // dialog.
        if (v.getId() == R.id.add_points) {
            startActivity(new Intent(getActivity(), AddMorePoints.class));
        }
        dismiss();
    }
}
