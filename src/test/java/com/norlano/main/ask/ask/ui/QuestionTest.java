/*
 * Drives QuestionActivity's ask form, its list of the user's questions and a question's detail,
 * against a local stub server on port 8765, checking both the screen and the server state read
 * back from /stub/state. Each test first logs in with ConsultingTest's login(1, "北京"). The ask
 * test then picks a photo, submits, opens the detail, sends a follow-up and returns to the list.
 * Photo picks go through pickPhoto. The camera and gallery results are resolved by MediaStandIn,
 * which must be registered before the pick. picture() puts a real image file on the device for the
 * activity to read. waitFor polls for each asynchronous load or submit before the next assertion.
 */
package com.norlano.main.ask.ask.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.service.AskService;
import com.norlano.util.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.norlano.main.ask.ask.ui.ConsultingTest.login;
import static com.norlano.main.ask.ask.ui.ConsultingTest.pull;
import static com.norlano.main.ask.ask.ui.ConsultingTest.rows;
import static com.norlano.main.ask.ask.ui.ConsultingTest.scrollToEnd;
import static com.norlano.main.ask.ask.ui.ConsultingTest.text;
import static com.norlano.main.ask.ask.ui.ConsultingTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ask page, my questions and a question's detail inside QuestionActivity. */
public class QuestionTest extends HostTest {

	/**
	 * Returns the stub server's whole stored state as one JSON object. The stream is closed in the
	 * finally block even when parsing throws, and the reader is fixed to UTF-8 because the stored
	 * text is Chinese.
	 */
	static JsonObject state() throws Exception {
		InputStream in = new URL("http://localhost:8765/stub/state").openStream();
		try {
			return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
		} finally {
			in.close();
		}
	}

