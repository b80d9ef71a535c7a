/*
 * Shows a league's prize table as points per rank band, built from a JSON object passed in as
 * text. With no object, or with any band missing, the page keeps the no-info text and the table
 * stays hidden. When all six bands are present, the table replaces that text.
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
import com.app.meriteam.extras.Keys;

import org.json.JSONObject;

/**
 * The "PRIZES" page of MyLeaguesInfo: the points won per rank, from the league's prizes object
 * (which the reply may leave out).
 */
public class PrizesInLeague extends Fragment {

    /**
     * The object is stored as its JSON string because a bundle cannot hold a JSONObject; a null
     * object is stored as null and means no prizes.
     */
    public static PrizesInLeague newInstance(JSONObject prizes) {
        PrizesInLeague fragment = new PrizesInLeague();
        Bundle args = new Bundle();
        args.putString("prizes", prizes == null ? null : prizes.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prizes_league, container, false);
        TextView empty = (TextView) view.findViewById(R.id.empty);
        // Set before parsing, so this text is what shows on every path that does not reach the end
        // of the try block.
        empty.setText(Constants.No_Info);
        String prizes = getArguments().getString("prizes");
        if (prizes != null) {
            try {
                // getString throws when a key is absent. That jumps to the catch before the
                // visibility swap, so a partly filled table is never made visible.
                JSONObject jsonObject = new JSONObject(prizes);
                ((TextView) view.findViewById(R.id.first)).setText(jsonObject.getString(Keys.first) + Constants.PTS);
                ((TextView) view.findViewById(R.id.second)).setText(jsonObject.getString(Keys.second) + Constants.PTS);
                ((TextView) view.findViewById(R.id.third)).setText(jsonObject.getString(Keys.third) + Constants.PTS);
                ((TextView) view.findViewById(R.id.fourth)).setText(jsonObject.getString(Keys.four_ten) + Constants.PTS);
                ((TextView) view.findViewById(R.id.eleventh)).setText(jsonObject.getString(Keys.eleven_twenty) + Constants.PTS);
                ((TextView) view.findViewById(R.id.twenty)).setText(jsonObject.getString(Keys.twentyone_fifty) + Constants.PTS);
                empty.setVisibility(View.GONE);
                view.findViewById(R.id.top).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
