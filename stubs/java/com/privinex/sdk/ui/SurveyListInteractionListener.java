// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.SurveyListInteractionListener, which the
// host of SurveyListFragment implements.
package com.privinex.sdk.ui;

public interface SurveyListInteractionListener {

    /** The survey service answered 404. */
    void onSurveysNotFound();
}
