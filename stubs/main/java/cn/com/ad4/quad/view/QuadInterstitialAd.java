// Stand-in for the QUAD ad SDK interstitial ad: there is never one to show, so show() does nothing.
package cn.com.ad4.quad.view;

public class QuadInterstitialAd {
    public void show() {
    }
}
