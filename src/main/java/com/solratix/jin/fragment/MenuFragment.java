/*
 * Builds the menu screen: it inflates its layout, wires three entries to open the search, dynasty
 * and poet activities, and loads a banner ad into a container. onCreateView calls initEvent, which
 * finds the views and starts the banner load before attaching the click listeners. The ad arrives
 * later through the loader's callback and is added to banner_layout, so that field must be found
 * before show_banner runs. onClick tells the entries apart by view id.
 */
package com.solratix.jin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadBannerAdLoadListener;
import cn.com.ad4.quad.loader.QuadBannerAdLoader;
import cn.com.ad4.quad.view.QuadBannerAd;

import com.solratix.jin.R;
import com.solratix.jin.activity.DynastyActivity;
import com.solratix.jin.activity.PoetActivity;
import com.solratix.jin.activity.SearchActivity;

public class MenuFragment extends Fragment implements View.OnClickListener {
    private RecyclerView menu_list;
    private ImageView sc_img;
    private LinearLayout cd_layout, sr_layout, edit_search;
    private RelativeLayout banner_layout;
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This handler acts on nothing, so messages sent to it have no effect.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {

            }
        };

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the layout root's layout_ attributes are not applied, and
        // the fragment manager attaches the returned view to the container itself.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.menu_layout, null);
        initEvent(view);

        return view;

    }

    public void initEvent(View view) {
        banner_layout = view.findViewById(R.id.banner_layout);
        edit_search = view.findViewById(R.id.edit_search);
        cd_layout = view.findViewById(R.id.cd_layout);
        sr_layout = view.findViewById(R.id.sr_layout);
        show_banner();//显示banner
        edit_search.setOnClickListener(this);
        cd_layout.setOnClickListener(this);
        sr_layout.setOnClickListener(this);

    }

    public void getData() {

    }
    /**
    * Banner展示
    * */
    public void show_banner(){
        // The ad library calls this listener back later, and only onAdReady acts.
        final QuadBannerAdLoader adLoader = QUAD.getBannerAdLoader(getActivity(), "YOUR_BANNER_AD_ID",
                new QuadBannerAdLoadListener() {
                    @Override
                    public void onAdReady(QuadBannerAd ad) {
                        if(ad != null){
                            // addView throws IllegalStateException for a view that already has a
                            // parent, so removing it first lets a repeated ready callback show the
                            // same ad again.
                            banner_layout.removeView(ad);
                            banner_layout.addView(ad);
                        }
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShowed() {

                    }

                    @Override
                    public void onAdFailed(int code, String message) {

                    }
                });
        // With a null loader nothing is requested and the banner area stays empty.
        if(adLoader != null){
            /**
             * 加载广告
             */
            adLoader.loadAds();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids other than the three listed are ignored.
        switch (view.getId()){
            case R.id.edit_search:
                intent = new Intent(getContext(), SearchActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.cd_layout:
                intent = new Intent(getContext(), DynastyActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.sr_layout:
                intent = new Intent(getContext(), PoetActivity.class);
                // The poet screen is opened with type 0, and what that value means is decided by
                // PoetActivity.
                intent.putExtra("type",0);
                getContext().startActivity(intent);
                break;
        }
    }
}
