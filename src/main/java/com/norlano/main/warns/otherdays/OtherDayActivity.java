/*
 * Shows a pageable pregnancy calendar: one month page from the month of the user's stored date
 * through the month 280 days later, each page a GridView built from CalendarLogic. The header
 * shows the year and month of the selected page. Buttons step between pages or jump to the page
 * for today's month. Tapping a cell with a pregnancy count in 1..280 returns that count as the
 * "day" result and closes the screen. Page i in arrViews, index i in list and the GridView tag i
 * all refer to the same month.
 */
package com.norlano.main.warns.otherdays;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OtherDayActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Button btnBack;
    private Button btnBackToday;
    private Button btnLastMonth;
    private Button btnNextMonth;

    private android.support.v4.view.ViewPager mViewPager;
    private List<View> arrViews;
    /**
     * Month cell lists, one per page, in the same order as arrViews; onItemClick looks cells up
     * here by page tag and position.
     */
    List<List<CalendarItem>> list = new ArrayList<List<CalendarItem>>();
    private PageItemAdapter pageItemAdapter;

    private CalendarLogic calendarLogic;

    private TextView tvDate;

    /**
     * Kept in step by both the page listener and the month buttons; it starts at 0.
     */
    private int iCurrentPage;
    /**
     * Stays 0 when today's month is not among the built pages.
     */
    private int iPageToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_warns_otherday);
        // Must exist before init, because initViews asks it for each month's cells.
        calendarLogic = new CalendarLogic();
        findViews();
        bindViews();
        init();
        // Runs after init so the pager already has its pages, then opens on today's month.
        btnBackToday.performClick();
    }

    @Override
    public void findViews() {

        btnBack = (Button) findViewById(R.id.btn_back);
        btnBackToday = (Button) findViewById(R.id.btn_back_today);
        btnLastMonth = (Button) findViewById(R.id.btn_last_month);
        btnNextMonth = (Button) findViewById(R.id.btn_next_month);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tvDate = (TextView) findViewById(R.id.tv_date);
    }

    @Override
    public void bindViews() {
        btnBack.setOnClickListener(this);
        btnBackToday.setOnClickListener(this);
        btnLastMonth.setOnClickListener(this);
        btnNextMonth.setOnClickListener(this);
    }

    @Override
    public void init() {

        arrViews = new ArrayList<View>();
        initViews();

        pageItemAdapter = new PageItemAdapter(arrViews);
        mViewPager.setAdapter(pageItemAdapter);
        mViewPager.setOnPageChangeListener(mPageChange);
        // Sets the title for page 0 before any page change has fired.
        initPage();
    }

    /** 初始化月历信息 */
    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(this);
        Date date = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = ft.parse(DataManager.userInfo.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar after280Day = (Calendar) cal.clone();
        after280Day.add(Calendar.DAY_OF_MONTH, 280);

        Calendar today = Calendar.getInstance();

        // Month difference taken modulo 12, which works across a year end because 280 days is
        // under a year. March (2) to December (11) gives 9, and October (9) to July (6) gives
        // (6+12-9)%12 = 9.
        int month = (after280Day.get(Calendar.MONTH) + 12//
                - cal.get(Calendar.MONTH)) % 12;

        List<CalendarItem> arrDate = new ArrayList<CalendarItem>();
        // Inclusive bound, so month + 1 pages are built, the first and last months included.
        for (int i = 0; i <= month; i++) {
            Calendar calendar = (Calendar) cal.clone();
            calendar.add(Calendar.MONTH, i);

            if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) //
                    && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                iPageToday = i;
            }

            arrDate = new ArrayList<CalendarItem>();
            arrDate = calendarLogic.getCalendar(calendar);
            list.add(i, arrDate);

            LinearLayout layoutMonth = (LinearLayout) inflater.inflate(R.layout.item_month, null);

            GridView gridView = (GridView) layoutMonth.findViewById(R.id.gv_days);
            MonthAdapter adapter = new MonthAdapter(OtherDayActivity.this, list.get(i));
            // The page index travels with the grid so onItemClick can tell which month's list was
            // tapped.
            gridView.setTag(i);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            arrViews.add(layoutMonth);
        }
    }

    /** 初始化日期 */
    private void initPage() {
        // Cell 21 always lies in the shown month: that month fills grid positions from at most 6
        // up to at least 27, so it is a safe cell to read the month from.
        int year = list.get(iCurrentPage).get(21).getYear();
        int month = list.get(iCurrentPage).get(21).getMonth();
        tvDate.setText(String.format("%04d年%02d月", year, month));
    }

    /** 翻页滑动监听 */
    private ViewPager.OnPageChangeListener mPageChange = new ViewPager.OnPageChangeListener() {
        // 当前页
        @Override
        public void onPageSelected(int arg0) {
            // Keeps the index and header in step with swipes as well as button presses.
            iCurrentPage = arg0;
            initPage();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_back_today:
            mViewPager.setCurrentItem(iPageToday);
            break;
        case R.id.btn_last_month:
            // Stops at the first page; setCurrentItem is still called, and the position is
            // unchanged there.
            if (iCurrentPage > 0) {
                iCurrentPage--;
            }
            mViewPager.setCurrentItem(iCurrentPage);
            break;
        case R.id.btn_next_month:
            // Stops at the last page, so iCurrentPage never exceeds arrViews.size() - 1.
            if (iCurrentPage + 1 < arrViews.size()) {
                iCurrentPage++;
            }
            mViewPager.setCurrentItem(iCurrentPage);
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the Integer page index set in initViews.
        int pageClick = (Integer) parent.getTag();
        int day = list.get(pageClick).get(position).getTotalDay();
        // Cells marked -1 by CalendarLogic, outside 1..280, are ignored and the screen stays open.
        if (day > 0 && day <= 280) {
            Intent intent = new Intent();
            intent.putExtra("day", day);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
