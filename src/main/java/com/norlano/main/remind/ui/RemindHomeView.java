/*
 * Builds the pregnancy-checkup reminder screen from the remind_home layout and fills it from a
 * network query. The constructor inflates the layout once and gives the same root view to six
 * section controllers. query starts a background task: doInBackground fetches reminder data for
 * the stored date, city and user, and onPostExecute saves the result as JSON for offline use and
 * passes it through refreshUI to each controller. The queryTask field also marks a request in
 * flight, so a second query while one runs only shows a wait toast. The activity must forward
 * onResume and onPause so the summary progress and the ad controller follow its lifecycle.
 */
package com.norlano.main.remind.ui;

import android.view.View;

import com.norlano.R;
import com.norlano.main.onequestion.OneQuestiononCtrl;
import com.norlano.main.remind.bean.AdInfo;
import com.norlano.main.remind.bean.CanyinInfo;
import com.norlano.main.remind.bean.CheckInfo;
import com.norlano.main.remind.bean.HotPointInfo;
import com.norlano.main.remind.bean.RemindInfo;
import com.norlano.main.remind.bean.RemindSummaryInfo;
import com.norlano.main.remind.bean.SportInfo;
import com.norlano.main.service.RemindService;
import com.norlano.main.service.bean.RespRemindInfo;
import com.norlano.main.ui.RemindActivity;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.pull.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 本类的功能描述：孕检提醒UI展示
 * 
 */
public class RemindHomeView implements IBgProcessCallback {

    /**
     * 孕期阶段概要信息控制器
     */
    private RemindSummayInfoCtrl summaryCtrl = null;
    /**
     * 今日热点控制器
     */
    private TodayHotCtrl todayHotCtrl = null;
    /**
     * 检查速查信息控制器
     */
    private CheckInfoCtrl checkInfoCtrl = null;
    /**
     * 每日一问控制器
     */
    private OneQuestiononCtrl OneQuestiononCtrl = null;
    /**
     * 建议控制器
     */
    private SuggestCtrl suggestCtrl = null;
    /**
     * 广告控制器
     */
    private AdCtrl adCtrl = null;
    /**
     * 孕检提醒信息
     */
    private RemindInfo remindInfo = null;
    /**
     * 后台任务处理类，用来在{@link #query(String)}方法中查询网络孕检提醒信息
     */
    private CBgProcessTask queryTask = null;
    /**
     * 孕检提醒信息查询日期
     */
    private String reqDate = null;
    /**
     * 根视图
     */
    private View rootView = null;
    /**
     * 父activity,此处为RemindActivity
     */
    private RemindActivity parent = null;
    /**
     * 列表控件
     */
    private PullToRefreshListView pullRefreshListView = null;

    /**
     * 实例化本类
     * 
     * @param parent
     *            父activity,此处为RemindActivity
     * @param pullRefreshListView
     *            列表控件
     */
    public RemindHomeView(RemindActivity parent, PullToRefreshListView pullRefreshListView) {
        this.parent = parent;
        this.pullRefreshListView = pullRefreshListView;
        // Must run after parent is assigned, because inflating the layout and every controller
        // constructor use it.
        initUI();
    }

    /**
     * 初始化界面显示
     */
    public void initUI() {
        // Repeated calls keep the existing root view and controllers instead of inflating a second
        // layout and replacing controllers that are bound to the first one.
        if (rootView == null) {
            // 加载根视图：R.layout.remind_home
            rootView = ViewHelper.loadXmlForView(parent, R.layout.remind_home);
            // 实例化孕期阶段概要信息控制器
            summaryCtrl = new RemindSummayInfoCtrl(parent, rootView);
            // 实例化今日热点控制器
            todayHotCtrl = new TodayHotCtrl(parent, rootView, true);
            // 实例化检查速查信息控制器
            checkInfoCtrl = new CheckInfoCtrl(parent, rootView);
            // 实例化每日一问控制器
            OneQuestiononCtrl = new OneQuestiononCtrl(parent, rootView);
            // 实例化建议控制器
            suggestCtrl = new SuggestCtrl(parent, rootView);
            // 实例化广告控制器
            adCtrl = new AdCtrl(parent, rootView);
        }
    }

