package com.solratix.jin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solratix.jin.fragment.MenuFragment;
import com.solratix.jin.fragment.NewsFragment;

/**
 * The home pages: the menu first, then the news, of which the first count show.
 */
public class MainTabFragmentAdapter extends FragmentPagerAdapter {
    private int count;

    public MainTabFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MenuFragment() : new NewsFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
