/*
 * Sets up the window for each activity that extends it: it leaves fullscreen, lays content out so
 * it stays clear of a display cutout, and colours the status bar.
 */
package com.solratix.jin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.solratix.jin.R;
import com.solratix.jin.utils.notch.NotchUtil;
import com.solratix.jin.utils.notch.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {
   @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
       NotchUtil.setImmersiveWithNotch(this, true, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
       // The guide screen, matched by its class name relative to the package, gets the splash
       // colour, and every other screen gets white plus light status bar mode.
       if (getLocalClassName().contains("activity.GuideActivity")){
           StatusBarUtil.setStatusBarColor(this, R.color.splashColor);
       }else{
           StatusBarUtil.setStatusBarColor(this, R.color.white);
           StatusBarUtil.statusBarLightMode(this);
       }

    }
}
