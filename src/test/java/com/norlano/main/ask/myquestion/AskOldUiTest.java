/*
 * Exercises the old ask screen and the old my-questions list, each reached from MainActivity's ask
 * tab through OldLogin, against the stub server. One test fills the ask form and uploads an album
 * photo. The other seeds two questions by posting directly to the ask URL. It then checks the
 * list, the detail with its reply, the zoomable picture, the online, call and ask-again buttons,
 * and delete mode. Results are checked against toasts, DataManager's shared static lists and the
 * server state filtered to the logged-in user.
 */
package com.norlano.main.ask.myquestion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.main.MainActivity;
import com.norlano.main.ask.myquestion.imageviewer.ImageViewTouch;
import com.norlano.main.more.old.OldLogin;
import com.norlano.main.warns.webActivity;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old ask form and my questions: the upload, the list with delete mode, a question with its reply. */
public class AskOldUiTest extends HostTest {

	/**
	 * Fetches the stub state and keeps the questions whose uid equals DataManager.userInfo's id.
	 * That user must already be logged in through OldLogin.main().
	 */
	private static JSONArray questionsOfUser() {
		JSONArray mine = new JSONArray();
		JSONArray all = JSONObject.parseObject(HttpTools.getData("http://localhost:8765/stub/state")).getJSONArray("questions");
		for (int i = 0; i < all.size(); i++) {
			if (DataManager.userInfo.getId().equals(all.getJSONObject(i).getString("uid"))) {
				mine.add(all.getJSONObject(i));
			}
		}
		return mine;
	}

	/**
	 * Tapping the ask radio button first shows the ask tab's bottom buttons, so the requested one
	 * can be clicked.
	 */
	private static void tapTab(MainActivity main, int button) {
		((RadioButton) main.findViewById(R.id.rbtn_ask)).performClick();
		main.findViewById(button).performClick();
	}

