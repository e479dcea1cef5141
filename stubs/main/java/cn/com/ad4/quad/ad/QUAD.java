// Stand-in for the QUAD ad SDK entry point: the ad service is not rebuilt, so every loader it hands out answers no fill.
package cn.com.ad4.quad.ad;

import android.app.Activity;
import android.content.Context;

import cn.com.ad4.quad.listener.QuadBannerAdLoadListener;
import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadBannerAdLoader;
import cn.com.ad4.quad.loader.QuadInterstitialAdLoader;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;

public final class QUAD {
    private static String appId;

    private QUAD() {
    }

    public static void initSdk(Context context, String appId, boolean debug, float w, float h) {
        QUAD.appId = appId;
    }

    public static QuadSplashAdLoader getSplashAdLoader(Activity activity, String adId, QuadSplashAdLoadListener listener) {
        return new QuadSplashAdLoader(listener);
    }

    public static QuadBannerAdLoader getBannerAdLoader(Activity activity, String adId, QuadBannerAdLoadListener listener) {
        return new QuadBannerAdLoader(listener);
    }

    public static QuadInterstitialAdLoader getQuadIntersititialAdLoader(Activity activity, String adId, QuadInterstitialAdLoadListener listener) {
        return new QuadInterstitialAdLoader(listener);
    }
}
