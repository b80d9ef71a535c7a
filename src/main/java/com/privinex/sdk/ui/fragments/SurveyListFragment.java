package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.ApiClient;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.ui.SurveyListInteractionListener;
import com.privinex.sdk.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Grid of surveys filled by a background load. The host activity must implement
 * SurveyListInteractionListener.
 */
public class SurveyListFragment extends Fragment {

    final String tag = Utils.logTag(getClass().getSimpleName());
    protected SurveyListInteractionListener listener;
    ArrayList<Survey> surveys;
    SurveyAdapter adapter;
    String deviceId;
    ProgressBar progressBar;
    TextView notAvailableText;
    Button retryButton;
    TextView failedText;
    ImageView whoopsImage;
    private SurveyListLoadTask surveyTask;
    private Hashtable<String, String> optionalParams = new Hashtable();

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SurveyListInteractionListener) {
            this.listener = (SurveyListInteractionListener) context;
            return;
        }
        // Fails at attach time so that a host without the listener is caught at once.
        throw new RuntimeException(context.toString() + " must implement SurveyListInteractionListener");
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            String string = getArguments().getString("request_optional_params");
            if (string != null) {
                // Parsed into a raw Hashtable, so JSON numbers or booleans come back as non-String
                // values despite the declared type.
                this.optionalParams = new Gson().fromJson(string, new Hashtable().getClass());
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.adscend_fragment_survey_list, viewGroup, false);
        GridView gridView = (GridView) inflate.findViewById(R.id.adscend_fragment_survey_list_collectionview);
        this.notAvailableText = (TextView) inflate.findViewById(R.id.adscend_fragment_survey_list_not_available);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.adscend_fragment_survey_list_progressbar);
        this.retryButton = (Button) inflate.findViewById(R.id.adscend_fragment_survey_list_retrybtn);
        this.failedText = (TextView) inflate.findViewById(R.id.adscend_fragment_survey_list_failed);
        this.whoopsImage = (ImageView) inflate.findViewById(R.id.adscend_fragment_survey_list_whoops);
        // Each view creation starts a fresh list. The adapter shares this list, and the callback
        // appends into it.
        this.surveys = new ArrayList();
        this.adapter = new SurveyAdapter(this, getContext(), 0, this.surveys);
        gridView.setAdapter(this.adapter);
        this.surveyTask = new SurveyListLoadTask(this);
        this.surveyTask.execute(new Void[0]);
        this.retryButton.setOnClickListener(new SurveyListRetryListener(this));
        return inflate;
    }

    public void onDetach() {
        super.onDetach();
        this.listener = null;
        // surveyTask is created only in onCreateView, so detaching before a view was created
        // leaves it null here.
        if (this.surveyTask != null) {
            this.surveyTask.cancel(true);
        }
    }

    void loadSurveys() {
        Hashtable hashtable = new Hashtable();
        // device goes in first, so an optional param with key "device" overrides it. Hashtable
        // rejects null values, so deviceId must be set before this runs.
        hashtable.put("device", this.deviceId);
        hashtable.putAll(this.optionalParams);
        // Resets to the loading state, so retries start from the same view state as the first
        // load.
        this.progressBar.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        this.failedText.setVisibility(View.GONE);
        this.whoopsImage.setVisibility(View.GONE);
        ApiClient.getApi().requestSurveys(getContext(), ApiClient.publisherId, ApiClient.appId, ApiClient.appKey, hashtable, new SurveyListCallback(this));
    }
}
