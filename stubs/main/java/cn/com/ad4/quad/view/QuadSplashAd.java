// Stand-in for the QUAD ad SDK splash view: a plain View that keeps the splash flag; next() does nothing more.
package cn.com.ad4.quad.view;

import android.content.Context;
import android.view.View;

public class QuadSplashAd extends View {
    private boolean splash;

    public QuadSplashAd(Context context) {
        super(context);
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    public void next() {
    }
}