    /**
     * 执行业务，需在{RemindActivity#onResume()}方法中调用。
     */
    public void onResume() {
        // The summary controller redraws its progress only after it has received summary data
        // through refreshUI, so a resume before the first successful query changes nothing there.
        if (summaryCtrl != null) {
            // 刷新进度条控件
            summaryCtrl.refreshProgressUnit();
        }
        // 通知广告控制器恢复
        if (adCtrl != null) {
            adCtrl.onResume();
        }
    }

    /**
     * 结束执行业务，需在{RemindActivity#onPause()}方法中调用。
     */
    public void onPause() {
        // 通知广告控制器暂停
        if (adCtrl != null) {
            adCtrl.onPause();
        }
    }

    /**
     * 返回根视图
     * 
     * @return 根视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 根据返回的信息刷新界面显示
     * 
     * @param remindInfo
     *            孕检提醒信息
     */
    public void refreshUI(RemindInfo remindInfo) {
        // A null result leaves every section, and the stored remindInfo, showing the previous
        // data.
        if (remindInfo != null) {
            // 正常才记录
            this.remindInfo = remindInfo;
            // Each controller receives only its own part of the data, except suggestCtrl, which
            // takes the whole object because it reads both the catering and the sport entries.
            summaryCtrl.refreshUI(remindInfo.getSummaryInfo());
            todayHotCtrl.refreshTodayHot(remindInfo.getTodayHotList());
            checkInfoCtrl.refresh(remindInfo.getCheckInfo());
            OneQuestiononCtrl.refresh(remindInfo.getOneQuestion());
            suggestCtrl.refresh(remindInfo);
            adCtrl.refresh(remindInfo.getAdList());
        }
    }

    /**
     * 返回孕检提醒信息测试数据
     * 
     * @return 孕检提醒信息测试数据
     */
    private RemindInfo justForDemo() {
        // Builds a fixed sample RemindInfo by hand: demo summary data, three hot topics, a checkup
        // list for weeks 13 to 16, catering and sport suggestions, and two ads.
        RemindInfo remindInfo = new RemindInfo();
        RemindSummaryInfo summaryInfo = new RemindSummaryInfo();
        summaryInfo.justForDemo();
        remindInfo.setSummaryInfo(summaryInfo);

        ArrayList<HotPointInfo> hotList = new ArrayList<HotPointInfo>();
        HotPointInfo hotInfo = new HotPointInfo();
        hotInfo.setHotTitle("抓紧胎儿脑发育的最佳时间");
        hotList.add(hotInfo);
        hotInfo = new HotPointInfo();
        hotInfo.setHotTitle("孕妇室内不宜摆放哪些植物");
        hotList.add(hotInfo);
        hotInfo = new HotPointInfo();
        hotInfo.setHotTitle("减缓乳房衰老8个必知方法");
        hotList.add(hotInfo);
        remindInfo.setTodayHotList(hotList);

        CheckInfo checkInfo = new CheckInfo();
        checkInfo.setSummaryInfo("孕13周—孕16周检查项目");
        checkInfo.setNormalCheck("体温 脉搏 呼吸 血压 体重 宫高 查体（水肿等）医生问诊 孕期保健（唐氏筛查知识） 孕期咨询");
        checkInfo.setHuayanResult("血常规 尿常规 唐氏筛查");
        checkInfo.setFuzhuCheckResult("多普勒听胎心");
        remindInfo.setCheckInfo(checkInfo);

        CanyinInfo canyinInfo = new CanyinInfo();
        canyinInfo.setSummaryInfo("如果不是准备中的宝宝，很对准父母需要考虑自己的经济条件");
        canyinInfo.setDetailUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");
        canyinInfo.setPicUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");
        remindInfo.setCanyinInfo(canyinInfo);

        SportInfo sportInfo = new SportInfo();
        sportInfo.setSummaryInfo("如果不是准备中的宝宝，很对准父母需要考虑自己的经济条件");
        sportInfo.setDetailUrl("http://www.baidu.com");
        remindInfo.setSportInfo(sportInfo);

        ArrayList<AdInfo> adList = new ArrayList<AdInfo>();
        AdInfo adInfo = new AdInfo();
        adInfo.setAdDetailUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");
        adInfo.setPicUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");
        adList.add(adInfo);
        adInfo = new AdInfo();
        adInfo.setAdDetailUrl("http://www.baidu.com");
        adInfo.setPicUrl("http://www.baidu.com");
        adList.add(adInfo);
        remindInfo.setAdList(adList);
        return remindInfo;
    }

