/*
 * Shows one question with its title, text, optional image and responses, and lets the user send a
 * follow-up. startLoad stores the question id and starts a query; doSubmit sends the typed text
 * with that same id. Both requests run through a CNetProcessTask that calls back doInBackground
 * and then onPostExecute, and the request code tells the two apart. optTask serves as the busy
 * flag: while it is set, a new query or submit is refused with a toast, and onPostExecute,
 * onRespCancel and release clear it. The widgets exist only after getRootView, which the host
 * reaches through addPage before calling startLoad.
 */
package com.norlano.main.ask.ask.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.QuestionDetail;
import com.norlano.main.ask.ask.bean.QuestionResp;
import com.norlano.main.service.AskService;
import com.norlano.main.service.bean.RespBase;
import com.norlano.main.service.bean.RespQuestionDetail;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.dialog.BigphotoDialog;

import java.util.ArrayList;
import java.util.Random;

/**
*
* 展示问题的详情页面
*
*/
public class QuestionDetailView implements IBgProcessCallback, View.OnClickListener {
    /**
     * Request codes passed to the task and echoed to each callback to pick the query or the submit
     * branch.
     */
    private final int REQCODE_QUERY  = 1231232;
    private final int REQCODE_SUBMIT = 1231233;

    private QuestionActivity parent = null;

    private View rootView = null;

    private BigphotoDialog bigphotoDialog = null;

    private TextView titleTv = null;
    private TextView contentTv = null;
    private EditText askMoreEt = null;
    private LinearLayout respContainerLayout = null;
    private View      submitView   = null;

    /**
     * Page counter for the detail query; startLoad resets it to 0, and each query increments it
     * before sending.
     */
    private int currentPage = 0;

    private CNetProcessTask optTask = null;
    /**
     * Makes the layout listener move the submit button only once.
     */
    private boolean isRelayout = false;
    private String questionID = null;
    private ImageView iconIV = null;
    /**
     * Last detail shown by refreshUI; the image click reads its URL from here.
     */
    private QuestionDetail detail = null;
    /**
     * Follow-up text captured on submit; doInBackground reads it, and so does the locally appended
     * response.
     */
    private String submitText = null;

    public QuestionDetailView(QuestionActivity parent) {
        this.parent = parent;
    }

