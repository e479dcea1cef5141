// Stand-in for the QUAD ad SDK interstitial listener (the stand-in only ever calls onAdFailed).
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadInterstitialAd;

public interface QuadInterstitialAdLoadListener {
    void onAdFailed(int code, String message);

    void onAdReady(QuadInterstitialAd ad);

    void onAdShowed();

    void onAdClick();

    void onAdClosed();
}
