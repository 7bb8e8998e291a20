/*
 * Lays out a list of cities as rows of three tappable labels inside a given LinearLayout, and
 * closes the hosting CityActivity with the tapped city as its result. refreshHotCity clears the
 * layout and builds one HotCityRowView per group of three. Each row inflates its own layout and
 * stores each CityInfo as a label's tag, and its click handler reads that tag back to hand the
 * city to the parent.
 */
package com.norlano.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.model.CityInfo;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;

import java.util.ArrayList;

public class HotCityView {
    private final LinearLayout hotCityLayout;
    private ArrayList<CityInfo> hotCityList = null;
    private CityActivity parent = null;

    public HotCityView(CityActivity parent, LinearLayout hotCityLayout) {
        super();
        this.hotCityLayout = hotCityLayout;
        this.parent = parent;
    }

    /**
     * Clears the layout before building, so calling this twice never duplicates rows; a null or
     * empty list leaves the layout empty.
     */
    public void refreshHotCity(ArrayList<CityInfo> hotCityList) {
        this.hotCityList = hotCityList;
        hotCityLayout.removeAllViews();
        LinearLayout.LayoutParams params = null;
        if (!CListUtil.isEmpty(hotCityList)) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int citySize = hotCityList.size();
            // three cities per row
            for (int i = 0; i < citySize; i++) {
                // Only every third index starts a row and fetches its two neighbours. With 7
                // cities, rows start at 0, 3 and 6, and the last row gets city 6 plus two nulls.
                if (i % 3 == 0) {
                    CityInfo info = hotCityList.get(i);
                    CityInfo secCityInfo = null;
                    CityInfo thirdCityInfo = null;
                    if (i + 1 < citySize) {
                        secCityInfo = hotCityList.get(i + 1);
                    }
                    if (i + 2 < citySize) {
                        thirdCityInfo = hotCityList.get(i + 2);
                    }
                    HotCityRowView hotCityRowView = new HotCityRowView(info, secCityInfo, thirdCityInfo);
                    hotCityLayout.addView(hotCityRowView.getRootView());
                }

            }

        }
    }

    class HotCityRowView implements View.OnClickListener {
        private View rootView = null;
        private TextView city1View = null;
        private TextView city2View = null;
        private TextView city3View = null;

        public HotCityRowView(CityInfo firstCity, CityInfo secCity, CityInfo thirdCity) {
            rootView = ViewHelper.loadXmlForView(parent, R.layout.hotcity_row);
            city1View = (TextView) rootView.findViewById(R.id.hotcityitem_1);
            city2View = (TextView) rootView.findViewById(R.id.hotcityitem_2);
            city3View = (TextView) rootView.findViewById(R.id.hotcityitem_3);

            city1View.setOnClickListener(this);
            city2View.setOnClickListener(this);
            city3View.setOnClickListener(this);

            // The tag is the only link from a label to its city, and onClick reads it back, so the
            // null tags on missing slots make those labels do nothing.
            city1View.setTag(firstCity);
            city2View.setTag(secCity);
            city3View.setTag(thirdCity);

            setValue(city1View, firstCity);
            setValue(city2View, secCity);
            setValue(city3View, thirdCity);
        }

        private void setValue(TextView view, CityInfo cityInfo) {
            if (cityInfo != null) {
                view.setText(StringUtil.f(cityInfo.getName()));
                view.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a short last row
                // lines up with the full rows above it.
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            Object obj = view.getTag();
            if (obj instanceof CityInfo) {
                doSave((CityInfo) obj);
            }
        }

        private void doSave(CityInfo cityInfo) {
            Intent intent = new Intent();
            // The extra key must match what the caller reads; LoginActivity reads "KEY_CITYINFO"
            // in onActivityResult and checks the request code, not this result code.
            intent.putExtra("KEY_CITYINFO", cityInfo);
            parent.setResult(CityActivity.REQCODE_CITY_CHANGE, intent);
            parent.finish();
        }


        public View getRootView() {
            return rootView;
        }

    }
}
