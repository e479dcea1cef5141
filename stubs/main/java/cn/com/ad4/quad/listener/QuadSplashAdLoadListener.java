// Stand-in for the QUAD ad SDK splash listener (the stand-in only ever calls onAdFailed).
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadSplashAd;

public interface QuadSplashAdLoadListener {
    void onAdFailed(int code, String message);

    void onAdReady(QuadSplashAd ad);

    void onAdShowed();

    void onAdClick();

    void onAdDismissed();
}
