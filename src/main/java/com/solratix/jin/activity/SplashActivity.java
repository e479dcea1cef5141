/*
 * Shows a full-screen splash with a splash ad, then moves to MainActivity. There are two ways out:
 * a 5000 ms fallback that opens MainActivity unless an ad has reported ready, and the ad's
 * dismissal, which opens it once the ad has run. Launch extras are scanned for a msgid value.
 * onPause and onResume switch splash mode on the quadSplashAd field, which is a different instance
 * from the view the loader hands to onAdReady.
 */
package com.solratix.jin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;
import cn.com.ad4.quad.view.QuadSplashAd;

import com.solratix.jin.MainActivity;
import com.solratix.jin.R;
import com.solratix.jin.utils.notch.StatusBarUtil;

import java.util.Iterator;
import java.util.Set;

/**
 * Description: 闪屏页面
 */
public class SplashActivity extends Activity {

    private WebView myWebView;
    /**
     * Holds the value of the extra whose key matches msgid ignoring case. It is empty when extras
     * exist without that key, and it stays null when there are no extras.
     */
    private String msgid;
    /** Handler 跳转到首页*/
    private Handler mHandler;
    private Context mContext;
    private LinearLayout splash_ad;
    private RelativeLayout splash_layout;
    private QuadSplashAdLoader splashAdLoader=null;
    private QuadSplashAd quadSplashAd;
    protected static final String PREFS_FILE         = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID    = "gank_device_id";
    protected static String uuid;


    private String SAVE_FILE_PATH = Environment.getExternalStorageDirectory().getPath()+ "/ChangYingSales/welcome.jpg";


    private Boolean oddResume = true;//来回切换
    // 广告未就绪时超时跳转首页
    private Boolean jumpOnTimeout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_screen);
        mContext = this;
        splash_ad = findViewById(R.id.splash_ad);
        splash_layout = findViewById(R.id.splash_layout);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            msgid = "";
            Set<String> keys = extras.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                // getString gives null for an extra that is not a String, so such values are
                // logged and matched as null.
                String value = extras.getString(key);
                Log.i("111", key + ":" + value);
                if (key.equalsIgnoreCase("msgid")) {
                    msgid = value;
                }
            }
        }

        mHandler = new Handler();
        // Fallback after 5000 ms: opens MainActivity unless onAdReady has already cleared
        // jumpOnTimeout. onDestroy drops it when the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jumpOnTimeout){
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        }, 5000);


        quadSplashAd = new QuadSplashAd(this);
        splashAdLoader = QUAD.getSplashAdLoader(this,"19161601",new QuadSplashAdLoadListener() {
            @Override
            public void onAdFailed(int i, String s) {

            }

            @Override
            public void onAdReady(QuadSplashAd quadSplashAd) {
                // Clearing the flag cancels the timed fallback, so from here on only onAdDismissed
                // leaves the screen. Removing the view first keeps a repeated onAdReady with the
                // same view from adding it twice.
                jumpOnTimeout = false;
                splash_ad.removeView(quadSplashAd);
                splash_ad.addView(quadSplashAd);
            }

            @Override
            public void onAdShowed() {
                // Hides the splash layout once the ad is on screen, leaving only the ad container
                // visible.
                splash_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        if (splashAdLoader != null) {
            splashAdLoader.loadAds();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        quadSplashAd.setSplash(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alternates on each resume. The first resume only calls next(). The next one first turns
        // splash mode back on, since onPause turned it off, then calls next(). After that the two
        // branches keep taking turns.
        if (oddResume) {
            quadSplashAd.next();
            oddResume = false;
        } else {
            quadSplashAd.setSplash(true);
            quadSplashAd.next();
            oddResume = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

}
