/*
 * Stand-in for the JPush SDK's InstrumentedActivity (not served by any registry): the Activity base
 * class that util BaseActivity extends. It adds nothing to android.app.Activity; the page calls
 * JPushInterface.onResume/onPause itself.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
