/*
 * Shows a progress bar while it requests answers through ApiClient, with an AnswersCallback
 * receiving the result. fetchAnswers resets the screen to its loading state and hides the whoops
 * image, failure text and retry button; that button calls fetchAnswers again through
 * AnswersRetryListener. Once fetchAnswers has run, finishOnStop makes the host activity finish
 * whenever this fragment stops.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.ApiClient;

public class ProcessAnswersFragment extends BaseFragment {
   ImageView whoopsImage;
   /**
    * When true, onStop finishes the host activity; fetchAnswers sets it.
    */
   boolean finishOnStop;
   ProgressBar progressBar;
   TextView failedText;
   Button retryButton;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // index comes from BaseFragment; without arguments it keeps whatever value it already had.
      if(getArguments() != null) this.index = getArguments().getInt("index");
   }

   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View v = layoutInflater.inflate(R.layout.adscend_fragment_process_answers, viewGroup, false);
      this.progressBar = (ProgressBar) v.findViewById(R.id.adscend_fragment_process_answers_progressbar);
      this.progressBar.setVisibility(View.VISIBLE);
      this.whoopsImage = (ImageView) v.findViewById(R.id.adscend_fragment_process_answers_whoops);
      this.failedText = (TextView) v.findViewById(R.id.adscend_fragment_process_answers_failed);
      this.retryButton = (Button) v.findViewById(R.id.adscend_fragment_process_answers_retrybtn);
      this.retryButton.setOnClickListener(new AnswersRetryListener(this));
      // fetchAnswers touches the views found above, so it must run only after they are assigned.
      fetchAnswers();
      return v;
   }

   @Override
   public void onStop() {
      super.onStop();
      if(this.finishOnStop) {
         getActivity().finish();
      }
   }

   void fetchAnswers() {
      this.finishOnStop = true;
      this.progressBar.setVisibility(View.VISIBLE);
      this.retryButton.setVisibility(View.INVISIBLE);
      this.failedText.setVisibility(View.INVISIBLE);
      this.whoopsImage.setVisibility(View.INVISIBLE);
      ApiClient.getApi().requestAnswers(getContext(), ApiClient.publisherId, ApiClient.appId, ApiClient.appKey, new AnswersCallback(this));
   }
}
