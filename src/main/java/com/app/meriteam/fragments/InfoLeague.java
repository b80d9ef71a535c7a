/*
 * Shows one league's info text on a page, taking the text from the fragment arguments so it is
 * still there when the framework recreates the fragment.
 */
package com.app.meriteam.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.extras.Constants;

/**
 * The "Info" page of MyLeaguesInfo: the league's info text.
 */
public class InfoLeague extends Fragment {

    /**
     * Stores the text under "info" in the arguments bundle, where onCreateView reads it back.
     */
    public static InfoLeague newInstance(String info) {
        InfoLeague fragment = new InfoLeague();
        Bundle args = new Bundle();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_league, container, false);
        // An empty string or the Constants.Null marker shows Constants.No_Info in place of the raw
        // text.
        String info = getArguments().getString("info");
        ((TextView) view.findViewById(R.id.text)).setText(info.equals("") || info.equals(Constants.Null) ? Constants.No_Info : info);
        return view;
    }
}
