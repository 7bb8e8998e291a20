/*
 * Registration screen that collects the last period date and a city, then logs in through a
 * background task and opens the home screen. Clicks open CityActivity for a result, or a date
 * picker that reports back through callback. The login button validates both fields and starts one
 * CNetProcessTask at a time. doInBackground sends the date and city id to UserService, and
 * onPostExecute either stores the returned user, city and optional ad on the app before leaving,
 * or shows an error toast.
 */
package com.norlano.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.more.ui.AvgPicker;
import com.norlano.main.more.ui.bean.UserInfo;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespUserInfo;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.model.CityInfo;
import com.norlano.push.JPush;
import com.norlano.util.DateUtil;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.RootActivity;

import java.util.Date;

public class LoginActivity extends RootActivity implements ICallback, IBgProcessCallback {
    /**
     * Identifies the date picker's reply in callback; any other callback type is ignored.
     */
    private final int CALLBACK_LASTDATE = 234325;
    /**
     * Stays null until a date that is not after today is chosen, and volidate blocks login while
     * it is null.
     */
    private Date lastDate = null;
    private View rootView = null;
    // 上次月经日期输入框
    private TextView lastYueJingDateTv = null;
    // 城市输入框
    private TextView cityTv = null;
    private View loginBtn = null;

    /**
     * Non-null only while a login request runs, and doLogin uses it to refuse a second request.
     */
    private CBgProcessTask loginTask = null;
    private NorlanoApp app = null;

    /**
     * Set either from the kept city at start or from the CityActivity result; doInBackground needs
     * it for the city id.
     */
    private CityInfo cityInfo = null;

