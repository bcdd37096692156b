/*
 * Feeds a ViewPager either with ready-made fragments or with fragment classes that are
 * instantiated on first request. Only the current page is resumed. Lazily created fragments are
 * cached in the same array and get their page index under the "position" argument key. Page titles
 * come from an optional array set separately.
 */
package com.jalvavia.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvavia.kit.LogKit;

public final class FragmentPagerAdapterX extends FragmentPagerAdapter {

    private final Class<?>[] classes;
    /**
     * Cache and page count together; with the class constructor it starts as nulls, one slot per
     * class.
     */
    private final Fragment[] fragments;
    String[] titles;

    public FragmentPagerAdapterX(FragmentManager fm, Fragment... fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        classes = null;
    }

    public FragmentPagerAdapterX(FragmentManager fm, Class<?>... classes) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.classes = classes;
        this.fragments = new Fragment[classes.length];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments[position];

        // A failed reflective instantiation is only logged, so getItem then returns null for that
        // page and retries on the next call.
        if (fragment == null && classes != null) {
            try {
                fragment = (Fragment) classes[position].newInstance();
                fragments[position] = fragment;

                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
            } catch (Exception e) {
                LogKit.e(FragmentPagerAdapter.class, e.getMessage(), e);
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public void setPageTitles(String... titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short title array gives no title instead of an index error.
        if (titles == null || titles.length <= position)
            return null;
        return titles[position];
    }
}
