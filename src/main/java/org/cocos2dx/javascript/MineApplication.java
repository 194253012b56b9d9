/*
 * Initialises the MiCommplatform SDK once at process start with this app's id, key and online
 * type, keeping the MiAppInfo in a public static field.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

public class MineApplication extends Application{
	public static MiAppInfo appInfo;
	private final static String ID = "YOUR_APP_ID";
	private final static String KEY = "YOUR_APP_KEY";
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		MiCommplatform.setNeedCheckPayment(false);
		appInfo = new MiAppInfo();
		appInfo.setAppId(ID);
		appInfo.setAppKey(KEY);
		appInfo.setAppType(MiAppType.online);
		// Init comes last so the payment-check flag and every appInfo field are set before the SDK
		// receives them.
		MiCommplatform.Init(this, appInfo);
	}
}
