// Stand-in for the QUAD ad SDK banner view: a plain, empty View.
package cn.com.ad4.quad.view;

import android.content.Context;
import android.view.View;

public class QuadBannerAd extends View {
    public QuadBannerAd(Context context) {
        super(context);
    }
}
