// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.SurveyListRetryListener: the
// retry button loads the surveys again.
package com.privinex.sdk.ui.fragments;

import android.view.View;

class SurveyListRetryListener implements View.OnClickListener {
    final SurveyListFragment fragment;

    SurveyListRetryListener(SurveyListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.loadSurveys();
    }
}
