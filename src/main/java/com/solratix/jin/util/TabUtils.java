package com.solratix.jin.util;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class TabUtils {

    /**
     * Shortens the indicator under each tab by giving every tab view a left and right margin of
     * dp. Call it after the tabs are created.
     */
    public static void setIndicatorWidth(TabLayout tabLayout, int dp) {
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                tabLayout.getResources().getDisplayMetrics());
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tabView.setLayoutParams(params);
        }
    }
}
