/*
 * Builds the question form as a view hosted by a QuestionActivity. getRootView inflates the layout
 * once and wires the clicks. The add and image views open TakePhotoDialog, and setTakeImage
 * records the chosen path and previews it. Submit validates the form, then runs a CNetProcessTask
 * that calls back into doInBackground and onPostExecute here. On success the form is cleared and
 * the parent switches to the question list page. The askTask field blocks a second submission
 * while one is running.
 */
package com.norlano.main.ask.ask.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.service.AskService;
import com.norlano.main.service.bean.RespBase;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.TakePhotoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 提问界面
 * */
public class AskView implements View.OnClickListener, IBgProcessCallback{
	private QuestionActivity parent = null;
	private View rootView;
	private EditText titleEt = null;
	private EditText contentEt = null;
	private ImageView addIv = null;
	private View submitView = null;
	private CBgProcessTask askTask = null;
	private View addLayout = null;
	private ImageView imgIv = null;
	/**
	 * Local file path of the attached picture; null means no photo, and doInBackground then passes
	 * a null file.
	 */
	private String photoPath = null;
	public AskView(QuestionActivity parent){
		this.parent = parent;
	}
	public View getRootView() {
		// Views are found and listeners set only on the first call, so this must run before
		// clearAll or setTakeImage, which use those fields.
		if(rootView==null){
			rootView = ViewHelper.loadXmlForView(parent, R.layout.pmd_ask);
			titleEt = (EditText)rootView.findViewById(R.id.ask_title);
			contentEt = (EditText)rootView.findViewById(R.id.ask_content);
			addIv = (ImageView)rootView.findViewById(R.id.ask_add);
			submitView = rootView.findViewById(R.id.ask_submit);
			addLayout = rootView.findViewById(R.id.ask_addlayout);
			imgIv = (ImageView)rootView.findViewById(R.id.ask_img);
			imgIv.setOnClickListener(this);
			addIv.setOnClickListener(this);
			submitView.setOnClickListener(this);
		}
		return rootView;
	}
	@Override
	public void onClick(View view) {
		if(view==addIv||view==imgIv){
			new TakePhotoDialog(parent).show();
		}else if(view == submitView){
			doSubmit();
		}
		
	}
	/**
	 * The title is checked before the content; only the first empty field gets the error mark and
	 * the focus.
	 */
	private boolean check(){
		boolean valid = false;
		if(StringUtil.isEmpty(titleEt.getText().toString())){
			titleEt.setError(parent.getString(R.string.pmd_question_ask_title_warnning));
			titleEt.requestFocus();
		}else if(StringUtil.isEmpty(contentEt.getText().toString())){
			contentEt.setError(parent.getString(R.string.pmd_question_ask_content_warnning));
			contentEt.requestFocus();
		}else{
			valid = true;
		}
		return valid;
	}
	
	public void clearAll(){
		titleEt.setText("");
		contentEt.setText("");
		photoPath = null;
		setImgShow(false);
	}
	private void respSaveSuccess() {
		clearAll();
		parent.changePage(QuestionActivity.FLAG_QUESTION_LIST,true);
		
		
	}
	public void setTakeImage(String imgPath){
		photoPath = imgPath;
		setImgShow(true);
		// Prefixed to form a file URI for ImageLoader.
		String path = "file:///"+photoPath;
		ImageLoader.getInstance().displayImage(StringUtil.f(path), imgIv);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imgIv.getLayoutParams();
		// Sized so the image spans the title field's width at its own aspect ratio.
		lp.height = getImageHeight(photoPath);
		lp.width = titleEt.getWidth();
		imgIv.setLayoutParams(lp);
	}
	private int getImageHeight(String imgPath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the image dimensions, not the pixels; for example, a 1200x900 image and a 600
		// px wide title field give a rate of 0.5 and a height of 450.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath,options);
		int width = options.outWidth;
		int height = options.outHeight;
		int imgWidth = titleEt.getWidth();
		float rate = (float)imgWidth/width;
		int imgHeight = (int) (height*rate);
		return imgHeight;
	}
	private void setImgShow(boolean isShow){
		if(isShow){
			addLayout.setVisibility(View.GONE);
			imgIv.setVisibility(View.VISIBLE);
		}else{
			addLayout.setVisibility(View.VISIBLE);
			imgIv.setVisibility(View.GONE);
		}
	}
	private void doSubmit() {
		if(check()){
			// askTask is non-null while a request runs, so a second tap shows a wait toast
			// instead; onPostExecute and onRespCancel reset it.
			if(askTask==null){
				askTask = new CNetProcessTask(parent,parent.getString(R.string.pmd_question_submitting), this);
				askTask.execute();
			}else{
				ViewHelper.showToast(parent,R.string.wait_tip);
			}
		}
	}

	@Override
	public Object doInBackground(int reqCode, Object... params) {
		File photoFile = null;
		if(!StringUtil.isEmpty(photoPath)){
			photoFile = new File(photoPath);
		}
		// Runs inside the background task and posts the current field text and the photo file
		// through AskService; the return value reaches onPostExecute.
		return AskService.postQuestion(parent, parent.getUserID(), titleEt.getText().toString(), contentEt.getText().toString(), photoFile);
	}

	@Override
	public void onPreExecute(int reqCode) {
		
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
		
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		boolean isSuccess = false;
		String tip = null;
		// Only a RespBase reporting success counts as success; otherwise its message is shown, or
		// a generic error when that message is empty or the result is not a RespBase.
		if(result instanceof RespBase){
			final RespBase resp = (RespBase)result;
			if(resp!=null&&resp.isSuccess()){
				isSuccess = true;
			}else{
				tip = resp.getMsg();
			}
		}
		if(!isSuccess){
			if(StringUtil.isEmpty(tip)){
				tip = parent.getString(R.string.tip_submit_error);
			}
			ViewHelper.showToast(parent, tip);
		}else{
			
			ViewHelper.showToast(parent,R.string.tip_submit_success);
			respSaveSuccess();
		}
		// Cleared so that a new submission can start.
		askTask = null;
	}

	@Override
	public void onRespCancel(int reqCode) {
		askTask = null;
	}

}
