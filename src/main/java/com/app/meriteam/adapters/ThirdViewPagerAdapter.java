/*
 * Adds getTabView to SecondViewPagerAdapter: it inflates my_team_tab and fills its tabTitle from
 * getPageTitle, so each page must be added before its tab view is built.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.meriteam.R;

/**
 * Like SecondViewPagerAdapter, and also builds each tab's custom view showing its title.
 */
public class ThirdViewPagerAdapter extends SecondViewPagerAdapter {
    private Context context;

    public ThirdViewPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    public View getTabView(int position) {
        // With a null root, each call returns a new view with no parent layout params applied.
        View v = LayoutInflater.from(context).inflate(R.layout.my_team_tab, null);
        TextView tabTitle = (TextView) v.findViewById(R.id.tabTitle);
        tabTitle.setText(getPageTitle(position));
        return v;
    }
}