    /**
     * 查询孕检提醒信息，日期为空时使用上次月经日期
     * 
     * @param reqDate
     *            月经日期
     */
    public void query(String reqDate) {
        // A non-null queryTask means a request is still running; only onPostExecute and
        // onRespCancel reset it to null.
        if (queryTask == null) {
            this.reqDate = reqDate;
            // A null or empty date falls back to the last period date, which the activity formats
            // for the server.
            if (StringUtil.isEmpty(reqDate)) {
                // 获取上次月经日期
                this.reqDate = parent.getLastYueJingDateForServer();
            }
            // 实例化后台任务处理类
            queryTask = new CNetProcessTask(parent, null, this);
            // Returns at once; results come back through the IBgProcessCallback methods of this
            // object, which was passed as the callback.
            queryTask.execute();
        } else {
            ViewHelper.showToast(parent, R.string.wait_tip);
        }
    }

    /**
     * 请求孕检提醒信息
     */
    @Override
    public Object doInBackground(int reqCode, Object... params) {
        // Reads the reqDate field assigned in query, so query must set it before execute; the city
        // and user IDs are read from the activity when the request runs.
        return RemindService.getRemindInfo(reqDate, parent.getCurrentCityID(), parent.getUserID());
    }

    /**
     * 显示下拉刷新动画
     */
    @Override
    public void onPreExecute(int reqCode) {
        // Shows the list's refreshing indicator while the request runs; onPostExecute and
        // onRespCancel both stop it.
        pullRefreshListView.setRefreshingInternal(true);
    }

    @Override
    public void onProgressUpdate(int reqCode, Object... values) {

    }

    @Override
    public void onPostExecute(int reqCode, Object result) {
        // isSuccess stays false for any result that is not a successful RespRemindInfo, so every
        // failure path ends in the same single toast.
        boolean isSuccess = false;
        String tip = null;
        // instanceof is false for null, so a null result goes straight to the failure toast.
        if (result instanceof RespRemindInfo) {
            RespRemindInfo resp = (RespRemindInfo) result;
            if (resp != null && resp.isSuccess()) {
                isSuccess = true;
                RemindInfo temp = resp.getRemindInfo();
                // 保存到本地，以便离线时加载
                OffLineUtil.saveJons2DB("JSON_REMINDINFO", GsonUtil.toJson(temp));
                refreshUI(temp);
            }
            // 获取失败
            else {
                // The server message becomes the toast text; if it is empty, the generic
                // get_data_failure string is used instead.
                tip = resp.getMsg();
            }
        }
        // 未获取到数据
        if (!isSuccess) {
            if (StringUtil.isEmpty(tip)) {
                tip = parent.getString(R.string.get_data_failure);
            }
            ViewHelper.showToast(parent, tip);
        }
        // 停止下拉刷新动画
        pullRefreshListView.onRefreshComplete();
        // Cleared last, so a new query is accepted only after the refresh indicator has been
        // stopped.
        queryTask = null;
    }

    /**
     * 请求被取消时调用
     */
    @Override
    public void onRespCancel(int reqCode) {
        // Cancellation shows no toast but still stops the indicator and frees queryTask; without
        // this, every later query would only show the wait tip.
        pullRefreshListView.onRefreshComplete();
        queryTask = null;
    }

}
