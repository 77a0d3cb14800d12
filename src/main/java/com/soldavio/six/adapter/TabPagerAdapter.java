/*
 * Backs a ViewPager whose fragments come on demand from a FragmentProvider callback. The page
 * count and titles are fixed at construction. setProvider must be called before the pager asks for
 * its first page, because getItem calls the provider directly.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private FragmentProvider listener;

    public void setProvider(FragmentProvider listener){
        this.listener = listener;
    }

    public interface FragmentProvider {
        Fragment getFragment(int position);
    }

    private List<String> titles;
    private final int count;
    private Context context;

    public TabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context con) {
        super(fm);
        // A null or empty title list, or a count of zero or less, is refused with an
        // ExceptionInInitializerError.
        if (null == titles || titles.isEmpty()) {
            throw new ExceptionInInitializerError("list can't be null or empty");
        }
        if (count <= 0) {
            throw new ExceptionInInitializerError("count value error");
        }
        this.count = count;
        this.titles = titles;
        this.context = con;
    }


    @Override
    public Fragment getItem(int position) {
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs an entry for every position below count, or this lookup throws.
        return titles.get(position);
    }
}
