/*
 * Keeps page fragments and their titles in two parallel lists filled by addFragment, which is
 * called before the adapter is set on a pager. instantiateItem and destroyItem keep
 * registeredFragments in step with the pages that currently exist. setPrimaryItem holds back a
 * page that is not attached yet. finishUpdate, which runs after the pager's pending fragment
 * transaction is committed, replays that deferred call.
 */
package com.app.meriteam.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages added with their tab titles. getRegisteredFragment returns the page fragment that is really
 * attached at a position (a restored one included), or null when none is. A page is told it is
 * visible (setUserVisibleHint, on which most pages load) only once it is attached to the activity.
 */
public class SecondViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i in this list and in the title list belong to the same page.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Holds what FragmentPagerAdapter actually returned. After a restore, this can be a fragment
     * found in the FragmentManager rather than the one in mFragmentList.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private Fragment pendingPrimaryItem;
    private int pendingPrimaryPosition;

    public SecondViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super reuses a fragment already in the manager under this page's tag, and only calls
        // getItem when there is none.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // A page is not yet added while its add transaction is still pending in this update.
        if (((Fragment) object).isAdded()) {
            super.setPrimaryItem(container, position, object);
        } else {
            // Only one deferred page is kept; a later call in the same update overwrites it.
            pendingPrimaryItem = (Fragment) object;
            pendingPrimaryPosition = position;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // super.finishUpdate commits the transaction, so the deferred fragment is attached by the
        // time it is made primary. The field is cleared first so the replay happens once.
        super.finishUpdate(container);
        if (pendingPrimaryItem != null) {
            Fragment fragment = pendingPrimaryItem;
            pendingPrimaryItem = null;
            super.setPrimaryItem(container, pendingPrimaryPosition, fragment);
        }
    }

    /**
     * Null for any position that is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