    public View getRootView() {
        // Inflated once; the host calls this through addPage before startLoad, so refreshUI finds
        // the views.
        if (null == rootView) {
            rootView = ViewHelper.loadXmlForView(parent, R.layout.pmd_question_detail);
               titleTv = (TextView) rootView.findViewById(R.id.questiondetail_title);
              respContainerLayout = (LinearLayout) rootView.findViewById(R.id.questiondetail_respcontainer);
              contentTv = (TextView) rootView.findViewById(R.id.questiondetail_content);
              askMoreEt   = (EditText) rootView.findViewById(R.id.detailresp_content);
              iconIV = (ImageView) rootView.findViewById(R.id.questiondetail_icon);
              titleTv.setText("");
              contentTv.setText("");
              iconIV.setOnClickListener(this);
              askMoreEt.setVisibility(View.VISIBLE);
              // The layout callback runs after this method returns, by which time submitView below
              // has been found.
              askMoreEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!isRelayout) {
                        isRelayout = true;

                        // Copies the input's x position in the window into the submit button's
                        // left margin; for example, an input at x=48 gives a margin of 48.
                        int[] location = new int[2];
                        askMoreEt.getLocationInWindow(location);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)submitView.getLayoutParams();
                        lp.leftMargin = location[0];
                        submitView.setLayoutParams(lp);
                    }
                }
            });
              submitView   = rootView.findViewById(R.id.questiondetail_submit);
              submitView.setOnClickListener(this);

        }

        return rootView;
    }

    /**
     * 开始加载数据
     */
    public void startLoad(String questionID) {
        // Resetting to 0 makes the first request send page 1, because doInBackground increments
        // before the call.
        currentPage = 0;
        this.questionID = questionID;
        query(questionID);
    }

    /**
     * Clearing the task reference lets later requests start; the running task itself is not
     * stopped here.
     */
    public void release() {
        optTask = null;
    }

    /**
     * Builds a QuestionDetail with a random number in its title and content and with 0 to 9
     * responses, whose types alternate 1, 2, 1 and so on by index.
     */
    private QuestionDetail justForDemo() {
        QuestionDetail detail = new QuestionDetail();
        int index = new Random().nextInt();
        detail.setTitle("堵塞治疗怎么好"+index+"?");
        detail.setContent("是女性的常见病之一是女性的常见病之一是女性的常见病之一是女性的常见病之一"+index);

        detail.setImgUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");

        int count = new Random().nextInt(10);
        ArrayList<QuestionResp> respList = new ArrayList<QuestionResp>(0);
        for (int i=0; i<count; i++) {
            QuestionResp resp= new QuestionResp();
            resp.setRespType((i%2)+1);
            resp.setRespContent("嗯，你说的很对你说的很对你说的很对你说的很对"+i);
            respList.add(resp);
        }
        detail.setRespList(respList);

        return detail;
    }

    /**
     * 查询问诊数据
     */
    private void query(String id) {
        // A non-null optTask means a request is in flight, so a second tap only shows a toast.
        if (null == optTask) {
            optTask = new CNetProcessTask(parent, REQCODE_QUERY,
                    parent.getString(R.string.query_tip_loading),this);
            optTask.execute(id);
        } else {
            ViewHelper.showToast(parent, parent.getString(R.string.pmd_tip_query_running));
        }
    }

    /**
     * 提交
     */
    private void doSubmit() {
        if (null == optTask) {
            // The text is captured here so the background step reads a fixed value rather than the
            // live input.
            submitText = askMoreEt.getText().toString();
            optTask = new CNetProcessTask(parent, REQCODE_SUBMIT,
                    parent.getString(R.string.query_tip_loading),this);
            optTask.execute(questionID);
        } else {
            ViewHelper.showToast(parent, parent.getString(R.string.pmd_tip_submit_running));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == submitView) {
            // Empty input marks an error on the field and sends nothing.
            if (StringUtil.isEmpty(askMoreEt.getText().toString())) {
                askMoreEt.setError(parent.getString(R.string.pmd_question_detail_askmore_hint));
                askMoreEt.requestFocus();
            }else {
                doSubmit();
            }
        }else if (view == iconIV) {
            // Dismisses any earlier dialog before opening a new one, so only one is shown.
            if (null!= bigphotoDialog) {
                bigphotoDialog.dismiss();
            }
            // detail is set by refreshUI, which makes the icon visible only when the detail has an
            // image URL.
            bigphotoDialog = new BigphotoDialog(parent, detail.getImgUrl());
            bigphotoDialog.show();
        }
    }

    /**
     * 创建答案视图
     */
    private View createRespView(QuestionResp resp) {
         View view = ViewHelper.loadXmlForView(parent, R.layout.pmd_question_detail_response);
         TextView respTitleTv = (TextView) view.findViewById(R.id.detailresp_title);
         TextView respContentTv = (TextView) view.findViewById(R.id.detailresp_respcontent);

         // Follow-ups and answers share one layout and differ only in their title text.
         if (resp.isAskMore()) {
            respTitleTv.setText(R.string.pmd_question_detail_askmore);
         }else {
            respTitleTv.setText(R.string.pmd_question_detail_resp);
         }
         respContentTv.setVisibility(View.VISIBLE);
         respContentTv.setText(StringUtil.f(resp.getRespContent()));

        return view;
    }

    /**
     * 刷新UI
     */
    private void refreshUI(QuestionDetail detail) {
        // A null detail leaves the current screen unchanged.
        if (null != detail) {
            this.detail = detail;
            titleTv.setText(StringUtil.f(detail.getTitle()));
            contentTv.setText(StringUtil.f(detail.getContent()));
            // Rebuilds the whole response list on each refresh instead of appending to it.
            respContainerLayout.removeAllViews();
            if (!CListUtil.isEmpty(detail.getRespList())) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                for (QuestionResp resp : detail.getRespList()) {
                    View respView = createRespView(resp);
                    respContainerLayout.addView(respView, lp);
                }
            }

            if (!StringUtil.isEmpty(detail.getImgUrl())) {
                iconIV.setVisibility(View.VISIBLE);
                ViewHelper.showImage(detail.getImgUrl(),iconIV, ViewHelper.getImgOptionsByRes(R.drawable.xx_pic_bg));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconIV.getLayoutParams();
                // Aligns the image with the left edge of the content text.
                lp.leftMargin = contentTv.getLeft();
            }else {
                iconIV.setVisibility(View.GONE);
            }
        }
    }


    @Override
	public void onPreExecute(int reqCode) {

	}

    @Override
    public Object doInBackground(int reqCode, Object... submitData) {
        // Stays null for an unknown code or for an argument that is not a single String;
        // onPostExecute reports that as a failure.
        RespBase ret = null;
        switch (reqCode) {
        case REQCODE_QUERY:
            // 查询数据
            if (null != submitData && submitData.length == 1 && submitData[0] instanceof String) {
                String kid = (String) submitData[0];
                // Incremented before the call; onPostExecute rolls it back when the query fails.
                currentPage++;
                ret = AskService.getQuestionDetail(parent, parent.getUserID(), kid, 20, currentPage);
            }
            break;
        case REQCODE_SUBMIT:
            // 提交追问
            if (null != submitData && submitData.length == 1 && submitData[0] instanceof String) {
                String kid = (String) submitData[0];
                // Sends submitText, captured in doSubmit, together with the id passed to execute,
                // which is questionID.
                ret = AskService.askMore(parent, parent.getUserID(), kid, submitText,null);
            }
            break;
        default:
            break;
        }

        return ret;
    }

    @Override
    public void onPostExecute(int reqCode, Object result) {
        boolean isSuccess = false;
        QuestionDetail detail = null;
        String msg = null;
        switch (reqCode) {
        case REQCODE_QUERY:
            if (result instanceof RespQuestionDetail) {
                RespQuestionDetail resp = (RespQuestionDetail) result;
                if (resp.isSuccess()) {
                    isSuccess = true;
                    detail = resp.getDetailInfo();
                } else {
                    msg = resp.getMsg();
                }
            }

            // A success that carries no detail leaves the UI as it was, shows no toast and keeps
            // the page count.
            if (isSuccess && detail!=null) {
                refreshUI(detail);
            } else {
                if (StringUtil.isEmpty(msg)) {
                    // Fallback text for when the server gave no message or the result was not a
                    // RespQuestionDetail.
                    msg = "获取数据失败";
                }
            }

            if (!isSuccess) {
                // Undoes the increment from doInBackground, with a floor of 0; for example, a
                // failed first request takes 1 back to 0.
                currentPage--;
                if (currentPage < 0) {
                    currentPage = 0;
                }
            }
            break;
        case REQCODE_SUBMIT:
            if (result instanceof RespBase) {
                RespBase resp = (RespBase) result;
                if (resp.isSuccess()) {
                    isSuccess = true;
                } else {
                    msg = resp.getMsg();
                }
                // The follow-up is appended locally with type 2 only when the request succeeded.
                // The input is cleared only on success.
                if (isSuccess) {
                    QuestionResp askMoreResp = new QuestionResp();
                    askMoreResp.setRespType(2);
                    askMoreResp.setRespContent(submitText);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    respContainerLayout.addView(createRespView(askMoreResp), lp);
                }
            }
            if (isSuccess) {
                ViewHelper.showToast(parent, R.string.pmd_question_detail_askmore_success);
                askMoreEt.setText("");
            }else {
                // Covers a null or non-RespBase result as well as a failure that came without a
                // message.
                if (StringUtil.isEmpty(msg)) {
                    msg = parent.getString(R.string.pmd_question_detail_askmore_failure);
                }
            }
            break;
        default:
            break;
        }

        // Shows one toast for any message set by either branch.
        if (!StringUtil.isEmpty(msg)) {
                    ViewHelper.showToast(parent, msg);
        }

        // Clearing the busy flag after every result lets the next query or submit start.
        optTask = null;
    }

    @Override
    public void onProgressUpdate(int reqCode, Object... result) {

    }

    @Override
	public void onRespCancel(int reqCode) {
		// A cancelled request also clears the busy flag.
		optTask = null;
	}

}
