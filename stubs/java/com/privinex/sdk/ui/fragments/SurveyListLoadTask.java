// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.SurveyListLoadTask: reads the
// device id in the background, then loads the surveys.
package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

class SurveyListLoadTask extends AsyncTask<Void, Void, String> {
    final SurveyListFragment fragment;
    final Context context;

    SurveyListLoadTask(SurveyListFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext().getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // loadSurveys puts it in a Hashtable, which rejects null (a host without an id, e.g. Robolectric)
        return deviceId != null ? deviceId : "";
    }

    @Override
    protected void onPostExecute(String deviceId) {
        fragment.deviceId = deviceId;
        fragment.loadSurveys();
    }
}
