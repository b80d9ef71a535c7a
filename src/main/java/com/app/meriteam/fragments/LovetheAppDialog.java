/*
 * First step of the rate-the-app flow: a yes/no question. Yes opens the next dialog with the value
 * 1 through this dialog's fragment manager, under the tag Constants.ThankYouFeedDialog, and then
 * closes this one.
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
import com.app.meriteam.extras.Constants;

/**
 * Asks whether the user loves the app. Yes hands over to ThankYouFeedDialog (love = 1), which
 * posts the review and opens the store link it gets back; No dismisses.
 */
public class LovetheAppDialog extends DialogFragment implements View.OnClickListener {

    public static LovetheAppDialog newInstance() {
        LovetheAppDialog fragment = new LovetheAppDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_love_app, container, false);
        view.findViewById(R.id.yes).setOnClickListener(this);
        view.findViewById(R.id.no).setOnClickListener(this);
        return view;
    }

    /**
     * Removes the title bar before the dialog's content is set.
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
                // The follow-up is shown before this dialog is dismissed, so getFragmentManager is
                // read while this fragment still belongs to it. The 1 is what the follow-up
                // receives for a yes.
                DialogFragment dialogFragment = ThankYouFeedDialog.newInstance(1);
                dialogFragment.show(getFragmentManager().beginTransaction(), Constants.ThankYouFeedDialog);
                dismiss();
                break;
            case R.id.no:
                dismiss();
                break;
            default:
                break;
        }
    }
}
