/*
 * Drives the new UI's knowledge tab under Robolectric against the stub server. It covers the home
 * tiles and hot items, a category page, the article list, web pages, hot keywords and typed
 * search, then the saved copy shown when offline. openHomeTab logs in and returns the activity
 * embedded in the chosen tab. next() builds whichever screen the application last started.
 * clickRow and rowView offset positions by the header count. search presses Enter and waits once.
 */
package com.norlano.main.knowledge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.ask.ask.ui.ConsultingTest;
import com.norlano.main.onequestion.OneQuestionActivity;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.main.ui.KnActivity;
import com.norlano.util.pull.PullToRefreshListView;
import com.norlano.util.tab.TabLayout;
import com.norlano.util.ui.dialog.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new UI's knowledge tab: tiles, category, article list, web page, hot keywords and search. */
public class KnowledgeTest extends HostTest {

	/** Logs a new user in as the login screen does (last period ten weeks ago, city 北京) and opens the home tab. */
	public static Activity openHomeTab(int tab) throws Exception {
		ConsultingTest.login(1, "北京");
		HomeFrameActivity home = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		// initTabArea builds the tabs, and changeTab creates the tab's activity, which
		// getActivityByTab then returns.
		TabLayout tabs = home.initTabArea(null);
		tabs.changeTab(tab);
		waitFor(() -> true);
		return tabs.getActivityByTab(tab);
	}

	/** The next screen the app started, built and shown. */
	public static <T extends Activity> T next(Class<T> cls) {
		// Taken from the application's shadow so that starts from any activity are found. Building
		// with the same intent passes its extras to the new screen.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void clickRow(ListView list, int row) {
		// Row 0 means the first data row. With one header it is adapter position 1, which is
		// passed both as the view and the position.
		int pos = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
	}

	public static View rowView(ListView list, int row) {
		// Builds the row at the same header-offset position without laying out the list.
		return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
	}

