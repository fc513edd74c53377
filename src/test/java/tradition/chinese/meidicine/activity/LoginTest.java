/*
 * Drives the Login screen under Robolectric against the test server. Each test opens Login, picks
 * a role in the popup it shows, types credentials and taps login, then checks the result. A
 * successful login is detected by Login finishing. enter then reads the intent Login started,
 * asserts that it targets TableHostActivity and builds that host so its tab count can be checked.
 * The auto_login preferences are read back to confirm what was stored, and students get five tabs
 * while teachers and visitors get four.
 */
package tradition.chinese.meidicine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.medicine_school1.R;

import support.ServerTestCase;
import tradition.chinese.medicine.tabhostActivity.TableHostActivity;

public class LoginTest extends ServerTestCase {

	/**
	 * setup() runs create, start and resume, so the role popup already exists when chooseRole
	 * looks for it right after this call.
	 */
	private Login open() {
		return Robolectric.buildActivity(Login.class).setup().get();
	}

	/**
	 * Clicks the view with the given id inside the most recent popup window; it must follow open,
	 * because getLatestPopupWindow returns whatever popup was shown last in the application.
	 */
	private void chooseRole(int role) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(role).performClick();
	}

	/**
	 * Both fields are filled before the click, so the click handler reads the values typed here;
	 * an empty string reaches Login unchanged, which the refusal test relies on.
	 */
	private void logIn(Login login, String account, String password) {
		((EditText) login.findViewById(R.id.user_account)).setText(account);
		((EditText) login.findViewById(R.id.user_pwd)).setText(password);
		login.findViewById(R.id.login).performClick();
	}

	/**
	 * Login is expected to finish itself after starting the next screen, so waiting for
	 * isFinishing first keeps getNextStartedActivity from being read before the asynchronous login
	 * reply arrives.
	 */
	private TableHostActivity enter(final Login login) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// The started intent is reused to build the host, so any extras Login put on it reach
		// TableHostActivity as they would in the app.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(TableHostActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(TableHostActivity.class, next).setup().get();
	}

	/**
	 * Missing keys are read with an empty-string default below, so a value that was never written
	 * compares equal to "" rather than null.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("auto_login", Context.MODE_PRIVATE);
	}

	@Test
	public void aStudentLogsInAndGetsFiveTabs() throws Exception {
		Login login = open();
		chooseRole(R.id.ll_student);
		logIn(login, "20230101", "123456");
		TableHostActivity host = enter(login);
		assertEquals("1", prefs().getString("user_id", ""));
		// The token kept on the device must match the one the test server holds for account user
		// 1.
		assertEquals(server.store.find("accounts", "user_id", "1").getString("access_token"),
				prefs().getString("access_token", ""));
		assertEquals(5, host.getTabWidget().getTabCount());
	}

	@Test
	public void aTeacherGetsFourTabsAndTheCounselorTile() throws Exception {
		Login login = open();
		chooseRole(R.id.ll_teacher);
		logIn(login, "t1001", "123456");
		TableHostActivity host = enter(login);
		assertEquals(4, host.getTabWidget().getTabCount());
		// The tab content lives in the host's local activity manager; right after setup its
		// current activity is the home screen, which carries the counselor tile.
		MainActivity home = (MainActivity) host.getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.iv_counselor_work).performClick();
		assertEquals(CounselorWork.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordUnknownAccountAndEmptyFieldAreRefused() throws Exception {
		Login login = open();
		chooseRole(R.id.ll_student);
		logIn(login, "20230101", "654321");
		// Both server-side refusals arrive asynchronously, so each toast is awaited; the third
		// check reads the toast at once because the empty password is refused before any request.
		waitUntil(toast("用户名或密码错误啦！赶快改过来吧！"));
		logIn(login, "20239999", "123456");
		waitUntil(toast("用户不存在哦！"));
		logIn(login, "20230101", "");
		assertEquals("用户名或密码不能为空哦！", ShadowToast.getTextOfLatestToast());
		// After all three refusals no user id has been stored.
		assertEquals("", prefs().getString("user_id", ""));
	}

	/**
	 * Condition for waitUntil; equals is called on the expected text, so a null latest toast
	 * yields false instead of throwing.
	 */
	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void aVisitorGoesStraightIn() throws Exception {
		Login login = open();
		// Picking the visitor role alone stores the role and leaves Login, with no credentials
		// typed.
		chooseRole(R.id.ll_vistor);
		assertEquals("vistor", prefs().getString("role", ""));
		assertEquals(4, enter(login).getTabWidget().getTabCount());
	}

	@Test
	public void theNextStartSkipsLogin() throws Exception {
		// With id, token and role already set through the base class's login helper, a fresh Login
		// is expected to move on without any input, giving the student's five tabs.
		login("1", "token-1", "student");
		assertEquals(5, enter(open()).getTabWidget().getTabCount());
	}
}
