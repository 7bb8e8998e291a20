/*
 * Feeds one month's list of CalendarItem cells to a GridView. Each cell shows the day number, and,
 * when the cell is in the shown month and has a positive pregnancy count, the pregnancy week and
 * day. Backgrounds alternate by position, and a separate background marks today's cell.
 */
package com.norlano.main.warns.otherdays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;

import java.util.List;

public class MonthAdapter extends BaseAdapter {

    private Context context;
    private List<CalendarItem> arrDays;

    public MonthAdapter(Context context, List<CalendarItem> arrDays) {
        this.context = context;
        this.arrDays = arrDays;
    }

    @Override
    public int getCount() {
        return arrDays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused when given, so a layout is only inflated for cells that
        // have none.
        LinearLayout layout = null;

        if (convertView == null) {

            // Inflated without a parent, so the root's layout attributes are not applied against
            // the grid.
            layout = (LinearLayout) LayoutInflater.from(context).//
                    inflate(R.layout.item_day, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView tvDay = (TextView) layout.findViewById(R.id.tv_day);
        TextView tvPregnantWeek = (TextView) layout.findViewById(R.id.tv_pregnant_week);
        TextView tvPregnantDay = (TextView) layout.findViewById(R.id.tv_pregnant_day);

        // Padding cells from other months show nothing; all three texts are always written because
        // a recycled view may still hold another cell's text.
        if (arrDays.get(position).isCurrentMonth()) {
            // 日
            tvDay.setText(arrDays.get(position).getDay() + "");

            // 孕周
            if (arrDays.get(position).getTotalDay() > 0) {
                // 周
                tvPregnantWeek.setText("孕" + arrDays.get(position).getPregnantWeek() + "周");
                // 天
                tvPregnantDay.setText("+" + arrDays.get(position).getPregnantDay() + "天");
            } else {
                tvPregnantWeek.setText("");
                tvPregnantDay.setText("");
            }

        } else {
            tvDay.setText("");
            tvPregnantWeek.setText("");
            tvPregnantDay.setText("");
        }
        // With seven cells per row, an odd count, the parity pattern shifts on each row and forms
        // a checkerboard: position 0 is even and position 7 is odd.
        if (position % 2 == 0) {
            layout.setBackgroundResource(R.drawable.rq_date_bg);
        } else {
            layout.setBackgroundResource(R.drawable.rq_date_bg2);
        }
        // Set after the parity background so today's look overrides it.
        if (arrDays.get(position).isToday()) {
            layout.setBackgroundResource(R.drawable.rq_date_bg3);
        }
        return layout;
    }

}
