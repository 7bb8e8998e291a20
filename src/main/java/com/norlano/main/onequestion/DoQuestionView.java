/*
 * Builds the ask-a-question form inside the host activity and posts it in the background.
 * getRootView inflates the layout once and wires the clicks: the add placeholder or the shown
 * image opens a photo dialog, and the chosen file comes back through setTakeImage. Submitting
 * checks the title and then the content, then runs one network task that posts the user ID, both
 * texts and the photo file if there is one. On success the form is cleared. askTask holds the
 * running task and is reset when the task finishes or is cancelled, so only one post runs at a
 * time.
 */
package com.norlano.main.onequestion;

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

/*
 * 提问控件
 */
public class DoQuestionView implements View.OnClickListener, IBgProcessCallback {
    /**
     * Created lazily by getRootView, and the view fields below are set only there, so clearAll and
     * setTakeImage need getRootView to have run first.
     */
    private View rootView = null;

    private OneQuestionActivity parent = null;

    private EditText titleEt = null;

    private EditText contentEt = null;

    private ImageView addIv = null;

    private View submitView = null;

    /**
     * Non-null while a post is in flight; doSubmit checks it to refuse a second submit, and
     * onPostExecute and onRespCancel reset it.
     */
    private CBgProcessTask askTask = null;

    private View addLayout = null;

    private ImageView imgIv = null;

    /**
     * Path of the chosen photo, or null when none; doInBackground reads it to decide whether to
     * attach a file.
     */
    private String photoPath = null;

    public DoQuestionView(OneQuestionActivity parent) {
        this.parent = parent;
    }

    public View getRootView() {
        if (rootView == null) {
            rootView = ViewHelper.loadXmlForView(parent,
                    R.layout.question_one_item);
            titleEt = (EditText) rootView.findViewById(R.id.ask_title);
            contentEt = (EditText) rootView.findViewById(R.id.ask_content);
            addIv = (ImageView) rootView.findViewById(R.id.ask_add);
            submitView = rootView.findViewById(R.id.ask_submit);
            addLayout = rootView.findViewById(R.id.ask_addlayout);
            imgIv = (ImageView) rootView.findViewById(R.id.ask_img);
            // The shown image reopens the same dialog as the add placeholder, so tapping the image
            // replaces the photo.
            imgIv.setOnClickListener(this);
            addIv.setOnClickListener(this);
            submitView.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view == addIv || view == imgIv) {
            // 添加、修改图片
            new TakePhotoDialog(parent).show();
        } else if (view == submitView) {
            doSubmit();
        }
    }

    /**
     * Checks the title before the content and flags only the first empty field with error text and
     * focus; returns true only when both are non-empty.
     */
    private boolean check() {
        boolean result = false;
        if (StringUtil.isEmpty(titleEt.getText().toString())) {
            titleEt.setError(parent
                    .getString(R.string.pmd_question_ask_title_warnning));
            titleEt.requestFocus();
        } else if (StringUtil.isEmpty(contentEt.getText().toString())) {
            contentEt.setError(parent
                    .getString(R.string.pmd_question_ask_content_warnning));
            contentEt.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /*
     * 清空所有
     */
    public void clearAll() {
        titleEt.setText("");
        contentEt.setText("");
        // Resetting the path means the next submit sends no photo file.
        photoPath = null;
        setImgShow(false);
    }

    /*
     * 保存成功后清空
     */
    private void respSaveSuccess() {
        clearAll();
    }

    /*
     * 保存图片信息
     * 
     * @param imgPath 图片路径
     */
    public void setTakeImage(String imgPath) {
        photoPath = imgPath;
        setImgShow(true);
        // The image loader takes a URI, so the path is given the file scheme prefix before
        // loading.
        String path = "file:///" + photoPath;
        ImageLoader.getInstance().displayImage(StringUtil.f(path), imgIv);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgIv
                .getLayoutParams();
        // The image is sized to the title field's width, with a height that keeps its aspect
        // ratio, so it lines up with the text fields.
        lp.height = getImageHeight(photoPath);
        lp.width = titleEt.getWidth();
        imgIv.setLayoutParams(lp);
    }

    /*
     * 获取图片的高度
     */
    private int getImageHeight(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int _width = options.outWidth;
        int _height = options.outHeight;

        // 已显示的图片宽度
        int imgWidth = titleEt.getWidth();
        // 按显示宽度等比缩放
        float rate = imgWidth / (float) _width;
        // Example: a 1000x750 photo shown at a width of 500 gives a rate of 0.5 and a height of
        // 375.
        int imgHeight = (int) (_height * rate);

        return imgHeight;
    }

    /*
     * 设置图片的展示
     * 
     * @param isShow 是否显示
     */
    private void setImgShow(boolean isShow) {
        // The add placeholder and the image are never visible together.
        if (isShow) {
            addLayout.setVisibility(View.GONE);
            imgIv.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            imgIv.setVisibility(View.GONE);
        }
    }

    private void doSubmit() {
        if (check()) {
            // A second tap while a post is running only shows a wait toast and starts no new task.
            if (askTask == null) {
                askTask = new CNetProcessTask(parent,
                        parent.getString(R.string.pmd_question_submitting),
                        this);
                askTask.execute();
            } else {
                ViewHelper.showToast(parent, R.string.wait_tip);
            }
        }
    }


    @Override
    public Object doInBackground(int reqCode, Object... params) {
        File photoFile = null;
        if (!StringUtil.isEmpty(photoPath)) {
            photoFile = new File(photoPath);
        }
        return AskService.postQuestion(parent, parent.getUserID(), titleEt
                .getText().toString(), contentEt.getText().toString(),
                photoFile);
    }

    @Override
    public void onPreExecute(int reqCode) {

    }

    @Override
    public void onProgressUpdate(int reqCode, Object... values) {

    }

    @Override
    public void onPostExecute(int reqCode, Object result) {
        // Any result that is not a RespBase, including null, counts as failure; a failed
        // response's own message is preferred over the generic error text.
        boolean isSuccess = false;
        String tip = null;
        if (result instanceof RespBase) {
            RespBase resp = (RespBase) result;
            if (resp != null && resp.isSuccess()) {
                isSuccess = true;
            } else {
                tip = resp.getMsg();
            }
        }

        if (!isSuccess) {
            if (StringUtil.isEmpty(tip)) {
                tip = parent.getString(R.string.tip_submit_error);
            }
            ViewHelper.showToast(parent, tip);
        } else {
            ViewHelper.showToast(parent, R.string.tip_submit_success);
            respSaveSuccess();
        }
        // Clearing the task lets the next submit start.
        askTask = null;
    }

    @Override
    public void onRespCancel(int reqCode) {
        askTask = null;
    }

}
