/*
 * Serves ready-made news fragments as pager pages and labels each page with the name of the
 * channel at the same index. fragments and channels are parallel lists. The page count comes from
 * fragments, so channels needs at least that many entries or getPageTitle fails.
 */
package com.solratix.jin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solratix.jin.model.TabInfo;

import java.util.List;

/**
 * One page a news channel, titled with the channel's name.
 */
public class NewsTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<TabInfo.ShowapiResBodyBean.ChannelListBean> channels;

    public NewsTabAdapter(FragmentManager fm, List<Fragment> fragments, List<TabInfo.ShowapiResBodyBean.ChannelListBean> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