    @Override
    public View initBody(Bundle savedInstanceState) {
        // The null check builds and wires the views only on the first call, and later calls return
        // the same root.
        if (rootView == null) {
            setTitle(R.string.login_regist);
            pageName = "注册页面";
            rootView = ViewHelper.loadXmlForView(this, R.layout.login);
            lastYueJingDateTv = (TextView) rootView.findViewById(R.id.login_lastyuejing);
            cityTv = (TextView) rootView.findViewById(R.id.login_city);
            loginBtn = rootView.findViewById(R.id.login_loginbtn);

            lastYueJingDateTv.setOnClickListener(this);
            cityTv.setOnClickListener(this);
            loginBtn.setOnClickListener(this);

            lastYueJingDateTv.setClickable(true);
            cityTv.setClickable(true);
            loginBtn.setClickable(true);

            app = (NorlanoApp) getApplication();
            // Prefills the kept city, so a later start logs in without picking it again.
            cityTv.setText(StringUtil.f(app.getCurrentCityName()));
            // When the kept id is -1, cityInfo stays null even though a kept name may still be
            // shown in the label.
            if (app.getCurrentCityID() != -1) {
                cityInfo = new CityInfo();
                cityInfo.setCityId(app.getCurrentCityID());
                cityInfo.setName(app.getCurrentCityName());
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cityTv) {
            Intent intent = new Intent(this, CityActivity.class);
            // This request code is the one onActivityResult matches when the picked city comes
            // back.
            JumpHelper.jumpForResult(this, intent, CityActivity.REQCODE_CITY_CHANGE, false);
        } else if (v == lastYueJingDateTv) {
            AvgPicker dateDialog = new AvgPicker(this,
                    getString(R.string.more_duedate_choose_lastdate_title),
                    CALLBACK_LASTDATE, lastDate, this);
            dateDialog.showDateChooseDialog();
        } else if (v == loginBtn) {
            doLogin();

        }
    }

    /**
     * Checks the date before the city and marks only the first empty field with an error. The city
     * check looks at the label text, not at cityInfo.
     */
    private boolean volidate() {
        boolean result = false;
        if (lastDate == null) {
            lastYueJingDateTv.requestFocus();
            lastYueJingDateTv.setError(getString(R.string.msg_input_last_date));
        } else if (StringUtil.isEmpty(cityTv.getText().toString())) {
            cityTv.requestFocus();
            cityTv.setError(getString(R.string.login_city_input_empty));
        } else {
            result = true;
        }

        return result;
    }

    private void goMain() {
        Intent intent = new Intent(getBaseContext(), HomeFrameActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data or a missing extra leaves the current city unchanged.
        if (requestCode == CityActivity.REQCODE_CITY_CHANGE && data != null) {
            CityInfo temp = (CityInfo) data.getSerializableExtra("KEY_CITYINFO");
            if (temp != null) {
                cityInfo = temp;
                cityTv.setText(StringUtil.f(cityInfo.getName()));
            }
        }
    }

    @Override
    public void callback(int callbackType, Object... params) {
        // Only replies carrying exactly one value are handled; anything else is dropped silently.
        if (params != null && params.length == 1) {
            switch (callbackType) {
                case CALLBACK_LASTDATE:
                    // 上次月经来潮日期
                    if (params[0] instanceof Date) {
                        Date temp = (Date) params[0];
                        // A future date is refused with a toast, and lastDate keeps its earlier
                        // value.
                        if (DateUtil.isAfterToday(temp)) {
                            ViewHelper.showToast(this, getString(R.string.more_duedate_lastdate_warnning));
                        } else {
                            lastDate = temp;
                            lastYueJingDateTv.setText(StringUtil
                                    .f(DateUtil.parseFormat(lastDate)));
                        }
                    }
                    break;
            }
        }
    }

    private void doLogin() {
        if (volidate()) {
            // A tap during a running request shows a wait toast instead of starting another task;
            // the field is cleared in onPostExecute and onRespCancel.
            if (loginTask == null) {
                loginTask = new CNetProcessTask(this, getString(R.string.login_login_tip), this);
                loginTask.execute();
            } else {
                ViewHelper.showToast(this, R.string.wait_tip);
            }
        }
    }

    private UserInfo justForDemo() {
        return null;
    }

    @Override
    public Object doInBackground(int reqCode, Object... params) {
        // Without a city picked or kept there is no id to send. Returning null makes
        // onPostExecute show the generic failure message.
        if (cityInfo == null) {
            return null;
        }
        // Runs on the background thread: the date is sent as yyyyMMdd text and the city id as its
        // decimal string.
        String param1 = DateUtil.parseFormat2yyyyMMdd(lastDate);
        String param2 = String.valueOf(cityInfo.getCityId());
        return UserService.login(param1, param2, this);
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
        // Any result that is not a RespUserInfo, including the null from doInBackground, falls
        // through to the generic failure toast.
        if (result instanceof RespUserInfo) {
            RespUserInfo resp = (RespUserInfo) result;
            if (resp != null && resp.isSuccess()) {
                isSuccess = true;
                UserInfo temp = resp.getUserInfo();
                // Stores the display-formatted date on the user before it is saved below.
                temp.setLastYueJingDate(DateUtil.parseFormat(lastDate));
                // saveUserInfo

                app.saveLogin(true);
                // Keeps the city that was used, which initBody reads back to prefill the label on
                // a later start.
                app.setCurrentCityInfo(cityInfo.getCityId(), cityInfo.getName());
                app.saveUserInfo(temp);
                // 设置极光推送的tag
                JPush.setTag(this, getCurrentCityID(), getUserID());
                // The ad is stored only when the response asks for it and both its title and URL
                // are non-empty.
                if (resp.isShowAd() && !StringUtil.isEmpty(resp.getAdUrl()) && !StringUtil.isEmpty(resp.getAdTitle())) {
                    app.setADInfo(resp.getAdTitle(), resp.getAdUrl());
                }
                JumpHelper.jump(this, HomeFrameActivity.class, true);
            } else {
                // A server message, when present, replaces the generic failure text below.
                tip = resp.getMsg();
            }
        }
        if (!isSuccess) {
            if (StringUtil.isEmpty(tip)) {
                tip = getString(R.string.login_login_failure);
            }
            ViewHelper.showToast(this, tip);
        }
        // Cleared on every outcome, so the next button tap can start a new request.
        loginTask = null;
    }

    @Override
    public void onRespCancel(int reqCode) {
        loginTask = null;
    }

}
