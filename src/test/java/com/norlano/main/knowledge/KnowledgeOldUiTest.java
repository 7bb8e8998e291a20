/*
 * Walks the old knowledge tab from MainActivity: the category list with its icons, a category's
 * article titles, an article's detail and the keyword search. OldLogin opens each next screen.
 * Search results are checked against DataManager.arrSearchKnowledges, so a row's position and the
 * shared array have to agree.
 */
package com.norlano.main.knowledge;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.main.MainActivity;
import com.norlano.main.more.old.OldLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Old knowledge: the tab's categories, a category's articles, an article, and the keyword search. */
public class KnowledgeOldUiTest extends HostTest {

	@Test
	public void tabCategoryArticlesAndDetail() throws Exception {
		MainActivity main = OldLogin.main();
		((RadioButton) main.findViewById(R.id.rbtn_knowleghe)).performClick();
		final ListView categories = (ListView) main.findViewById(R.id.lv_knowledge);
		// A child count above zero shows that the list has laid out its rows, so getChildAt(0) is
		// available.
		waitFor(() -> categories.getAdapter() != null && categories.getChildCount() > 0);
		View row = categories.getChildAt(0);
		assertEquals("备孕", ((TextView) row.findViewById(R.id.tv_knowledge_item_center)).getText().toString());
		final ImageView picture = (ImageView) row.findViewById(R.id.iv_knowledge_item_left);
		// Category icons load asynchronously, so the test waits until a bitmap is set.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

		OldLogin.tapRow(categories, 0);
		final Ui articles = OldLogin.next(main, Ui.class);
		final ListView titles = (ListView) articles.findViewById(R.id.lv_knowledge);
		waitFor(() -> titles.getAdapter() != null);
		assertEquals(View.VISIBLE, titles.getVisibility());
		// getView builds the row straight from the adapter, without waiting for layout.
		assertEquals("备孕要提前多久补叶酸", ((TextView) titles.getAdapter().getView(0, null, titles)
				.findViewById(R.id.tv_knowledge_title)).getText().toString());

		OldLogin.tapRow(titles, 1);
		final detailActivity detail = OldLogin.next(articles, detailActivity.class);
		assertEquals("孕前检查查什么", ((TextView) detail.findViewById(R.id.tv_knowledge_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tv_knoeledge_txt)).getText().toString().startsWith("孕前检查包括血常规"));
		waitFor(() -> detail.findViewById(R.id.iv_knowledge_detail).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void searchRefusesEmptyKeyListsMatchesAndOpensDetail() throws Exception {
		MainActivity main = OldLogin.main();
		((RadioButton) main.findViewById(R.id.rbtn_knowleghe)).performClick();
		main.findViewById(R.id.btn_search).performClick();
		final searchActivity search = OldLogin.next(main, searchActivity.class);
		EditText key = (EditText) search.findViewById(R.id.et_search);
		// A whitespace-only key is refused with a toast before any request is made.
		key.setText("  ");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(search.getString(R.string.msg_input_knowledge_key), ShadowToast.getTextOfLatestToast());

		key.setText("叶酸");
		search.findViewById(R.id.btn_search).performClick();
		final ListView found = (ListView) search.findViewById(R.id.lv_knowledge);
		waitFor(() -> found.getAdapter() != null);
		assertEquals(View.VISIBLE, found.getVisibility());
		// The match count must be above one so that tapping the last row tests the offset between
		// position and array index, n - 1.
		int n = found.getAdapter().getCount();
		assertTrue(n > 1);
		OldLogin.tapRow(found, n - 1);
		detailActivity detail = OldLogin.next(search, detailActivity.class);
		String title = ((TextView) detail.findViewById(R.id.tv_knowledge_title)).getText().toString();
		assertEquals(DataManager.arrSearchKnowledges.get(n - 1).getTitle(), title);
		// The keyword may be in the title or in the text. The failure message shows both joined
		// together.
		assertTrue(title + ((TextView) detail.findViewById(R.id.tv_knoeledge_txt)).getText(), (title
				+ ((TextView) detail.findViewById(R.id.tv_knoeledge_txt)).getText()).contains("叶酸"));

		// a key nothing holds: the toast, and the rows still shown still open their articles
		key.setText("没有这个词");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> "暂无相关知识".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(n, found.getAdapter().getCount());
		OldLogin.tapRow(found, n - 1);
		detail = OldLogin.next(search, detailActivity.class);
		assertEquals(title, ((TextView) detail.findViewById(R.id.tv_knowledge_title)).getText().toString());
	}
}
