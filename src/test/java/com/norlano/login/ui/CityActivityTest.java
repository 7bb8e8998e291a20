package com.norlano.login.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.model.CityInfo;
import com.norlano.util.OffLineUtil;
import com.norlano.util.ui.QuickSearchBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker: letter groups, hot cities, the quick search bar and the pick it returns. */
public class CityActivityTest extends HostTest {

	/** A list kept from an earlier visit: fewer cities than the server lists now, one it no longer has. */
	static final String OLD_CITIES = "{\"city\":{\"bList\":[{\"cityId\":1,\"name\":\"北京\"}],"
			+ "\"dList\":[{\"cityId\":99,\"name\":\"大理\"}]},\"hot\":[]}";

	/** Holds every AsyncTask (they run one at a time) until the latch is counted down. */
	public static CountDownLatch holdTasks() {
		final CountDownLatch latch = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					latch.await();
				} catch (InterruptedException e) {
				}
			}
		});
		return latch;
	}

	static CityActivity openCities() {
		return Robolectric.buildActivity(CityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CityActivity.class)).setup().get();
	}

	/** The row at the top of the list. */
	static View topRow(CityActivity city) throws Exception {
		waitFor(() -> true);
		ListView list = (ListView) city.findViewById(R.id.city_list);
		int i = 0;
		while (list.getChildAt(i).getTop() < 0) {
			i++;
		}
		return list.getChildAt(i);
	}

	/** The city a row names ("" for the hot-city header). */
	static String name(View row) {
		TextView name = (TextView) row.findViewById(R.id.cityitem_name);
		return name == null ? "" : name.getText().toString();
	}

	/** A finger on the bar's letter, as the user touches it. */
	static void touchLetter(CityActivity city, char letter) {
		QuickSearchBar bar = (QuickSearchBar) city.findViewById(R.id.quick_search_bar);
		String chars = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		float y = bar.getHeight() * (chars.indexOf(letter) + 0.5f) / chars.length();
		assertTrue(bar.getHeight() > 0);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
	}

	@Test
	public void lettersGroupCitiesQuickBarJumpsAndPickReturnsCity() throws Exception {
		final CityActivity city = openCities();
		final ListView list = (ListView) city.findViewById(R.id.city_list);
		waitFor(() -> list.getAdapter().getCount() > 20);

		// hot cities in the header, three a row
		TextView hot = (TextView) list.getChildAt(0).findViewById(R.id.hotcityitem_1);
		assertEquals("北京", hot.getText().toString());
		// the located city in the header
		city.setCurrentCity("上海");
		assertEquals("上海", ((TextView) list.getChildAt(0).findViewById(R.id.city_current)).getText().toString());

		// the letter bar lands on the letter's first city, which carries the group title
		touchLetter(city, 'C');
		View top = topRow(city);
		assertEquals("长沙", name(top));
		assertEquals("C", ((TextView) top.findViewById(R.id.cityitem_title)).getText().toString());
		touchLetter(city, '#');
		assertEquals("", name(topRow(city)));

		// a row's city is kept for the app and returned to the caller
		int pos = list.getHeaderViewsCount() + 2;
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		assertTrue(city.isFinishing());
		CityInfo picked = (CityInfo) shadowOf(city).getResultIntent().getSerializableExtra(CityActivity.KEY_CITYINFO);
		assertEquals("长沙", picked.getName());
		NorlanoApp app = (NorlanoApp) city.getApplication();
		assertEquals(18, app.getCurrentCityID());
		assertEquals("长沙", app.getCurrentCityName());
	}

	@Test
	public void quickBarFollowsTheReloadedList() throws Exception {
		OffLineUtil.saveJons2DB("JSON_CITYINFO", OLD_CITIES);
		CountDownLatch hold = holdTasks();
		CityActivity city;
		try {
			city = openCities();
			// the kept list shows first, and the bar is used on it
			ListView list = (ListView) city.findViewById(R.id.city_list);
			assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
			touchLetter(city, 'D');
		} finally {
			hold.countDown();
		}
		final ListView list = (ListView) city.findViewById(R.id.city_list);
		waitFor(() -> list.getAdapter().getCount() > 20);
		touchLetter(city, 'D');
		assertEquals("东莞", name(topRow(city)));
	}
}
