/*
 * Runs the MiCommplatform SDK's login, account-switch and exit flows for an Activity and passes
 * their outcomes to the game's JavaScript layer. Login and account change share one result
 * handler. On success it posts a call to window.PlayerInfoManager.setMiID on the GL thread, and an
 * exit callback with code 10001 posts onEscGame the same way. JavaScript is reached only when the
 * activity is a Cocos2dxActivity; other outcomes are only logged.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class LoginHelper {
	private static LoginHelper helper;
    public final static String TAG = LoginHelper.class.getSimpleName();
	
	private LoginHelper(){
		
	}

	/**
	 * Creates the single instance on the first call, re-checking under the class lock so a thread
	 * that lost the race reuses the instance already built.
	 */
	public static LoginHelper getHelper() {
		if (helper == null) {
			synchronized (LoginHelper.class) {
				if (helper == null) {
					helper = new LoginHelper();
				}
			}
		}
		return helper;
	}

	public void startXiaomiLogin(final Activity activity) {
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int resultCode, MiAccountInfo userAccount) {
				processXiaomiLoginResult(activity, resultCode, userAccount);
			}
		});
	}

	public void changeXiaomiLoginAccount(final Activity activity) {
		MiCommplatform.getInstance().miChangeAccountLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int resultCode, MiAccountInfo userAccount) {
				processXiaomiLoginResult(activity, resultCode, userAccount);
			}
		});
	}
	
	/**
	 * Only code 0 reaches JavaScript; every other code just logs, so the game hears nothing on
	 * cancel or failure.
	 */
	private void processXiaomiLoginResult(final Activity activity, int resultCode, MiAccountInfo userAccount){
		switch (resultCode) {
		case 0:
			Log.d(TAG, "小米账号登录成功 ");
			final String uid = userAccount.getUid();
			// The script call is queued with runOnGLThread rather than run inside the SDK
			// callback.
			if(activity instanceof Cocos2dxActivity)
			{
				((Cocos2dxActivity)activity).runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						// escape the id so it stays inside the JS string literal
						String safeUid = uid == null ? null : uid.replace("\\", "\\\\").replace("\"", "\\\"");
						// A null uid is concatenated as the text null, giving setMiID("null").
						Cocos2dxJavascriptJavaBridge.evalString("window.PlayerInfoManager.setMiID(\"" + safeUid + "\");");
					}
				});
			}
			break;
		case -18006:
			Log.d(TAG, "小米账号登录中 ");
			break;
		case -12:
			Log.d(TAG, "小米账号登录已取消 ");
			break;
		default:
			Log.d(TAG, "小米账号登录失败 ");
			break;
		}
	}
	
	public void startXiaomiLogout(final Activity activity) {
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			@Override
			public void onExit(int code) {
				Log.d(TAG, "小米账号登出 code:" + code);
				if(code == 10001)
				{
					if(activity instanceof Cocos2dxActivity)
					{
						((Cocos2dxActivity)activity).runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString("window.PlayerInfoManager.onEscGame();");
							}
						});
					}
				}
			}
		});
	}
}
