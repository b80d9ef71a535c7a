/*
 * Binds each Survey to a SurveyView row for the survey grid and gives the row's clickTarget a
 * listener that carries the row position.
 */
package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.ui.SurveyView;

import java.util.List;

class SurveyAdapter extends ArrayAdapter<Survey> {
    final SurveyListFragment fragment;

    public SurveyAdapter(SurveyListFragment surveyListFragment, Context context, int resource, List<Survey> surveys) {
        super(context, resource, surveys);
        this.fragment = surveyListFragment;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives as convertView, and only a null one is inflated. The item layout's root
        // must therefore be a SurveyView.
        SurveyView surveyView = (SurveyView) convertView;
        if (surveyView == null) {
            surveyView = (SurveyView) LayoutInflater.from(getContext()).inflate(R.layout.adscend_surveys_list_item, null);
        }
        surveyView.setModel(getItem(position));
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it had before.
        surveyView.clickTarget.setOnClickListener(new SurveyItemClickListener(this, position));
        return surveyView;
    }
}
