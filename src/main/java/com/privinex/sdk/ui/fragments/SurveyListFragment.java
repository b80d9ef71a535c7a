/*
 * Shows available surveys in a grid and reloads them on retry. onAttach requires the host to
 * implement SurveyListInteractionListener. onCreate reads optional extra request parameters from a
 * JSON argument. onCreateView wires the views, binds SurveyAdapter to a fresh surveys list and
 * starts SurveyListLoadTask. loadSurveys sends deviceId and the optional parameters through
 * ApiClient, and SurveyListCallback fills the shared list or shows the failure views. onDetach
 * drops the listener and cancels the load task.
 */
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
    /**
     * Starts empty so loadSurveys can call putAll even when no optional parameters were supplied.
     */
    private Hashtable<String, String> optionalParams = new Hashtable<>();

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SurveyListInteractionListener) {
            this.listener = (SurveyListInteractionListener) context;
            return;
        }
        // A host that does not implement the listener fails immediately at attach time rather than
        // later at first use.
        throw new RuntimeException(context.toString() + " must implement SurveyListInteractionListener");
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            String optionalParamsJson = getArguments().getString("request_optional_params");
            if (optionalParamsJson != null) {
                // The argument is a JSON object whose entries loadSurveys later merges into the
                // request parameters.
                this.optionalParams = new Gson().fromJson(optionalParamsJson, Hashtable.class);
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.adscend_fragment_survey_list, viewGroup, false);
        GridView gridView = (GridView) view.findViewById(R.id.adscend_fragment_survey_list_collectionview);
        this.notAvailableText = (TextView) view.findViewById(R.id.adscend_fragment_survey_list_not_available);
        this.progressBar = (ProgressBar) view.findViewById(R.id.adscend_fragment_survey_list_progressbar);
        this.retryButton = (Button) view.findViewById(R.id.adscend_fragment_survey_list_retrybtn);
        this.failedText = (TextView) view.findViewById(R.id.adscend_fragment_survey_list_failed);
        this.whoopsImage = (ImageView) view.findViewById(R.id.adscend_fragment_survey_list_whoops);
        // The adapter wraps this same list instance, so items SurveyListCallback adds to it appear
        // after notifyDataSetChanged.
        this.surveys = new ArrayList<>();
        this.adapter = new SurveyAdapter(this, getContext(), 0, this.surveys);
        gridView.setAdapter(this.adapter);
        this.surveyTask = new SurveyListLoadTask(this);
        this.surveyTask.execute();
        // Retry goes through SurveyListRetryListener; the first load is started by the task above.
        this.retryButton.setOnClickListener(new SurveyListRetryListener(this));
        return view;
    }

    public void onDetach() {
        super.onDetach();
        this.listener = null;
        if (this.surveyTask != null) {
            // Cancels the load task, which would otherwise keep running after the fragment leaves
            // its host.
            this.surveyTask.cancel(true);
        }
    }

    void loadSurveys() {
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable rejects null values, so deviceId must be set before this call or put throws
        // NullPointerException.
        params.put("device", this.deviceId);
        // putAll runs after device is put, so an optional "device" entry replaces it; for example
        // {"device":"x"} sends x instead of deviceId.
        params.putAll(this.optionalParams);
        // Resets to the loading state, the reverse of what SurveyListCallback.onError shows.
        this.progressBar.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        this.failedText.setVisibility(View.GONE);
        this.whoopsImage.setVisibility(View.GONE);
        ApiClient.getApi().requestSurveys(getContext(), ApiClient.publisherId, ApiClient.appId, ApiClient.appKey, params, new SurveyListCallback(this));
    }
}