	/**
	 * Keeps the stored questions whose "uid" equals the given id, in the server's order. The list
	 * is empty when that user has asked nothing, which the refusal test relies on.
	 */
	static List<JsonObject> questionsOf(String uid) throws Exception {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement q : state().getAsJsonArray("questions")) {
			if (uid.equals(q.getAsJsonObject().get("uid").getAsString())) {
				list.add(q.getAsJsonObject());
			}
		}
		return list;
	}

	/** A picture as a camera or the gallery would leave it on the device. */
	static File picture(String name) throws Exception {
		// The file is placed in the app's cache directory so that the activity can open it by
		// path. mkdirs covers a cache directory that does not exist yet.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		f.getParentFile().mkdirs();
		// The bytes are the stub server's static photo, so the activity decodes a real PNG rather
		// than an empty file.
		InputStream in = new URL("http://localhost:8765/static/img/photo.png").openStream();
		FileOutputStream out = new FileOutputStream(f);
		byte[] buf = new byte[4096];
		// Copies in 4096-byte chunks until read stops returning a positive count, which happens at
		// end of stream.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		return f;
	}

	/** Taps the add-photo icon and picks item 0 (camera) or 1 (album) in the choice popup. */
	static ShadowActivity.IntentForResult pickPhoto(QuestionActivity q, int item) {
		// The add icon opens a PopupWindow, which is looked up as the application's latest popup.
		// Its item layout's children are the choices, so index 0 taps camera and 1 taps album.
		q.findViewById(R.id.ask_add).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((LinearLayout) popup.findViewById(R.id.dialogchoose_itemlayout)).getChildAt(item).performClick();
		// Returns the startActivityForResult the tap caused, or null if the tap started nothing.
		return shadowOf(q).getNextStartedActivityForResult();
	}

	static QuestionActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class);
		// setup() runs the activity through create, start and resume, so its views exist when the
		// tests call findViewById.
		return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
	}

	/**
	 * Stands in for the device's media store, which the host lacks: Android turns the camera's file Uri
	 * into a media Uri by scanning the file, and the gallery answers a picture's Uri with its file path.
	 */
	public static class MediaStandIn extends ContentProvider {
		/**
		 * Paths in the order they arrive, both from call() and added directly by a test. The entry
		 * at index i answers uri(i + 1). A null entry models a gallery item that has no file on
		 * the device.
		 */
		final List<String> files = new ArrayList<String>();

		/**
		 * Registers the provider under MediaStore.AUTHORITY, so the app's resolver calls on media
		 * Uris reach this instance.
		 */
		static MediaStandIn register() {
			ProviderInfo info = new ProviderInfo();
			info.authority = MediaStore.AUTHORITY;
			return Robolectric.buildContentProvider(MediaStandIn.class).create(info).get();
		}

		/**
		 * Builds EXTERNAL_CONTENT_URI with n appended as its last segment. n is one-based, so
		 * uri(1) maps to files.get(0).
		 */
		Uri uri(int n) {
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + n);
		}

		/**
		 * Records arg as the next path and returns its numbered Uri under EXTRA_STREAM. The first
		 * call yields uri(1), which the camera test expects as the capture intent's EXTRA_OUTPUT.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			files.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, uri(files.size()));
			return out;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Answers with a one-row cursor whose single DATA column holds the recorded path. The
			// last segment of uri(2) is "2", so the row holds files.get(1), which is null in the
			// album test. A segment that is not a number throws NumberFormatException.
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {files.get(Integer.parseInt(uri.getLastPathSegment()) - 1)});
			return c;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Row colours are read from a ColorDrawable background. Any other background type throws
	 * ClassCastException.
	 */
	static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void askWithAPhotoThenReadTheAnswerAndFollowUp() throws Exception {
		NorlanoApp app = login(1, "北京");
		String uid = app.getUserInfo().getId();
		final QuestionActivity q = open();
		assertEquals(q.getString(R.string.pmd_question_ask_title), text(q, R.id.root_title));

		// Registered before the pick, because the capture intent's output Uri already comes from
		// this provider.
		MediaStandIn media = MediaStandIn.register();
		ShadowActivity.IntentForResult camera = pickPhoto(q, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera uses request code 100, and the album uses 101 in the album test.
		assertEquals(100, camera.requestCode);
		assertEquals(media.uri(1), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The activity looks for the shot at the path it recorded through call(). Renaming the
		// downloaded picture to files.get(0) puts it there before the result is delivered.
		assertTrue(picture("shot.png").renameTo(new File(media.files.get(0))));
		// The result carries no data intent, so the activity must find the photo through the
		// output Uri it set up itself.
		shadowOf(q).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, q.findViewById(R.id.ask_img).getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.ask_addlayout).getVisibility());

		EditText title = (EditText) q.findViewById(R.id.ask_title);
		title.setText("孕期腰疼怎么办");
		((EditText) q.findViewById(R.id.ask_content)).setText("最近腰很酸，晚上睡不好");
		// Submitting is asynchronous, so the test waits for the success toast before it checks
		// that the form was cleared and the page switched to the list.
		q.findViewById(R.id.ask_submit).performClick();
		waitFor(() -> q.getString(R.string.tip_submit_success).equals(toast()));
		assertEquals("", title.getText().toString());
		assertEquals(q.getString(R.string.pmd_question_list_title), text(q, R.id.root_title));
		final ListView myList = (ListView) q.findViewById(android.R.id.list);
		waitFor(() -> rows(myList).size() == 1);
		View row = rows(myList).get(0);
		assertEquals("孕期腰疼怎么办", text(row, R.id.questionitem_title));
		// An unread question's row is red. After its detail has been opened, the refreshed row
		// becomes white.
		assertEquals(Color.RED, background(row));
		JsonObject stored = questionsOf(uid).get(0);
		assertEquals("最近腰很酸，晚上睡不好", stored.get("content").getAsString());
		// A non-empty stored "img" shows that the photo was uploaded along with the text.
		assertFalse(stored.get("img").getAsString().isEmpty());

		// the detail: question, picture, the doctor's reply
		row.performClick();
		// The detail loads asynchronously, so the test waits until the title appears.
		waitFor(() -> "孕期腰疼怎么办".equals(text(q, R.id.questiondetail_title)));
		assertEquals("最近腰很酸，晚上睡不好", text(q, R.id.questiondetail_content));
		assertEquals(View.GONE, q.findViewById(R.id.question_bottom).getVisibility());
		LinearLayout answers = (LinearLayout) q.findViewById(R.id.questiondetail_respcontainer);
		// Exactly one response entry is shown at first, titled with the detail-response string.
		assertEquals(1, answers.getChildCount());
		assertEquals(q.getString(R.string.pmd_question_detail_resp), text(answers.getChildAt(0), R.id.detailresp_title));
		View picture = q.findViewById(R.id.questiondetail_icon);
		assertEquals(View.VISIBLE, picture.getVisibility());
		picture.performClick();
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0).performClick(); // a tap closes it
		waitFor(() -> !big.isShowing());
		// Read by reflection because the dialog exposes no accessor for this flag.
		assertTrue((Boolean) ReflectionHelpers.getField(big, "isDismiss")); // and releases its picture view

		// a follow-up is sent and shown
		EditText more = (EditText) q.findViewById(R.id.detailresp_content);
		// An empty follow-up is refused locally with an error on the field, and the follow-up list
		// does not grow.
		q.findViewById(R.id.questiondetail_submit).performClick();
		assertEquals(q.getString(R.string.pmd_question_detail_askmore_hint), more.getError().toString());
		more.setText("还需要注意什么？");
		q.findViewById(R.id.questiondetail_submit).performClick();
		waitFor(() -> answers.getChildCount() == 2);
		assertEquals(q.getString(R.string.pmd_question_detail_askmore), text(answers.getChildAt(1), R.id.detailresp_title));
		assertEquals("还需要注意什么？", text(answers.getChildAt(1), R.id.detailresp_respcontent));
		assertEquals(q.getString(R.string.pmd_question_detail_askmore_success), toast());
		assertEquals("", more.getText().toString());
		JsonArray resps = questionsOf(uid).get(0).getAsJsonArray("respList");
		// The stored follow-up is the second entry of respList, with respType 2.
		assertEquals(2, resps.get(1).getAsJsonObject().get("respType").getAsInt());

		// back returns to the list; a pull shows the question read
		q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(q.isFinishing());
		// The list is looked up again after the page switch before it is pulled.
		final ListView back = (ListView) q.findViewById(android.R.id.list);
		pull((PullToRefreshListView) q.findViewById(R.id.template_list));
		// The pull reloads the list. The row's colour becoming white shows that the server now
		// marks the question read.
		waitFor(() -> rows(back).size() == 1 && background(rows(back).get(0)) == Color.WHITE);
	}

	@Test
	public void askChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
		NorlanoApp app = login(1, "北京");
		String uid = app.getUserInfo().getId();
		QuestionActivity q = open();
		EditText title = (EditText) q.findViewById(R.id.ask_title);
		EditText content = (EditText) q.findViewById(R.id.ask_content);
		// The title is checked first. The content gets no error until the title passes.
		q.findViewById(R.id.ask_submit).performClick();
		assertEquals(q.getString(R.string.pmd_question_ask_title_warnning), title.getError().toString());
		assertNull(content.getError());
		title.setText("孕吐");
		q.findViewById(R.id.ask_submit).performClick();
		assertEquals(q.getString(R.string.pmd_question_ask_content_warnning), content.getError().toString());

		// Whitespace-only content passes the local check but is refused by the server. Its message
		// appears as a toast, nothing is stored, and the typed title is kept.
		content.setText("   ");
		q.findViewById(R.id.ask_submit).performClick();
		waitFor(() -> "请填写问题的标题和内容".equals(toast()));
		assertTrue(questionsOf(uid).isEmpty());
		assertEquals("孕吐", title.getText().toString());

		// nothing asked yet: the list says so
		q.findViewById(R.id.question_btn_list).performClick();
		// With no questions, the list shows its no-content footer with the empty-list text.
		waitFor(() -> q.findViewById(R.id.lvfooter_nocontent).getVisibility() == View.VISIBLE);
		assertEquals(q.getString(R.string.pmd_question_empty_list), text(q, R.id.nocontent_text));
	}

	@Test
	public void albumPhotoIsShownAndOneWithoutAFileRefused() throws Exception {
		login(1, "北京");
		MediaStandIn media = MediaStandIn.register();
		// Index 0 holds a real file and index 1 holds null, so uri(1) resolves to a picture and
		// uri(2) to a missing one.
		media.files.add(picture("album.png").getAbsolutePath());
		media.files.add(null);
		QuestionActivity q = open();
		ShadowActivity.IntentForResult album = pickPhoto(q, 1);
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		assertEquals(101, album.requestCode);
		shadowOf(q).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(media.uri(1)));
		assertEquals(View.VISIBLE, q.findViewById(R.id.ask_img).getVisibility());
		// a gallery entry without a file on the device
		album = pickPhoto(q, 1);
		shadowOf(q).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(media.uri(2)));
		// When the path is null, the activity shows this toast and does not load a photo.
		assertEquals("图片不存在", toast());
	}

	@Test
	public void myQuestionsLoadTheNextPageAtTheEndOfTheList() throws Exception {
		NorlanoApp app = login(1, "北京");
		String uid = app.getUserInfo().getId();
		for (int i = 1; i <= 21; i++) {
			// All 21 questions are posted straight through AskService, without going through the
			// form.
			assertTrue(AskService.postQuestion(app, uid, "问题" + i, "内容" + i, null).isSuccess());
		}
		final QuestionActivity q = open();
		q.findViewById(R.id.question_btn_list).performClick();
		final ListView list = (ListView) q.findViewById(android.R.id.list);
		// The first page holds 20 rows with the newest first, so the question numbered 21 tops the
		// list.
		waitFor(() -> rows(list).size() == 20);
		assertEquals("问题21", text(rows(list).get(0), R.id.questionitem_title));
		// Reaching the end of the list loads the next page, which adds the one remaining and
		// oldest question as row 20.
		scrollToEnd(list);
		waitFor(() -> rows(list).size() == 21);
		assertEquals("问题1", text(rows(list).get(20), R.id.questionitem_title));
	}
}
