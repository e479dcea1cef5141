// Stand-in for the QUAD ad SDK banner loader: loadAds() answers no fill at once through onAdFailed.
package cn.com.ad4.quad.loader;

import cn.com.ad4.quad.listener.QuadBannerAdLoadListener;

public class QuadBannerAdLoader {
    private final QuadBannerAdLoadListener listener;

    public QuadBannerAdLoader(QuadBannerAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onAdFailed(-1, "no fill: ad service not available");
        }
    }
}
