// Stand-in for the Xiaomi game SDK's sign-in service: plain dialogs in place of the real accounts.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
	private static final int LOGIN_FAILED = -1;
	private static final int LOGIN_CANCELLED = -12;
	private static final int LOGIN_IN_PROGRESS = -18006;
	private static final int EXIT = 10001;
	private static final int EXIT_CANCELLED = 10000;

	private static final MiCommplatform instance = new MiCommplatform();
	private static boolean needCheckPayment = true;
	private static MiAppInfo appInfo;
	private boolean loginShowing;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public static void setNeedCheckPayment(boolean need) {
		needCheckPayment = need;
	}

	/**
	 * Init only stores the app info and ignores the context, unlike the real Xiaomi SDK, which
	 * uses the context to set up its service.
	 */
	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		showLogin(activity, listener);
	}

	public void miChangeAccountLogin(Activity activity, OnLoginProcessListener listener) {
		showLogin(activity, listener);
	}

	private void showLogin(Activity activity, final OnLoginProcessListener listener) {
		if (appInfo == null) {
			listener.finishLoginProcess(LOGIN_FAILED, null);
			return;
		}
		if (loginShowing) {
			listener.finishLoginProcess(LOGIN_IN_PROGRESS, null);
			return;
		}
		final EditText uid = new EditText(activity);
		loginShowing = true;
		new AlertDialog.Builder(activity)
				.setTitle("Account id")
				.setView(uid)
				.setPositiveButton("Login", (dialog, which) -> {
					String id = uid.getText().toString();
					if (id.isEmpty()) {
						listener.finishLoginProcess(LOGIN_FAILED, null);
					} else {
						listener.finishLoginProcess(0, new MiAccountInfo(id));
					}
				})
				.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
				.setOnCancelListener(dialog -> listener.finishLoginProcess(LOGIN_CANCELLED, null))
				.setOnDismissListener(dialog -> loginShowing = false)
				.show();
	}

	public void miAppExit(Activity activity, final OnExitListner listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT))
				.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
				.setOnCancelListener(dialog -> listener.onExit(EXIT_CANCELLED))
				.show();
	}
}
