/*
 * A question-asking screen. The user enters a title and content, can attach a photo from the
 * camera or the gallery, and posts everything as a multipart form. Clicks route through onClick. A
 * photo choice runs a dialog, then startActivityForResult, then onActivityResult, which decodes
 * the image, scales it with resizeBitmap and keeps it in the bitmap field. Submit runs
 * asyUploadAskInfo, which reads the text fields and that bitmap, posts them, and closes the screen
 * if the JSON reply reports success. The bitmap field is shared between the image handling and the
 * upload task, and it is recycled in onDestroy.
 */
package com.norlano.main.ask.ask;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.model.QuestionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 提问界面
 */
public class Ui extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes given to startActivityForResult; onActivityResult switches on them to tell a
	 * camera shot from a gallery pick.
	 */
	private static final int CAMERA_WITH_DATA = 6001;
	private static final int PHOTO_PICKED_WITH_DATA = 6002;

	private ImageButton btnBack;
	private Button btnAsk;
	private EditText etTitle;
	private EditText etContent;
	private ImageView ivAsk;
	/**
	 * Photo to upload, already scaled by resizeBitmap; null means no image part is sent. It is
	 * replaced on each successful pick and recycled in onDestroy.
	 */
	private Bitmap bitmap;

	/**
	 * Filled from the text fields on submit, although the upload task reads the fields directly
	 * rather than this object.
	 */
	private QuestionInfo questionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_ask_ask);
		// Views must be looked up before bindViews attaches listeners to them.
		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.ac_main_ask_ask_back);
		btnAsk = (Button) findViewById(R.id.btn_ask);
		etTitle = (EditText) findViewById(R.id.et_ask_title);
		etContent = (EditText) findViewById(R.id.et_ask_content);
		ivAsk = (ImageView) findViewById(R.id.iv_ask);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		btnAsk.setOnClickListener(this);
		ivAsk.setOnClickListener(this);

	}

	@Override
	public void init() {
		questionInfo = new QuestionInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_ask_ask_back:
			finish();
			break;

		// Checks run in order: trimmed title, trimmed content, then connectivity; the first
		// failing check shows a toast and stops, and the upload starts only when all pass, with
		// the URL taken from resources.
		case R.id.btn_ask:
			questionInfo.setTitle(etTitle.getText().toString().trim());
			questionInfo.setTitle(etContent.getText().toString().trim());
			if (etTitle.getText().toString().trim().equals("")) {
				showTextToast(R.string.msg_input_ask_title);
				break;
			}
			if (etContent.getText().toString().trim().equals("")) {
				showTextToast(R.string.msg_input_ask_content);
				break;
			}
			if (!checkConnected()) {
				showTextToast(R.string.msg_net_fail);
				break;
			}
			new asyUploadAskInfo().execute(getString(R.string.url_ask_ask));
			break;

		case R.id.iv_ask:
			doSelectImage();
			break;

		default:
			break;
		}

	}

	/**
	 * 显示选照片方式的选项框
	 *
	 */
	private void doSelectImage() {
		// The index of each choice is the `which` value handled below: 0 is the camera and 1 is
		// the gallery.
		String[] choices = new String[2];
		choices[0] = "手机拍照"; // 拍照
		choices[1] = "从相册中选取"; // 从相册中选择

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择照片来源");
		builder.setSingleChoiceItems(choices, -1 // 默认都不被选中
				, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						// The camera writes into a file under external storage, so it is launched
						// only when storage is mounted.
						case 0: // 判断SD卡是否已挂载
							String storageState = Environment
									.getExternalStorageState();
							if (storageState
									.equals(Environment.MEDIA_MOUNTED)) {
								doTakePhoto();// 用户点击了从照相机获取

							} else {
								Toast.makeText(Ui.this, "找不到SD卡",
										Toast.LENGTH_SHORT).show();
							}
							break;
						case 1:
							doPickPhotoFromGallery();// 从相册中去获取
							break;
						default:
							break;
						}

					}
				});
		builder.create().show();
	}

	private void doTakePhoto() {
		try {
			// launch camera to take photo
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to the temp file;
			// onActivityResult reads the same file back through getTempFile.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(getTempFile(this)));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "调用系统相机失败", Toast.LENGTH_LONG).show();
		}
	}

	private void doPickPhotoFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "调用相册失败", Toast.LENGTH_LONG).show();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, is ignored and leaves the
		// previous photo in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				Bitmap bitMap = null;
				File file = getTempFile(this);
				try {
					// 相机下获取照片的处理
					Uri uri = Uri.fromFile(file);
					ContentResolver cr = this.getContentResolver();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of the width and height, for example
					// 3264x2448 becomes 816x612, before resizeBitmap scales it again.
					opts.inSampleSize = 4;
					opts.inJustDecodeBounds = false;
					InputStream in = cr.openInputStream(uri);
					try {
						bitMap = BitmapFactory.decodeStream(in, null, opts);
					} finally {
						in.close();
					}
					if (bitMap != null)
						bitMap = resizeBitmap(bitMap);

				} catch (Exception exp) {
					exp.printStackTrace();
				}
				// If decoding failed, bitMap stays null and both the preview and the bitmap field
				// keep their old values.
				if (bitMap != null) {
					ivAsk.setBackgroundDrawable(Common
							.convertBitmap2Drawable(bitMap));
					bitmap = bitMap;
				}

				break;
			case PHOTO_PICKED_WITH_DATA:
				// 相册中获取照片的处理
				if (data != null) {
					Bitmap tmpBtm = null;
					try {

						// First tries a bitmap in the "data" extra; if it is absent, the call
						// throws, the catch leaves tmpBtm null, and the code falls through to
						// decoding the returned Uri.
						Bitmap tmp = (Bitmap) data.getExtras().get("data");
						tmpBtm = resizeBitmap(tmp);
						// The scaled copy from resizeBitmap is kept and the source is recycled.
						if (tmp != null)
							tmp.recycle();

					} catch (Exception exp) {
						exp.printStackTrace();
					}
					if (tmpBtm == null) {
						try {
							Uri uri = data.getData();
							ContentResolver cr = this.getContentResolver();
							InputStream in = cr.openInputStream(uri);
							Bitmap tmp;
							try {
								// This path decodes at full size with no sampling, unlike the
								// camera path.
								tmp = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							tmpBtm = resizeBitmap(tmp);
							tmp.recycle();

						} catch (Exception exp) {
							exp.printStackTrace();
						}
					}
					if (tmpBtm != null) {
						ivAsk.setBackgroundDrawable(Common
								.convertBitmap2Drawable(tmpBtm));
						bitmap = tmpBtm;
					}

				}
				break;
			}
		}
	}

	private void recycleBitmap() {
		if (bitmap != null)
			bitmap.recycle();
	}

	/**
	 * 自定义一临时文件，专供拍照来记录照片数据
	 */
	private File getTempFile(Context context) {
		// Every photo goes to the same "image.tmp" in a folder named after the package at the
		// external storage root, so each shot overwrites the last.
		File path = new File(Environment.getExternalStorageDirectory(),
				context.getPackageName());
		if (!path.exists()) {
			path.mkdir();
		}
		return new File(path, "image.tmp");
	}

	/**
	 * 按比例对图片进行压缩
	 */
	private Bitmap resizeBitmap(Bitmap oldImage) {
		// Width is fixed at 232 times the screen density and height follows the aspect ratio; for
		// example, at density 2 a 1000x500 image gives newW 464 and newH 232, so both scales are
		// 0.464.
		int w = oldImage.getWidth();
		int h = oldImage.getHeight();

		// 计算保持长宽比收缩后的图片高度
		float newW = 232 * DataManager.fDensity;
		float newH = 175 * DataManager.fDensity;
		// This replaces the height set on the line above so that the aspect ratio is kept.
		newH = newW * h / w;

		float scaleWidth = newW / w;
		float scaleHeight = newH / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// Returns a new scaled bitmap; callers recycle the source.
		Bitmap newBmp = Bitmap.createBitmap(oldImage, 0, 0, w, h, matrix, true);

		return newBmp;

	}

	@Override
	protected void onDestroy() {
		// Frees the held photo's pixels before the activity goes away.
		recycleBitmap();
		super.onDestroy();
	}

	/**
	 * 上传提问资料
	 *
	 */
	class asyUploadAskInfo extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading_ask_info);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg) {
			// The form carries "id" from DataManager.userInfo, "title" and "content" as UTF-8
			// text, and "imgData" only when a photo is set.
			MultipartEntity mentity = new MultipartEntity();
			try {
				mentity.addPart("id", new StringBody(DataManager.userInfo
						.getId(), Charset.forName("UTF-8")));
				mentity.addPart("title", new StringBody(etTitle.getText()
						.toString().trim(), Charset.forName("UTF-8")));
				mentity.addPart("content", new StringBody(etContent.getText()
						.toString().trim(), Charset.forName("UTF-8")));
				if (bitmap != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// JPEG at quality 60, buffered in memory and sent under the file name
					// image.jpg.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
					ByteArrayBody byteArrBody = new ByteArrayBody(
							stream.toByteArray(), "image.jpg");
					mentity.addPart("imgData", byteArrBody);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// arg[0] is the URL passed to execute; the reply string goes on to onPostExecute.
			String strResult = HttpTools.postData(arg[0], mentity);
			return strResult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissLoadingDlg();
			// 解析返回json结果
			JSONObject object = JSON.parseObject(result);
			if (object != null && object.getString("result").equals("true")) {
				showTextToast(R.string.msg_ask_success);
				finish();
			} else {
				showTextToast(R.string.msg_ask_fail);
			}
		}
	}
}
