/*
 * Exercises the newer more tab under Robolectric. The static helpers are shared with ProfileTest:
 * get reads a URL's whole body, state parses the server's kept data with Gson, and moreItem opens
 * the tab and returns one item row. Offline and online swap the active network on the shadow
 * connectivity manager. The tests walk the tab's items, feedback sent offline and then online, the
 * about page's version, and a favourite saved from the knowledge tab, opened, and deleted after a
 * confirmation dialog.
 */
package com.norlano.main.more.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.ui.KnActivity;
import com.norlano.main.ui.MoreActivity;
import com.norlano.util.pull.PullToRefreshListView;
import com.norlano.util.ui.dialog.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;

import static com.norlano.main.knowledge.ui.KnowledgeTest.next;
import static com.norlano.main.knowledge.ui.KnowledgeTest.rowView;
import static com.norlano.main.knowledge.ui.KnowledgeTest.openHomeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new UI's more tab: its items, the update check, feedback, about and the favourites. */
public class MoreTest extends HostTest {

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole body,
	 * decoded as UTF-8, as one token; an empty body makes next() throw NoSuchElementException.
	 */
	public static String get(String url) throws Exception {
		return new java.util.Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The stand-in server's kept state. */
	public static Map<?, ?> state() throws Exception {
		// Gson parses into plain maps and lists with every JSON number as a Double, so an id of 7
		// comes back as 7.0 and callers strip the .0 before comparing.
		return new Gson().fromJson(get("http://localhost:8765/stub/state"), Map.class);
	}

	/** The more tab's item row i (0 profile, 1 favourites, 2 tools, 3 feedback, 4 about, 5 update). */
	public static View moreItem(int i) throws Exception {
		// Tab index 3 is the more tab, opened anew on each call.
		MoreActivity more = (MoreActivity) openHomeTab(3);
		// Child 0 of the root layout is not an item, so item i sits at child i + 1: profile is
		// child 1 and about is child 5.
		return ((LinearLayout) more.findViewById(R.id.more_rootlayout)).getChildAt(i + 1);
	}

	public static void offline(Context context) {
		// A null active network is how the app sees having no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	public static void online(Context context) {
		// Restores a connected Wi-Fi network so later sends can reach the server.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void itemsOpenTheirPages() throws Exception {
		LinearLayout items = (LinearLayout) moreItem(0).getParent();
		// Seven children means one leading non-item plus six items; the loop below checks only the
		// first five, leaving the update item out.
		assertEquals(7, items.getChildCount());
		Class<?>[] pages = {UserProfileActivity.class, FavorateActivity.class, ToolsActivity.class, FeedbackActivity.class, AboutActivity.class};
		for (int i = 0; i < pages.length; i++) {
			items.getChildAt(i + 1).performClick();
			// The pages are started so that the application's shadow records them; each call takes
			// the next recorded start.
			assertEquals(pages[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void feedbackIsCheckedSentAndClosesAndAboutShowsVersion() throws Exception {
		View item = moreItem(3);
		item.performClick();
		final FeedbackActivity feedback = next(FeedbackActivity.class);
		EditText input = (EditText) feedback.findViewById(R.id.feedback_input);
		View send = feedback.findViewById(R.id.feedback_btn);
		send.performClick();
		// An empty submission is marked as an error on the input field itself rather than shown as
		// a toast.
		assertEquals(feedback.getString(R.string.more_feedback_hint), input.getError().toString());

		// offline: the failure is told and the page stays for another try
		offline(feedback);
		input.setText("希望 多一些 孕晚期/分娩:知识");
		send.performClick();
		// The send finishes after the click returns, so the failure toast is waited for instead of
		// read at once.
		waitFor(() -> feedback.getString(R.string.pmd_tip_submit_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());

		online(feedback);
		// The text typed for the offline try is still in the field, so the same feedback is sent
		// again.
		send.performClick();
		waitFor(() -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.loading_feedback_success), ShadowToast.getTextOfLatestToast());
		boolean kept = false;
		for (Object f : (List<?>) state().get("feedback")) {
			Map<?, ?> m = (Map<?, ?>) f;
			// With |=, kept stays true once any entry matches, so feedback left by other tests in
			// the server state does not matter.
			kept |= m.get("uid").equals(feedback.getUserID()) && m.get("txt").equals("希望 多一些 孕晚期/分娩:知识");
		}
		assertTrue(kept);

		((LinearLayout) item.getParent()).getChildAt(5).performClick();
		AboutActivity about = next(AboutActivity.class);
		assertEquals(about.getString(R.string.more_about_version) + "1.0",
				((TextView) about.findViewById(R.id.about_appversion)).getText().toString());
	}

	@Test
	public void favouritesListOpenAndDeleteAfterConfirming() throws Exception {
		// keep a hot article of the knowledge tab
		KnActivity kn = (KnActivity) openHomeTab(2);
		final View hot = kn.findViewById(R.id.kn_home_todayhot);
		waitFor(() -> hot.getVisibility() == View.VISIBLE);
		kn.findViewById(R.id.todayhot_row_first).performClick();
		WebViewActivity page = next(WebViewActivity.class);
		String title = page.getIntent().getStringExtra("title");
		String url = page.getIntent().getStringExtra("url");
		// The article page's right button saves the article as a favourite.
		page.getRightSecBtn().performClick();
		assertEquals(page.getString(R.string.favorate_save_success), ShadowToast.getTextOfLatestToast());

		moreItem(1).performClick();
		FavorateActivity fav = next(FavorateActivity.class);
		final ListView list = ((PullToRefreshListView) fav.findViewById(R.id.template_list)).getRefreshableView();
		// The favourites load after the page opens; rows counts data rows without header and
		// footer views.
		waitFor(() -> rows(list) > 0);
		int count = rows(list);
		int row = find(list, title);
		rowView(list, row).performClick();
		WebViewActivity opened = next(WebViewActivity.class);
		assertEquals(url, opened.getIntent().getStringExtra("url"));
		// The default passed is true, so this passes only when the favourites page explicitly sets
		// showRightBtn to false.
		assertFalse(opened.getIntent().getBooleanExtra("showRightBtn", true));

		// long press: cancel keeps it, confirm deletes it
		rowView(list, row).performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> true);
		// After cancelling and letting queued work run, the row count must be unchanged.
		assertEquals(count, rows(list));
		rowView(list, row).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(list) == count - 1);
		assertEquals(-1, find(list, title));
		// A newly built favourites activity must also lack the title, showing the deletion was
		// stored and not only removed from the shown list.
		final ListView after = ((PullToRefreshListView) Robolectric.buildActivity(FavorateActivity.class).setup().get()
				.findViewById(R.id.template_list)).getRefreshableView();
		waitFor(() -> rows(after) == count - 1);
		assertEquals(-1, find(after, title));
	}

	static int rows(ListView list) {
		// The adapter's count includes any header and footer views, so they are subtracted to
		// leave data rows only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static int find(ListView list, String title) {
		// Returns the first data row whose title text equals the title, or -1; each row's view is
		// obtained through rowView.
		for (int i = 0; i < rows(list); i++) {
			if (((TextView) rowView(list, i).findViewById(R.id.questionitem_title)).getText().toString().equals(title)) {
				return i;
			}
		}
		return -1;
	}
}
