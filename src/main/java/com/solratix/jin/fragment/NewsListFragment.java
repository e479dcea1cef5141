/*
 * Fetches page 1 of one channel's news on a background thread when the fragment is created. It
 * fills parallel lists of news items and their titles, then hands off to a main-thread Handler
 * that installs a plain title adapter. A tap maps the row position back into the item list to send
 * on that item's link and title.
 */
package com.solratix.jin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solratix.jin.activity.WebActivity;
import com.solratix.jin.model.NewsInfo;
import com.solratix.jin.util.JsonUtils;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first page of one channel's news as a list of titles. A tap opens the news in WebActivity.
 */
public class NewsListFragment extends ListFragment {
    private List<NewsInfo.ShowapiResBodyBean.PagebeanBean.ContentlistBean> list = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * The channel id travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment, so onCreate can read it back.
     */
    public static NewsListFragment newInstance(String channelId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData(getArguments().getString("channelId"));
    }

    public void getData(final String channelId) {
        new Thread() {
            @Override
            public void run() {
                String res = new ShowApiRequest("http://route.showapi.com/109-35", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                        .addTextPara("channelId", channelId)
                        .addTextPara("page", "1")
                        .post();
                try {
                    // optInt reads a missing code as 0. A body that is not JSON at all throws and
                    // is only logged, which leaves the list empty.
                    int code = new JSONObject(res).optInt("showapi_res_code");
                    if (code == 0) {
                        NewsInfo newsInfo = JsonUtils.jsonToObject(res, NewsInfo.class);
                        if (newsInfo != null) {
                            list.addAll(newsInfo.getShowapi_res_body().getPagebean().getContentlist());
                            // Titles are added in list order, so row n of the adapter is item n of
                            // list, which onListItemClick relies on.
                            for (NewsInfo.ShowapiResBodyBean.PagebeanBean.ContentlistBean news : list) {
                                titles.add(news.getTitle());
                            }
                            // Views can't be touched from this thread, so message 1 asks the
                            // Handler to show the titles.
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isAdded skips setting the adapter when the answer arrives after the fragment has
            // left its activity, where getActivity would give null.
            if (msg.what == 1 && isAdded()) {
                setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
            }
        }
    };

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", list.get(position).getLink());
        intent.putExtra("title", list.get(position).getTitle());
        startActivity(intent);
    }
}
