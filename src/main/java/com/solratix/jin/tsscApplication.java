/*
 * Runs at process start: it keeps the Application instance in a static field, calls QUAD.initSdk
 * and SharePreferenceManager init, and stores the current time through UserUtis only when none is
 * stored, so the value keeps the first launch time that MainActivity counts days from.
 */
package com.solratix.jin;

import android.app.Application;

import cn.com.ad4.quad.ad.QUAD;

import com.solratix.jin.utils.SharePreferenceManager;
import com.solratix.jin.utils.UserUtis;

public class tsscApplication extends Application {

	private static tsscApplication sInstance;
	private static int num;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
			QUAD.initSdk(this,"YOUR_QUAD_APP_ID",false,-1.0F,-1.0F);
			SharePreferenceManager.INSTANCE.init(this);
			String data=UserUtis.getTime();
			if (data.equals("")){
				UserUtis.setTime(System.currentTimeMillis()+"");
			}
	}

	public static tsscApplication getInstance() {
		return sInstance;
	}

	public static int getNum() {
		return num;
	}

	public static void setNum(int num) {
		tsscApplication.num = num;
	}
}
