package com.solratix.jin.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class NotchUtil {

    /**
     * On API 28 and up, sets the window's display-cutout mode to mode when immersive is true.
     */
    public static void setImmersiveWithNotch(Activity activity, boolean immersive, int mode) {
        if (immersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = mode;
            activity.getWindow().setAttributes(params);
        }
    }
}
