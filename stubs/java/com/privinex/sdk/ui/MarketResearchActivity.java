// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.MarketResearchActivity, the survey screen
// EarnMoreDialog starts: the survey profile (CountryPicker, then ProcessAnswersFragment), then the
// vendored SurveyListFragment with the caller's options as its request parameters.
package com.privinex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.ApiClient;
import com.privinex.sdk.ui.fragments.CountryPicker;
import com.privinex.sdk.ui.fragments.SurveyListFragment;

import org.json.JSONObject;

import java.util.Hashtable;

public class MarketResearchActivity extends FragmentActivity implements SurveyListInteractionListener {

    public static final String SUB_ID2 = "subid2";
    private static final String OPTIONS = "request_optional_params";

    public static Intent getIntentForMarketResearch(Context context, String publisherId, String profileId, String subId1, Hashtable<String, String> options) {
        ApiClient.publisherId = publisherId;
        ApiClient.appId = profileId;
        Hashtable<String, String> params = new Hashtable<String, String>(options);
        params.put("subid1", subId1);
        return new Intent(context, MarketResearchActivity.class).putExtra(OPTIONS, new JSONObject(params).toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscend_activity_market_research);
        if (savedInstanceState == null) {
            show(new CountryPicker());
        }
    }

    /** Puts the next step of the flow on screen. */
    public void show(Fragment step) {
        getSupportFragmentManager().beginTransaction().replace(R.id.adscend_activity_market_research_container, step).commit();
    }

    /** The profile is done: the survey grid, requested with the caller's options. */
    public void showSurveys() {
        Bundle args = new Bundle();
        args.putString(OPTIONS, getIntent().getStringExtra(OPTIONS));
        SurveyListFragment surveys = new SurveyListFragment();
        surveys.setArguments(args);
        show(surveys);
    }

    @Override
    public void onSurveysNotFound() {
        Toast.makeText(this, R.string.adscend_surveys_not_found, Toast.LENGTH_LONG).show();
        finish();
    }
}
