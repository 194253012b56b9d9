/*
 * Tests the script bridge end to end: Robolectric launches AppActivity before each test, a test
 * calls its static entry points, and answer() then clicks a button on the newest dialog the SDK
 * stub opened. Each test checks the script strings that the bridge stub logged, and sometimes the
 * LoginHelper.TAG log as well. Because the dialogs are answered on the main looper, every
 * assertion reads the logs only after answer() has idled that looper.
 */
package org.cocos2dx.javascript;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as Android does and answers the SDK's dialogs as a player would. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Before
	public void launch() {
		// Setting up the activity runs its onCreate, which stores it in the static field that
		// every static entry point passes on.
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static void answer(String id, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the login dialogs hold an EditText view, so callers pass null for the exit dialog.
		if (id != null) {
			((EditText) shadowOf(dialog).getView()).setText(id);
		}
		// Idling the main looper after the click runs any work the dialog callbacks posted, so the
		// logs are complete before a test asserts on them.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * The bridge stub logs each evaluated script under this tag, so the list is every script sent,
	 * in order.
	 */
	private static List<String> script() {
		return logs("Cocos2dxJavascriptJavaBridge");
	}

	@Test
	public void appStartInitialisesTheSdk() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MineApplication);
		assertNotNull(MineApplication.appInfo);
		AppActivity.startXiaomiLogin();
		// The stub fails a login without showing a dialog when no app info was given, so an open
		// dialog shows that the SDK was initialised.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		answer(null, BUTTON_NEGATIVE);
	}

	@Test
	public void loginHandsTheEscapedIdToTheScript() {
		AppActivity.startXiaomiLogin();
		// The Java literal is a"b\c, so the expected script holds the quote and the backslash
		// escaped inside a JavaScript string.
		answer("a\"b\\c", BUTTON_POSITIVE);
		assertEquals(List.of("window.PlayerInfoManager.setMiID(\"a\\\"b\\\\c\");"), script());
	}

	@Test
	public void changeOfAccountHandsTheNewIdToTheScript() {
		AppActivity.changeXiaomiLoginAccount();
		answer("player2", BUTTON_POSITIVE);
		assertEquals(List.of("window.PlayerInfoManager.setMiID(\"player2\");"), script());
	}

	@Test
	public void exitTellsTheScript() {
		AppActivity.startXiaomiLogout();
		answer(null, BUTTON_POSITIVE);
		assertEquals(List.of("window.PlayerInfoManager.onEscGame();"), script());
	}

	@Test
	public void unsuccessfulLoginsAreOnlyLogged() {
		AppActivity.startXiaomiLogin();
		answer(null, BUTTON_NEGATIVE);
		AppActivity.startXiaomiLogin();
		answer("", BUTTON_POSITIVE);
		AppActivity.startXiaomiLogin();
		// The dialog from the previous line is still open, so this call is refused as in progress
		// and the next answer cancels that first dialog.
		AppActivity.changeXiaomiLoginAccount();
		answer(null, BUTTON_NEGATIVE);
		assertEquals(List.of(), script());
		// The four messages follow the four outcomes in order: cancel, empty id, in progress, and
		// cancel.
		assertEquals(List.of("小米账号登录已取消 ", "小米账号登录失败 ", "小米账号登录中 ", "小米账号登录已取消 "),
				logs(LoginHelper.TAG));
	}

	@Test
	public void otherActivitiesAndCancelledExitGetNoScript() {
		// This is a plain Activity rather than an AppActivity, so neither its login nor its exit
		// is expected to reach the script.
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		LoginHelper.getHelper().startXiaomiLogin(plain);
		answer("player", BUTTON_POSITIVE);
		LoginHelper.getHelper().startXiaomiLogout(plain);
		answer(null, BUTTON_POSITIVE);
		AppActivity.startXiaomiLogout();
		answer(null, BUTTON_NEGATIVE);
		assertEquals(List.of(), script());
	}
}
