/*
 * Backs a ViewPager with a fixed list of fragments and a parallel array of titles. The page count
 * comes from the fragment list, so titles needs an entry for every fragment index.
 */
package com.soldavio.six.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as the fragments, so a shorter titles array throws here.
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
