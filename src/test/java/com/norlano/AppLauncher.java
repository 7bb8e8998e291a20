package com.norlano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in its host from the README: opens the launcher entry named by -Dlauncher (new or old)
 * through its launcher intent and prints what its screen shows. Not one of the tests (its name is no
 * test's): mvn test -Dtest=AppLauncher -Dlauncher=old
 */
public class AppLauncher extends HostTest {

	@Test
	public void open() throws Exception {
		String name = "old".equals(System.getProperty("launcher")) ? "com.norlano.login.Ui"
				: "com.norlano.login.ui.LoginActivity";
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), name);
		@SuppressWarnings("unchecked")
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			waitFor(() -> true);
			Thread.sleep(100);
		}
		System.out.println("== " + name + " ==");
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!text.isEmpty() || view.getId() != View.NO_ID) {
			String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
					? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
