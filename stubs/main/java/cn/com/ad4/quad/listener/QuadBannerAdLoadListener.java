// Stand-in for the QUAD ad SDK banner listener (the stand-in only ever calls onAdFailed).
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadBannerAd;

public interface QuadBannerAdLoadListener {
    void onAdReady(QuadBannerAd ad);

    void onAdClick();

    void onAdShowed();

    void onAdFailed(int code, String message);
}
