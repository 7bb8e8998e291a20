/*
 * Holds only the activity passed to its constructor and offers no methods.
 */
package com.norlano.main.more.myinfo;

import com.norlano.util.ui.activity.BaseActivity;

public class DetailAdapterHelper {

	private BaseActivity context = null;

	public DetailAdapterHelper(BaseActivity context) {
		this.context = context;
	}

}
