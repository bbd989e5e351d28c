/*
 * Feeds a ViewPager from a list of BaseLazyFragment pages through FragmentPagerAdapter, which
 * keeps created fragments in the FragmentManager; a null list counts as zero pages, and no page
 * titles are given.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galtavel.yangyangxiansheng.ui.base.BaseLazyFragment;

import java.util.List;

public class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private List<BaseLazyFragment> fragments;

    public LazyFragmentPagerAdapter(FragmentManager fm, Context context, List<BaseLazyFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each stored fragment with this id, so a page is found again by
        // its index alone.
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
