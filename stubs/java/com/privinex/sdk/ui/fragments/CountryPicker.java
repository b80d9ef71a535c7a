// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.CountryPicker: the first step of
// the survey profile. A pick (the vendored CountryItemClickListener) enables Next; Next moves on to
// ProcessAnswersFragment.
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.privinex.sdk.R;
import com.privinex.sdk.ui.MarketResearchActivity;

import java.util.Arrays;
import java.util.List;

public class CountryPicker extends BaseFragment {
    List<String> countries;
    Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.adscend_fragment_country_picker, container, false);
        countries = Arrays.asList(getResources().getStringArray(R.array.adscend_countries));
        ListView list = (ListView) v.findViewById(R.id.adscend_fragment_country_picker_list);
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, countries));
        list.setOnItemClickListener(new CountryItemClickListener(this));
        nextButton = (Button) v.findViewById(R.id.adscend_fragment_country_picker_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MarketResearchActivity) getActivity()).show(new ProcessAnswersFragment());
            }
        });
        return v;
    }
}
