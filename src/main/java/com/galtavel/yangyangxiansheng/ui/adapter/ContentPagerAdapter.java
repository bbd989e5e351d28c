/*
 * Supplies a ViewPager with ContentFragment pages from the list given to the constructor, and
 * titles each tab with that fragment's getTabName. The adapter keeps the caller's list itself, so
 * the page count and order follow that list, and a null list gives zero pages.
 */
package com.galtavel.yangyangxiansheng.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galtavel.yangyangxiansheng.ui.fragement.ContentFragment;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {

    List<ContentFragment> fragments;

    public ContentPagerAdapter(List<ContentFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTabName();
    }
}
