// Stand-in for the offer-wall SDK's com.privinex.sdk.ui.fragments.BaseFragment: the base of the
// survey-profile steps, each holding its step index.
package com.privinex.sdk.ui.fragments;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected int index;
}