	@Test
	public void tabTileCategoryListArticleAndSearch() throws Exception {
		// Tab index 2 is the knowledge tab.
		final KnActivity kn = (KnActivity) openHomeTab(2);
		final View hot = kn.findViewById(R.id.kn_home_todayhot);
		waitFor(() -> hot.getVisibility() == View.VISIBLE);
		LinearLayout tiles = (LinearLayout) kn.findViewById(R.id.kn_home_firstrow);
		// The tiles form two rows of four.
		assertEquals(2, tiles.getChildCount());
		LinearLayout row1 = (LinearLayout) tiles.getChildAt(0);
		assertEquals(4, row1.getChildCount());
		assertEquals(4, ((LinearLayout) tiles.getChildAt(1)).getChildCount());
		assertTrue(((TextView) kn.findViewById(R.id.todayhot_title1)).length() > 0);
		kn.findViewById(R.id.todayhot_one_question_title).performClick();
		assertEquals(OneQuestionActivity.class.getName(), shadowOf(kn.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// a hot item opens its page
		kn.findViewById(R.id.todayhot_row_first).performClick();
		WebViewActivity page = next(WebViewActivity.class);
		assertTrue(page.getIntent().getStringExtra("url").contains("/static/page/article/"));

		// the second tile is 孕早期
		row1.getChildAt(1).performClick();
		final KnCategoryActivity cat = next(KnCategoryActivity.class);
		final ListView catList = ((PullToRefreshListView) cat.findViewById(R.id.template_list)).getRefreshableView();
		waitFor(() -> ((TextView) cat.getTitleView()).getText().toString().equals("孕早期"));
		// Data rows are the adapter count minus headers and footers, and this category has exactly
		// one.
		assertEquals(1, catList.getAdapter().getCount() - catList.getHeaderViewsCount() - catList.getFooterViewsCount());
		View tileRow = rowView(catList, 0);
		String subName = ((TextView) tileRow.findViewById(R.id.categoryitem_lefttitle)).getText().toString();
		assertTrue(subName.length() > 0);
		// Each category row carries a left and a right entry. The left one opens a
		// KnSearchActivity titled with its name, with the keyword bar hidden.
		assertEquals(View.VISIBLE, tileRow.findViewById(R.id.categoryitem_right).getVisibility());
		tileRow.findViewById(R.id.categoryitem_left).performClick();

		final KnSearchActivity articles = next(KnSearchActivity.class);
		assertEquals(subName, ((TextView) articles.getTitleView()).getText().toString());
		assertEquals(View.GONE, articles.findViewById(R.id.kn_search_keyword_layout).getVisibility());
		final ListView list = (ListView) articles.findViewById(R.id.kn_search_listview);
		// The test waits until the list is visible with two rows.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
		String title = ((TextView) rowView(list, 0).findViewById(R.id.searchitem_title)).getText().toString();
		clickRow(list, 0);
		page = next(WebViewActivity.class);
		assertEquals(title, page.getIntent().getStringExtra("title"));
		assertTrue(page.getIntent().getStringExtra("url").contains("/static/page/article/"));

		// its search button opens a plain search page
		articles.getRightLayout().performClick();
		KnSearchActivity plain = next(KnSearchActivity.class);
		assertEquals(View.VISIBLE, plain.findViewById(R.id.kn_search_keyword_layout).getVisibility());
	}

	@Test
	public void searchHomeKeywordAndTypedQuery() throws Exception {
		KnActivity kn = (KnActivity) openHomeTab(2);
		kn.getRightLayout().performClick();
		final KnSearchActivity home = next(KnSearchActivity.class);
		final LinearLayout keywords = (LinearLayout) home.findViewById(R.id.search_keyword);
		// The search home loads three rows of hot keywords, and tapping one opens a new search
		// page for it.
		waitFor(() -> keywords.getChildCount() == 3);
		TextView first = (TextView) keywords.getChildAt(0).findViewById(R.id.search_keyword_item_1);
		assertEquals("叶酸", first.getText().toString());
		first.performClick();

		final KnSearchActivity found = next(KnSearchActivity.class);
		final ListView list = (ListView) found.findViewById(R.id.kn_search_listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 0);
		assertTrue(((TextView) rowView(list, 0).findViewById(R.id.searchitem_title)).length() > 0);

		// typed: empty is marked, a query with a space reaches the server (no match), a word finds articles
		EditText et = (EditText) home.findViewById(R.id.kn_search_keyword_et);
		// Pressing Enter with no text sets an error on the field and does not search.
		search(et);
		assertEquals(home.getString(R.string.kn_search_no_keyword_warn), et.getError().toString());
		final View none = home.findViewById(R.id.kn_search_nocontent);
		final ListView homeList = (ListView) home.findViewById(R.id.kn_search_listview);
		et.setText("叶酸 孕吐");
		// The toast is reset so that the null check below proves this search showed no toast.
		ShadowToast.reset();
		search(et);
		// A query containing a space still reaches the server. No match shows the no-content view
		// and hides the list.
		waitFor(() -> none.getVisibility() == View.VISIBLE && homeList.getVisibility() == View.GONE);
		assertNull(ShadowToast.getLatestToast());
		et.setText("叶酸");
		search(et);
		waitFor(() -> homeList.getVisibility() == View.VISIBLE);
		// Typing the same word gives the same number of rows as tapping it as a keyword.
		assertEquals(list.getAdapter().getCount(), homeList.getAdapter().getCount());
	}

	@Test
	public void categoryAndListShowCachedCopyOffline() throws Exception {
		KnActivity kn = (KnActivity) openHomeTab(2);
		final View hot = kn.findViewById(R.id.kn_home_todayhot);
		waitFor(() -> hot.getVisibility() == View.VISIBLE);
		// The fourth tile of the second row is the 其他 category.
		View tile = ((LinearLayout) ((LinearLayout) kn.findViewById(R.id.kn_home_firstrow)).getChildAt(1)).getChildAt(3);
		tile.performClick();
		final KnCategoryActivity cat = next(KnCategoryActivity.class);
		final ListView catList = ((PullToRefreshListView) cat.findViewById(R.id.template_list)).getRefreshableView();
		waitFor(() -> ((TextView) cat.getTitleView()).getText().toString().equals("其他"));
		// the list stops at its end: the category has no more pages, its tiles stay once
		final android.widget.ListAdapter adapter = catList.getAdapter();
		int rows = adapter.getCount();
		// An idle scroll state is what asks the list for its next page.
		shadowOf(catList).getOnScrollListener().onScrollStateChanged(catList, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> true);
		// AsyncTasks run one at a time: a load-more the scroll started is done before this one
		FutureTask<Boolean> after = new FutureTask<Boolean>(() -> true);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		waitFor(after::isDone);
		waitFor(() -> true);
		// An unchanged count shows that no further page was added.
		assertEquals(rows, adapter.getCount());
		rowView(catList, 0).findViewById(R.id.categoryitem_right).performClick();
		KnSearchActivity articles = next(KnSearchActivity.class);
		final ListView list = (ListView) articles.findViewById(R.id.kn_search_listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 0);
		String title = ((TextView) rowView(list, 0).findViewById(R.id.searchitem_title)).getText().toString();

		// offline: both pages show the saved copy, the request's failure is told, an article does not open
		shadowOf((android.net.ConnectivityManager) kn.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowToast.reset();
		tile.performClick();
		final KnCategoryActivity cat2 = next(KnCategoryActivity.class);
		// The title is already set from the saved copy, before the failing request's toast
		// appears.
		assertEquals("其他", ((TextView) cat2.getTitleView()).getText().toString());
		ListView catList2 = ((PullToRefreshListView) cat2.findViewById(R.id.template_list)).getRefreshableView();
		waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		View tileRow = rowView(catList2, 0);
		tileRow.findViewById(R.id.categoryitem_right).performClick();
		KnSearchActivity offline = next(KnSearchActivity.class);
		ListView list2 = (ListView) offline.findViewById(R.id.kn_search_listview);
		assertEquals(View.VISIBLE, list2.getVisibility());
		assertEquals(title, ((TextView) rowView(list2, 0).findViewById(R.id.searchitem_title)).getText().toString());
		waitFor(() -> true);
		clickRow(list2, 0);
		// Offline, tapping an article starts nothing and shows the no-network tip instead.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(offline.getString(R.string.unavailable_net_tip), ShadowToast.getTextOfLatestToast());
	}

	static void search(EditText et) throws Exception {
		// Enter on the field runs the search, and one wait follows before the caller checks
		// results.
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> true);
	}
}
