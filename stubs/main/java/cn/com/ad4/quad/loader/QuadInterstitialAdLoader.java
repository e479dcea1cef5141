// Stand-in for the QUAD ad SDK interstitial loader: loadAds() answers no fill at once through onAdFailed.
package cn.com.ad4.quad.loader;

import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;

public class QuadInterstitialAdLoader {
    private final QuadInterstitialAdLoadListener listener;

    public QuadInterstitialAdLoader(QuadInterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onAdFailed(-1, "no fill: ad service not available");
        }
    }
}
