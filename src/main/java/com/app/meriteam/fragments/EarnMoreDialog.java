/*
 * A small popup whose integer argument "love" chooses both the message and the action of its OK
 * button. With 1, OK opens the SDK market-research survey screen; with 2, it opens the SDK offer
 * wall. Both pass the stored user_id as sub ids, then close the popup. Any other value shows no
 * text, and OK does nothing.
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

import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.OffersActivity;
import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Hashtable;

public class EarnMoreDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * The value is kept in the arguments so that onCreateView can read it back into love.
	 */
	public static EarnMoreDialog newInstance(int love) {
		EarnMoreDialog fragment = new EarnMoreDialog();
		Bundle args = new Bundle();
		args.putInt("love", love);
		fragment.setArguments(args);
		return fragment;
	}

	int love;
	TextView text;
	 /**
	  * Sent as the publisher id to both SDK intent builders; profileId is used only for the survey
	  * intent.
	  */
	 String publisherId = "YOUR_PUBLISHER_ID";
	 String profileId = "YOUR_PROFILE_ID";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_earnmore, container, false);
		love = getArguments().getInt("love");
		view.findViewById(R.id.ok).setOnClickListener(this);
		text = (TextView) view.findViewById(R.id.text);
		// Values other than 1 or 2 leave the layout's own text untouched.
		if (love == 1) {
			text.setText("In the next step you will have to first Create your Survey Profile before taking any surveys.");
		} else if (love == 2) {
			text.setText("Please note it may take about 30-60 mins to get your points after you have completed the task.");
		}
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the dialog's title bar so that only the inflated layout shows.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			if (love == 1) {
				String subId1 = MeriTeam.readFromPreferences(getActivity(), "user_id", "");
				Hashtable<String, String> options = new Hashtable<String, String>();
				// The user_id is passed twice: as subId1 in the call below and as SUB_ID2 in the
				// options table.
				options.put(MarketResearchActivity.SUB_ID2, MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
				Intent intent = MarketResearchActivity.getIntentForMarketResearch(getActivity(), publisherId, profileId, subId1, options);
				startActivity(intent);
				// Dismissing after startActivity closes the popup while the SDK screen opens.
				dismiss();
			} else if (love == 2) {
				Hashtable<String, String> optionss = new Hashtable<String, String>();
				optionss.put(OffersActivity.SUB_ID2, MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
				// Create an intent to start the offerwall activity
				Intent intent = OffersActivity.getIntentForOfferWall(getActivity(), publisherId, "YOUR_OFFERWALL_ID", MeriTeam.readFromPreferences(getActivity(), "user_id", ""), optionss);
				// Finally start the activity
				startActivity(intent);
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a screen view only when a default tracker exists, with the stored user_id as the
	 * client id.
	 */
	private void trackAnalytics() {
		Tracker mTracker = MeriTeam.getDefaultTracker();
		if (mTracker != null) {
			mTracker.setScreenName("Earn More Popup");
			mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
}
