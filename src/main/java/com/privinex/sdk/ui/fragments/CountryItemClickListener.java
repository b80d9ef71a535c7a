/*
 * Records a tapped country as its index in the picker's list on the shared ApiClient, then enables
 * the picker's next button.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privinex.sdk.rest.ApiClient;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
   final CountryPicker owner;

   CountryItemClickListener(CountryPicker countryPicker) {
      this.owner = countryPicker;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String country = (String)parent.getItemAtPosition(position);
      // indexOf gives the first equal entry, or -1 when the list lacks it.
      ApiClient.getInstance().countryIndex = this.owner.countries.indexOf(country);
      this.owner.nextButton.setEnabled(true);
   }
}
