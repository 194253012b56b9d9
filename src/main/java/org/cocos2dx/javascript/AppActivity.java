package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The game script reaches Java only through static methods, so it keeps
 * itself for them.
 */
public class AppActivity extends Cocos2dxActivity {
	private static AppActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	public static void startXiaomiLogin() {
		LoginHelper.getHelper().startXiaomiLogin(activity);
	}

	public static void changeXiaomiLoginAccount() {
		LoginHelper.getHelper().changeXiaomiLoginAccount(activity);
	}

	public static void startXiaomiLogout() {
		LoginHelper.getHelper().startXiaomiLogout(activity);
	}
}