	@Test
	public void askNeedsTitleAndContentAndUploadsThePhoto() throws Exception {
		MainActivity main = OldLogin.main();
		tapTab(main, R.id.btn_ask_bottom3);
		final com.norlano.main.ask.ask.Ui ask = OldLogin.next(main, com.norlano.main.ask.ask.Ui.class);
		// The form checks the title first and then the content, showing one toast for each missing
		// field.
		ask.findViewById(R.id.btn_ask).performClick();
		assertEquals(ask.getString(R.string.msg_input_ask_title), ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.et_ask_title)).setText("孕吐严重怎么办");
		ask.findViewById(R.id.btn_ask).performClick();
		assertEquals(ask.getString(R.string.msg_input_ask_content), ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.et_ask_content)).setText("每天早上都吐，吃不下东西。");

		ask.findViewById(R.id.iv_ask).performClick();
		// Item 1 of the photo-source dialog is the album choice, which starts an ACTION_PICK.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		// The old screen takes the bitmap from the "data" extra and shows it as iv_ask's
		// background.
		shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(ask.findViewById(R.id.iv_ask).getBackground() instanceof BitmapDrawable);

		ask.findViewById(R.id.btn_ask).performClick();
		// The upload runs asynchronously, and the screen finishes itself once the upload succeeds.
		waitFor(() -> ask.isFinishing());
		assertEquals(ask.getString(R.string.msg_ask_success), ShadowToast.getTextOfLatestToast());
		JSONObject q = questionsOfUser().getJSONObject(0);
		assertEquals("孕吐严重怎么办", q.getString("title"));
		assertEquals("每天早上都吐，吃不下东西。", q.getString("content"));
		assertFalse(q.getString("img").isEmpty());
	}

	/**
	 * Posts the same multipart fields the ask screen sends: id, title, content set to the title
	 * plus "？", and optionally imgData as a JPEG. The test passes when the response text contains
	 * "true".
	 */
	private static void askThroughServer(MainActivity main, String title, boolean withPhoto) throws Exception {
		MultipartEntity form = new MultipartEntity();
		form.addPart("id", new StringBody(DataManager.userInfo.getId(), Charset.forName("UTF-8")));
		form.addPart("title", new StringBody(title, Charset.forName("UTF-8")));
		form.addPart("content", new StringBody(title + "？", Charset.forName("UTF-8")));
		if (withPhoto) {
			ByteArrayOutputStream jpg = new ByteArrayOutputStream();
			// A blank 120 by 90 bitmap is compressed to JPEG at quality 60, which is enough for
			// the server to store an image.
			Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 60, jpg);
			form.addPart("imgData", new ByteArrayBody(jpg.toByteArray(), "image.jpg"));
		}
		assertTrue(HttpTools.postData(main.getString(R.string.url_ask_ask), form).contains("true"));
	}

	@Test
	public void myQuestionsShowAQuestionItsReplyAndPictureAndDelete() throws Exception {
		MainActivity main = OldLogin.main();
		askThroughServer(main, "产检要空腹吗", false);
		askThroughServer(main, "这个皮疹要紧吗", true);
		tapTab(main, R.id.btn_ask_bottom4);
		final Ui list = OldLogin.next(main, Ui.class);
		final ListView rows = (ListView) list.findViewById(R.id.lv_myquestion);
		// The server decides the row order, so the pictured question's index is found by its title
		// rather than assumed.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		int pictured = "这个皮疹要紧吗".equals(DataManager.arrQuestions.get(0).getTitle()) ? 0 : 1;
		View row = rows.getAdapter().getView(pictured, null, rows);
		assertEquals("这个皮疹要紧吗", ((TextView) row.findViewById(R.id.tv_question_title)).getText().toString());
		// The time column is expected to be exactly ten characters long.
		assertEquals(10, ((TextView) row.findViewById(R.id.tv_question_time)).getText().length());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_question_replied).getVisibility());

		OldLogin.tapRow(rows, pictured);
		final com.norlano.main.ask.myquestion.question.Ui question = OldLogin.next(list,
				com.norlano.main.ask.myquestion.question.Ui.class);
		TextView title = (TextView) question.findViewById(R.id.tv_question_title);
		TextView txt = (TextView) question.findViewById(R.id.tv_question_txt);
		assertEquals("这个皮疹要紧吗", title.getText().toString());
		assertEquals("这个皮疹要紧吗？", txt.getText().toString());
		// The question's picture loads asynchronously, and the test waits until it is set as a
		// BitmapDrawable.
		waitFor(() -> question.findViewById(R.id.iv_question).getBackground() instanceof BitmapDrawable);

		// the picture opens zoomable: a double tap zooms in threefold, Back closes it
		question.findViewById(R.id.iv_question).performClick();
		View big = question.findViewById(R.id.ll_img_big);
		assertEquals(View.VISIBLE, big.getVisibility());
		// Two down/up pairs at 0, 60, 160 and 220 ms after t, all at point (50, 50). The second
		// down follows the first up within the double-tap window, which zooms the view to a scale
		// of 3.
		long t = SystemClock.uptimeMillis();
		float[][] taps = { { 0, MotionEvent.ACTION_DOWN }, { 60, MotionEvent.ACTION_UP }, { 160, MotionEvent.ACTION_DOWN },
				{ 220, MotionEvent.ACTION_UP } };
		for (float[] tap : taps) {
			big.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) tap[0], (int) tap[1], 50, 50, 0));
		}
		assertEquals(3f, ((ImageViewTouch) question.findViewById(R.id.iv_big)).getScale(), 0.01f);
		question.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back hides the enlarged picture but leaves the question screen open.
		assertEquals(View.INVISIBLE, big.getVisibility());
		assertFalse(question.isFinishing());

		// The detail button toggles between the question and the doctor's reply. While the reply
		// is shown, the screen title changes and the reply title gets a prefix. A second tap
		// restores the question.
		question.findViewById(R.id.btn_ask_detail).performClick();
		assertEquals("回复内容", ((TextView) question.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("医生回复：这个皮疹要紧吗", title.getText().toString());
		assertTrue(txt.length() > 0);
		question.findViewById(R.id.btn_ask_detail).performClick();
		assertEquals("这个皮疹要紧吗", title.getText().toString());

		question.findViewById(R.id.btn_ask_online).performClick();
		Intent online = shadowOf(question).getNextStartedActivity();
		assertEquals(webActivity.class.getName(), online.getComponent().getClassName());
		// The online button opens webActivity with tag_url 0 and a hospital ask page whose id is
		// all digits.
		assertEquals(0, online.getIntExtra("tag_url", -1));
		assertTrue(online.getStringExtra("url").matches("http://localhost:8765/static/page/hospital/\\d+/ask.html"));
		question.findViewById(R.id.btn_ask_tel).performClick();
		AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(call).getMessage().toString().startsWith("拨打:010-"));
		// Confirming the dial dialog starts an ACTION_CALL to the same tel: number.
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		Intent dial = shadowOf(question).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertTrue(dial.getData().toString().startsWith("tel:010-"));
		question.findViewById(R.id.btn_ask_again).performClick();
		assertNotNull(OldLogin.next(question, com.norlano.main.ask.ask.Ui.class));

		// delete mode: the row's delete icon removes the question on the server and from the list
		((android.widget.ToggleButton) list.findViewById(R.id.toggle_btn_delete)).performClick();
		final ListView deleting = (ListView) list.findViewById(R.id.lv_myquestion);
		deleting.getAdapter().getView(pictured, null, deleting).findViewById(R.id.iv_delete_confirm).performClick();
		waitFor(() -> deleting.getAdapter().getCount() == 1);
		// The remaining question must be the first in both DataManager.arrQuestions and the server
		// state.
		assertEquals("产检要空腹吗", DataManager.arrQuestions.get(0).getTitle());
		assertEquals(1, questionsOfUser().size());
		assertEquals("产检要空腹吗", questionsOfUser().getJSONObject(0).getString("title"));
	}
}
