/*
 * Shows an order confirmation screen. newInstance stores the order id in the arguments, and
 * onViewCreated reads it back, adds a leading '#' and formats it with Constants.OrderText into the
 * order label. A screen view is also logged, and the window is set to resize for the keyboard.
 */
package com.app.meriteam.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class ThankYou extends Fragment {

    private TextView orderId;
    private static ArrayList<com.app.meriteam.pojo.Shop> array;
    private String orderIds;

    private EditText mobile, mobile_network, password;

    private RelativeLayout relative;

    public ThankYou() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor: onViewCreated reads "order_id" from the arguments, and
     * they would be missing otherwise.
     */
    public static ThankYou newInstance(String order_id) {
        Bundle args = new Bundle();
        args.putString("order_id", order_id);
        ThankYou fragment = new ThankYou();
        fragment.setArguments(args);
        return fragment;
    }

    private void trackAnalytics(){
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("ThankYou");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_thank_you, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackAnalytics();
        // The window resizes its content when the soft keyboard opens, rather than panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        orderId = (TextView) view.findViewById(R.id.orderId);
        orderIds = getArguments().getString("order_id");

        // For example, order id "123" is passed to OrderText as "#123".
        orderId.setText(Constants.OrderText("#" +orderIds));

    }
}
