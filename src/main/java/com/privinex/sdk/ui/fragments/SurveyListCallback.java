/*
 * Applies the survey request's result to SurveyListFragment's views. A 404 tells the listener no
 * surveys were found. Any other response adds its surveys to the list and shows or hides the empty
 * text. onError reveals the retry views, and both paths hide the progress bar.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.rest.offer.ResponseCallback;

import java.util.List;

class SurveyListCallback implements ResponseCallback {

    final SurveyListFragment fragment;

    SurveyListCallback(SurveyListFragment surveyListFragment) {
        this.fragment = surveyListFragment;
    }

    public void onResponse(int statusCode, Object body) {
        if (statusCode == 404) {
            // onDetach clears the listener, so a response arriving after detach skips the notice.
            if (this.fragment.listener != null) {
                this.fragment.listener.onSurveysNotFound();
            }
        } else {
            // Results are appended, not replaced: a second success adds to the earlier items. body
            // must be a List of Survey.
            this.fragment.surveys.addAll((List) body);
            this.fragment.adapter.notifyDataSetChanged();
            // Checked after appending, so the "not available" text appears only when the whole
            // list, earlier items included, is still empty.
            if (this.fragment.surveys.size() == 0) {
                this.fragment.notAvailableText.setVisibility(View.VISIBLE);
            } else {
                this.fragment.notAvailableText.setVisibility(View.GONE);
                // getActivity is null once the fragment is detached, so the title is set only
                // while it is attached.
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().setTitle("Choose From Available Surveys");
                }
            }
        }
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    public void onError(int statusCode, Object body) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.retryButton.setVisibility(View.VISIBLE);
        this.fragment.failedText.setVisibility(View.VISIBLE);
        this.fragment.whoopsImage.setVisibility(View.VISIBLE);
    }
}
