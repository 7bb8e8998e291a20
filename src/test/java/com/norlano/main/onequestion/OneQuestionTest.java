/*
 * Tests the daily question flow against the test server: the archive list, a question page with
 * three options, and the result page that page starts. openQuestion, choose and submit drive one
 * question page; submit builds the result page from the intent the question page started and waits
 * until its title has loaded. Login, pulling, the started intent and text reading come from
 * ConsultingTest. The same question page is submitted twice, first with a wrong option and then
 * with the right one, so one page can produce more than one result.
 */
package com.norlano.main.onequestion;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.util.pull.PullToRefreshListView;
import com.norlano.util.ui.dialog.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.norlano.main.ask.ask.ui.ConsultingTest.login;
import static com.norlano.main.ask.ask.ui.ConsultingTest.pull;
import static com.norlano.main.ask.ask.ui.ConsultingTest.rows;
import static com.norlano.main.ask.ask.ui.ConsultingTest.started;
import static com.norlano.main.ask.ask.ui.ConsultingTest.text;
import static com.norlano.main.ask.ask.ui.ConsultingTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily question: the archive, answering one, and its result. */
public class OneQuestionTest extends HostTest {

	static final String FOLIC = "孕妇每天建议补充多少叶酸？"; // right answer: B. 0.4毫克

	static OneQuestionActivity openQuestion(Intent intent) throws Exception {
		OneQuestionActivity q = Robolectric.buildActivity(OneQuestionActivity.class, intent).setup().get();
		ListView options = (ListView) q.findViewById(R.id.listview1);
		// Returns only once the options list has exactly three rows, which the question's data
		// fills in after setup.
		waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 3);
		return q;
	}

	/** Taps the choose button of an option row. */
	static void choose(OneQuestionActivity q, int row) {
		ListView options = (ListView) q.findViewById(R.id.listview1);
		// A fresh row view is built from the adapter, so the tap goes through the adapter's own
		// click handling for that option.
		options.getAdapter().getView(row, null, options).findViewById(R.id.question_item_title).performClick();
	}

	static OneQuestionResultActivity submit(OneQuestionActivity q) throws Exception {
		q.findViewById(R.id.one_question_submit).performClick();
		OneQuestionResultActivity r = Robolectric.buildActivity(OneQuestionResultActivity.class,
				started(OneQuestionResultActivity.class)).setup().get();
		// The result page fills its title only after loading, so the test waits for non-empty
		// text.
		waitFor(() -> text(r, R.id.todayhot_one_question_title).length() > 0);
		return r;
	}

	@Test
	public void archiveOpensAQuestionAnsweredWrongThenRightAndTheResultLeadsOn() throws Exception {
		login(1, "北京");
		OneQuestionListActivity archive = Robolectric.buildActivity(OneQuestionListActivity.class).setup().get();
		ListView list = (ListView) archive.findViewById(android.R.id.list);
		// The archive shows ten rows with today's question first; pulling to refresh still leaves
		// ten, not twenty.
		waitFor(() -> rows(list).size() == 10);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(rows(list).get(0), R.id.one_questionitem_date));
		pull((PullToRefreshListView) archive.findViewById(R.id.template_list));
		waitFor(() -> rows(list).size() == 10);

		int row = 0;
		List<View> shown = rows(list);
		// Scans the shown rows for the folic acid question; if it is absent, the index runs past
		// the list and get throws.
		while (!FOLIC.equals(text(shown.get(row), R.id.one_questionitem_title))) {
			row++;
		}
		list.performItemClick(shown.get(row), row, row);
		Intent toQuestion = started(OneQuestionActivity.class);
		OneQuestionActivity q = openQuestion(toQuestion);
		assertEquals(FOLIC, text(q, R.id.one_question_title));
		ListView options = (ListView) q.findViewById(R.id.listview1);
		assertEquals("0.04毫克", text(options.getAdapter().getView(0, null, options), R.id.question_item_content));

		// Choosing a second option clears the first, so only one option is ever marked as chosen.
		choose(q, 0);
		choose(q, 2);
		assertEquals("选择", text(options.getAdapter().getView(0, null, options), R.id.question_item_title));
		assertEquals("已选择", text(options.getAdapter().getView(2, null, options), R.id.question_item_title));
		// Option C is wrong: the wrong panel shows with the chosen answer, the right answer and an
		// explanation.
		OneQuestionResultActivity wrong = submit(q);
		assertEquals(FOLIC, text(wrong, R.id.todayhot_one_question_title));
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.one_question_result_wrong).getVisibility());
		assertEquals(View.GONE, wrong.findViewById(R.id.one_question_result_ok).getVisibility());
		assertEquals("C. 4毫克", text(wrong, R.id.one_question_result_content));
		assertEquals("B. 0.4毫克", text(wrong, R.id.one_question_result_ok_content));
		assertTrue(text(wrong, R.id.one_question_result_content_resolution).contains("0.4毫克叶酸"));

		// The same page, now with option B chosen, submits again and this time gets the right
		// panel.
		choose(q, 1);
		OneQuestionResultActivity right = submit(q);
		assertEquals(View.VISIBLE, right.findViewById(R.id.one_question_result_ok).getVisibility());
		assertEquals(View.GONE, right.findViewById(R.id.one_question_result_wrong).getVisibility());
		assertEquals("B. 0.4毫克", text(right, R.id.one_question_result_content));

		// the result leads to the archive, consulting, sharing and home
		right.findViewById(R.id.one_question_more).performClick();
		started(OneQuestionListActivity.class);

		right.findViewById(R.id.one_question_result_leftbtn).performClick();
		// The consult button starts its page only after a delay, so the test waits until some
		// activity has been started.
		waitFor(() -> shadowOf(right.getApplication()).peekNextStartedActivity() != null);
		Intent web = started(WebViewActivity.class);
		assertEquals("http://localhost:8765/static/page/consult/1/0.html", web.getStringExtra("url"));
		assertTrue(web.getBooleanExtra("KEY_IS_CONSULTING", false));

		right.findViewById(R.id.one_question_result_rightbtn).performClick();
		// Sharing starts a chooser; the share intent sits inside it as EXTRA_INTENT, with the
		// question as subject and the question's page link in the text.
		Intent send = shadowOf(right.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(FOLIC, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:8765/static/page/onequestion/1.html"));

		right.findViewById(R.id.root_right_txt).performClick();
		started(HomeFrameActivity.class);
		// The home button starts the home frame and also closes the result page.
		assertTrue(right.isFinishing());
	}

	@Test
	public void submitNeedsAChoiceAndAnUnknownQuestionShowsTheServersMessage() throws Exception {
		login(1, "北京");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneQuestionActivity.class)
				.putExtra(OneQuestionActivity.QUESTION_ID, "2");
		OneQuestionActivity q = openQuestion(intent);
		q.findViewById(R.id.one_question_submit).performClick();
		// Submitting without a choice only shows a warning; no result page starts.
		assertEquals(q.getString(R.string.one_question_selectedempty_warn), toast());
		assertNull(shadowOf(q.getApplication()).getNextStartedActivity());

		// The same intent, now with an id the server does not know, shows the server's message and
		// leaves the options empty.
		intent.putExtra(OneQuestionActivity.QUESTION_ID, "99");
		OneQuestionActivity unknown = Robolectric.buildActivity(OneQuestionActivity.class, intent).setup().get();
		waitFor(() -> "题目不存在".equals(toast()));
		assertEquals(0, ((ListView) unknown.findViewById(R.id.listview1)).getCount());
	}
}
