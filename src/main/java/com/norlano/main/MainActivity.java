/*
 * Hosts the app's five main tabs as fragments stacked in one container and switches between them
 * from a radio group. onCreate inflates the layout, then finds and wires the radio group. init
 * then creates all five fragments, adds them in one transaction and checks the warnings button,
 * which fires onCheckedChanged so the warnings tab shows first. Each toXxxView method shows one
 * fragment and hides the other four in a single transaction; the warnings, ask and knowledge
 * variants also tell their fragment to refresh or reinitialise. Startup also prompts for a phone
 * number, checks the app version, registers a push tag and checks an expiry date.
 */
package com.norlano.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norlano.R;
import com.norlano.app.CheckExpireDate;
import com.norlano.app.version.CheckVersion;
import com.norlano.common.DataManager;
import com.norlano.push.JPush;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton rdbtnWarns;

    // view
    private WarnView warnView;
    private ToolsView toolsView;
    private AskView askView;
    private KnowledgeView knowledgeView;
    private MoreView moreView;

    /**
     * Set in init and used by every tab-switch method, so no switch may run before init has
     * completed.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Order matters: bindViews and init both dereference the views that findViews looks up.
        findViews();
        bindViews();
        init();
    }

    private void findViews() {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rdbtnWarns = (RadioButton) findViewById(R.id.rbtn_warns);
    }

    private void bindViews() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void init() {
        // 初始化各页面
        fragmentManager = getSupportFragmentManager();
        warnView = new WarnView();
        toolsView = new ToolsView();
        askView = new AskView();
        knowledgeView = new KnowledgeView();
        moreView = new MoreView();

        // All five fragments go into the same container in one transaction and are never replaced.
        // Switching only shows or hides them, so each keeps its view state across tab changes.
        // Until the first show/hide transaction runs, all five overlap.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.ll_content, warnView);
        fragmentTransaction.add(R.id.ll_content, knowledgeView);
        fragmentTransaction.add(R.id.ll_content, moreView);
        fragmentTransaction.add(R.id.ll_content, toolsView);
        fragmentTransaction.add(R.id.ll_content, askView);
        fragmentTransaction.commit();

        // The listener is already bound, so checking this button calls onCheckedChanged with
        // rbtn_warns. That runs toWarnsView, which hides the other four fragments added just
        // above.
        rdbtnWarns.setChecked(true);

        // 检查用户信息，弹出提示
        if (DataManager.userInfo != null && TextUtils.isEmpty(DataManager.userInfo.getPhonenum())) {
            showAlertToChangeInfo();
        }

        CheckVersion checkVersion = new CheckVersion(getString(R.string.url_checkversion), this);
        checkVersion.check();

        // 注册推送标签
        if (DataManager.userInfo != null) {
            JPush.setTag(this, DataManager.userInfo.getCityId());
        }
        // 检查到期时间
        CheckExpireDate.checkById(this, "3");
    }

    /**
     * The refresh call is made right after commit, which is queued rather than applied at once, so
     * the refresh may run before the fragment is visible.
     */
    public void toWarnsView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(warnView);
        fragmentTransaction.hide(toolsView);
        fragmentTransaction.hide(askView);
        fragmentTransaction.hide(knowledgeView);
        fragmentTransaction.hide(moreView);
        fragmentTransaction.commit();
        if (warnView != null) {
            warnView.refreshUI();
        }
    }

    public void toToolsView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(warnView);
        fragmentTransaction.show(toolsView);
        fragmentTransaction.hide(askView);
        fragmentTransaction.hide(knowledgeView);
        fragmentTransaction.hide(moreView);
        fragmentTransaction.commit();
    }

    public void toAskView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(warnView);
        fragmentTransaction.hide(toolsView);
        fragmentTransaction.show(askView);
        fragmentTransaction.hide(knowledgeView);
        fragmentTransaction.hide(moreView);
        fragmentTransaction.commit();
        // The ask fragment is reinitialised every time its tab is selected, not just the first
        // time.
        if (askView != null) {
            askView.init();
        }
    }

    public void toKnowledgeView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(warnView);
        fragmentTransaction.hide(toolsView);
        fragmentTransaction.hide(askView);
        fragmentTransaction.show(knowledgeView);
        fragmentTransaction.hide(moreView);
        fragmentTransaction.commit();
        // The knowledge fragment redraws on every selection of its tab.
        knowledgeView.refreshUI();
    }

    public void toMoreView() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(warnView);
        fragmentTransaction.hide(toolsView);
        fragmentTransaction.hide(askView);
        fragmentTransaction.hide(knowledgeView);
        fragmentTransaction.show(moreView);
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_warns:
                if (warnView != null) {
                    toWarnsView();
                }
                break;
            case R.id.rbtn_tools:
                toToolsView();
                break;
            case R.id.rbtn_ask:
                toAskView();
                break;
            case R.id.rbtn_knowleghe:
                toKnowledgeView();
                break;
            case R.id.rbtn_more:
                toMoreView();
                break;

        }

    }



    /**
     * Shared by the cancel button of the phone prompt and by onResume.
     */
    private void refreshWarnView() {
        if (warnView != null) {

            warnView.refreshUI();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setMessage("确定退出程序？").setTitle("确认退出").setIcon(R.drawable.icon).setNegativeButton("取消", null)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            }).show();
            bReturn = true;
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }

    /**
     * Cancel only redraws the warnings tab; confirm opens the personal-info screen so the user can
     * add a phone number.
     */
    private void showAlertToChangeInfo() {

        new AlertDialog.Builder(this).setMessage("请填写手机号").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                refreshWarnView();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(MainActivity.this, com.norlano.main.more.myinfo.Ui.class);
                startActivity(intent);
            }
        }).show();

    }

    @Override
    protected void onResume() {
        // Refreshes only while the warnings fragment exists and is not hidden, meaning it is the
        // current tab. warnView is created in onCreate, so it is already set on the first resume.
        if (warnView != null && !warnView.isHidden()) {
            refreshWarnView();
        }
        super.onResume();
    }
}
