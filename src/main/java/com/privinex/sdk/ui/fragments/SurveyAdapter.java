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

    public SurveyAdapter(SurveyListFragment surveyListFragment, Context context, int i, List list) {
        super(context, i, list);
        this.fragment = surveyListFragment;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row arrives as view, and only a null one is inflated. The item layout's root
        // must therefore be a SurveyView.
        SurveyView surveyView = (SurveyView) view;
        if (surveyView == null) {
            surveyView = (SurveyView) LayoutInflater.from(getContext()).inflate(R.layout.adscend_surveys_list_item, null);
        }
        surveyView.setModel((Survey) getItem(i));
        // The listener is replaced on every bind because a recycled view may carry the listener of
        // another position.
        surveyView.clickTarget.setOnClickListener(new SurveyItemClickListener(this, i));
        return surveyView;
    }
}
