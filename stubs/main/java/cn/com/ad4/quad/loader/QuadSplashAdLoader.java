// Stand-in for the QUAD ad SDK splash loader: loadAds() answers no fill at once through onAdFailed.
package cn.com.ad4.quad.loader;

import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;

public class QuadSplashAdLoader {
    private final QuadSplashAdLoadListener listener;

    public QuadSplashAdLoader(QuadSplashAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onAdFailed(-1, "no fill: ad service not available");
        }
    }
}
