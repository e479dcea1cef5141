/*
 * Displays the page given in the url extra inside a WebView, with the title extra in the toolbar
 * and a back button that closes the screen. Links followed inside the page load in the same
 * WebView. A counter kept in tsscApplication triggers an interstitial ad on every tenth opening.
 */
package com.solratix.jin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.loader.QuadInterstitialAdLoader;
import cn.com.ad4.quad.view.QuadInterstitialAd;

import com.solratix.jin.R;
import com.solratix.jin.base.BaseActivity;
import com.solratix.jin.tsscApplication;

public class WebActivity extends BaseActivity {
    private String url;
    private String title = "";
    private ImageView back;
    private TextView tool_text;
    private WebView webView;
    private Boolean is_show =true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        back = findViewById(R.id.back);
        tool_text = findViewById(R.id.tool_text);
        webView = findViewById(R.id.web_layout);
        tool_text.setText(title);
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js
        // LOAD_NO_CACHE makes the page load from the network each time instead of from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 支持缩放操作
        settings.setSupportZoom(true);
        // 支持手势缩放
        settings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        settings.setDisplayZoomControls(false);
        // 每打开十次显示一次插屏广告
        if (tsscApplication.getNum() == 9){
            tsscApplication.setNum(0);
            showad_Interstitial();
        }else{
            tsscApplication.setNum(tsscApplication.getNum() + 1) ;

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class MyWebViewClient extends WebViewClient{


        /**
         * Loading the URL in this view and returning true keeps navigation inside the WebView
         * instead of passing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public void showad_Interstitial(){
        // The ad is shown as soon as the loader reports it ready; failure, click and close
        // callbacks do nothing, so the page underneath stays as it is.
        QuadInterstitialAdLoader interstitialAdLoader = QUAD.getQuadIntersititialAdLoader(this,"19161603",new QuadInterstitialAdLoadListener(){
            @Override
            public void onAdFailed(int i, String s) {

            }
            @Override
            public void onAdReady(QuadInterstitialAd quadInterstitialAd) {
                quadInterstitialAd.show();
            }
            @Override
            public void onAdShowed() {

            }
            @Override
            public void onAdClick() {

            }
            @Override
            public void onAdClosed() {

            }
        });
        if (interstitialAdLoader != null) {
            interstitialAdLoader.loadAds();
        }
    }
}
