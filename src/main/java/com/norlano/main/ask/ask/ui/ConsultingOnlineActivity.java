/*
 * Screen that only sets its title and a back button; initBody returns null, so it supplies no body
 * view.
 */
package com.norlano.main.ask.ask.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.util.ui.activity.RootActivity;

public class ConsultingOnlineActivity extends RootActivity{

	@Override
	public View initBody(Bundle savedInstanceState) {
		setTitle(R.string.pmd_consulting_title);
		addLeftBtn(getBackBtnBg());
		return null;
	}

	@Override
	public void dispose() {
		
	}

}
