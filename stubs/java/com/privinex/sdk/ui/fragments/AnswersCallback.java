// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.AnswersCallback: on success the
// survey profile is done and the survey grid follows; on error the retry views show.
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.rest.offer.ResponseCallback;
import com.privinex.sdk.ui.MarketResearchActivity;

class AnswersCallback implements ResponseCallback {
    final ProcessAnswersFragment fragment;

    AnswersCallback(ProcessAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(int statusCode, Object body) {
        // An answer arriving after the user left the screen (which finishes it) goes nowhere.
        if (!fragment.isResumed()) {
            return;
        }
        // Moving on to the next step is not leaving the flow, so onStop must not finish it.
        fragment.finishOnStop = false;
        ((MarketResearchActivity) fragment.getActivity()).showSurveys();
    }

    public void onError(int statusCode, Object body) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.retryButton.setVisibility(View.VISIBLE);
        fragment.failedText.setVisibility(View.VISIBLE);
        fragment.whoopsImage.setVisibility(View.VISIBLE);
    }
}
