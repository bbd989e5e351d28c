/*
 * Pages a fragment list with a parallel title list in the same order; as a
 * FragmentStatePagerAdapter it may destroy off-screen fragments and keep only their saved state.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;
    List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override
    public int getCount() {
        return isEmpty() ? 0 : fragments.size();
    }

    boolean isEmpty() {
        return fragments == null || fragments.size() == 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index, so titles needs an entry for every fragment position.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
