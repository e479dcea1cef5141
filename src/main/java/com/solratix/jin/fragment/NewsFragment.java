/*
 * Builds the news screen: a tab strip over a ViewPager, whose tabs are news channels fetched from
 * the ShowAPI service. onCreateView inflates the layout, and initView finds both views and calls
 * getData. getData fetches on a worker thread and posts the result back through mHandler. There
 * the channel list gets a leading tab with an empty channel id, and each channel gets a
 * NewsListFragment. Both lists go to NewsTabAdapter in the same order.
 */
package com.solratix.jin.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solratix.jin.R;
import com.solratix.jin.adapter.NewsTabAdapter;
import com.solratix.jin.model.TabInfo;
import com.solratix.jin.util.JsonUtils;
import com.solratix.jin.util.TabUtils;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
    private TabLayout news_tab;
    private ViewPager news_viewpager;
    private List<TabInfo.ShowapiResBodyBean.ChannelListBean> list = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the fragment, so posting to it moves the
     * response handling off the worker thread before any view is touched.
     */
    protected Handler mHandler = new Handler();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.newslayout,null);
        initView(view);

        return view;
    }
    public void initView(View view){
        news_tab = view.findViewById(R.id.news_tab);
        news_viewpager = view.findViewById(R.id.news_viewpager);
        getData();
    }

    /**
    * 获取数据
    * */
    public void getData(){
        new Thread(){
            @Override
            public void run() {
                // A blocking network call, run on its own thread because Android does not allow
                // network access on the main thread.
                final String res = new ShowApiRequest( "http://route.showapi.com/109-34", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET" )
                        .post();
                mHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        // Left before the answer came: there is no screen to fill.
                        if (!isAdded()){
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // optInt gives 0 when the key is absent, and 0 is taken as success. A
                            // null result from JsonUtils then skips the update.
                            int code = jsonObject.optInt("showapi_res_code");
                            if(code==0){
                                TabInfo tabInfo = JsonUtils.jsonToObject(res,TabInfo.class);
                                if(tabInfo!=null){
                                    // Both list and fragments are refilled, so a second getData
                                    // call (a recreated view) gives the same tabs.
                                    list.clear();
                                    fragments.clear();
                                    list.addAll(tabInfo.getShowapi_res_body().getChannelList());
                                    TabInfo.ShowapiResBodyBean.ChannelListBean infobean = new TabInfo.ShowapiResBodyBean.ChannelListBean();
                                    infobean.setChannelId("");
                                    infobean.setName("推荐");
                                    // Inserted at index 0 ahead of the fetched channels, so it
                                    // becomes the first tab and first page, and its
                                    // NewsListFragment gets an empty channel id.
                                    list.add(0,infobean);
                                    for(int i = 0;i<list.size();i++){
                                        fragments.add(NewsListFragment.newInstance(list.get(i).getChannelId()));
                                    }
                                    // The child fragment manager is used because the pages are
                                    // fragments nested inside this one.
                                    NewsTabAdapter adapter = new NewsTabAdapter(getChildFragmentManager(),fragments,list);
                                    news_viewpager.setAdapter(adapter);
                                    news_tab.setupWithViewPager(news_viewpager);
                                    // Scrollable mode lets the tabs run past the screen width
                                    // instead of squeezing to fit.
                                    news_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                                    // 解决tabLayout indicator宽度问题
                                    TabUtils.setIndicatorWidth(news_tab, 30);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON leaves the tabs unchanged, and the error is only
                            // printed.
                            e.printStackTrace();
                        }

                    }
                });
            }
        }.start();
    }
}
