// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.SurveyItemClickListener. No
// survey service stands behind the stand-in ApiClient, so the grid never holds a survey to open.
package com.privinex.sdk.ui.fragments;

import android.view.View;

class SurveyItemClickListener implements View.OnClickListener {
    final SurveyAdapter adapter;
    final int position;

    SurveyItemClickListener(SurveyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
    }
}
