// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.AnswersRetryListener: the retry
// button asks for the answers again.
package com.privinex.sdk.ui.fragments;

import android.view.View;

class AnswersRetryListener implements View.OnClickListener {
    final ProcessAnswersFragment fragment;

    AnswersRetryListener(ProcessAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.fetchAnswers();
    }
}
