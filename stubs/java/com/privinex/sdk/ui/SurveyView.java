// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.SurveyView, root of the survey grid's item
// layout. The stand-in Survey carries nothing to show, so setModel shows nothing.
package com.privinex.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.privinex.sdk.rest.model.Survey;

public class SurveyView extends FrameLayout {

    /** The part of the item that opens the survey: the whole item. */
    public View clickTarget = this;

    public SurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(Survey survey) {
    }
}
