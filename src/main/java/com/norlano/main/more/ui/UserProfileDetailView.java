/*
 * Holds the editable profile form inside the profile screen: four text fields plus four section
 * views added to the container in a fixed order. refreshDetail pushes a UserProfile into every
 * field and section; checkInput asks each section to validate; getCurrentData gathers the
 * sections' working copies and the text fields into a new UserProfile. The screen calls
 * refreshDetail whenever new data arrives and calls checkInput before getCurrentData on save.
 */
package com.norlano.main.more.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.myinfo.ui.AnamnesisInfoView;
import com.norlano.main.more.myinfo.ui.CurrentPregnancyView;
import com.norlano.main.more.myinfo.ui.FMHInfoView;
import com.norlano.main.more.myinfo.ui.PrePregnancyView;
import com.norlano.main.more.ui.bean.UserProfile;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.dialog.CAlertDialog;

import java.util.HashMap;

public class UserProfileDetailView {

	/**
	 * Owning screen, used as context for the sections and the dialog, and finished by the dialog's
	 * negative button.
	 */
	private UserProfileActivity context = null;
	private LinearLayout rootLayout = null;
	private View parentView = null;

	private EditText nameEt = null;
	private EditText ageEt = null;
	private EditText telEt = null;
	private EditText codeEt = null;

	private CurrentPregnancyView currentPregnancyView = null;
	private PrePregnancyView prePregnancyView = null;
	private AnamnesisInfoView anamnesisInfoView = null;
	private FMHInfoView fmhInfoView = null;

	/**
	 * Seed profile given at construction; getCurrentData copies its user ID, city and date, and
	 * refreshDetail never replaces it.
	 */
	private UserProfile userProfile = null;

	private boolean isModify = false;

	public UserProfileDetailView(UserProfileActivity parent, View parentView, UserProfile userProfile) {
		context = parent;
		this.parentView = parentView;
		this.userProfile = userProfile;

		initial();
	}

	private void initial() {
		// Sections are appended after whatever this container already holds in the layout.
		rootLayout = (LinearLayout) parentView.findViewById(R.id.userprofile_container);

		nameEt = (EditText) parentView.findViewById(R.id.userprofile_name);
		ageEt = (EditText) parentView.findViewById(R.id.userprofile_age);
		telEt = (EditText) parentView.findViewById(R.id.userprofile_tel);
		codeEt = (EditText) parentView.findViewById(R.id.userprofile_code);

		// Each section spans the container's width and takes its own height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 当前孕期
		if (currentPregnancyView == null) {
			currentPregnancyView = new CurrentPregnancyView(context);
			rootLayout.addView(currentPregnancyView.getBasicInfoView(), lp);
		}
		// 前次孕期
		if (prePregnancyView == null) {
			prePregnancyView = new PrePregnancyView(context);
			rootLayout.addView(prePregnancyView.getBasicInfoView(), lp);
		}
		// 既往史
		if (anamnesisInfoView == null) {
			anamnesisInfoView = new AnamnesisInfoView(context);
			rootLayout.addView(anamnesisInfoView.getBasicInfoView(), lp);
		}
		// 家族史
		if (fmhInfoView == null) {
			fmhInfoView = new FMHInfoView(context);
			rootLayout.addView(fmhInfoView.getBasicInfoView(), lp);
		}

		// Fills the form straight away, so all four sections must already exist.
		refreshDetail(userProfile, true);
	}

	/**
	 * Shows the save prompt when isModify is set; returns false in every case.
	 */
	public boolean back() {
		if (isModify) {
			showConfirmTip();
		}
		return false;
	}

	private void showConfirmTip() {
		CAlertDialog dialog = new CAlertDialog(context, "温馨提示", "是否需要保存改动的数据",
				context.getResources().getString(R.string.label_ok), context.getResources().getString(R.string.label_cancel)) {
			@Override
			public void onRespPositive() {
				ViewHelper.showToast(UserProfileDetailView.this.context, "Call save");
			}

			@Override
			public void onRespNegative() {
				// Discards changes by clearing the flag, then closes the screen.
				UserProfileDetailView.this.isModify = false;
				UserProfileDetailView.this.context.finish();
			}

			@Override
			public void onRespCancel() {
				// Dismissing the dialog is handled the same as the positive button.
				onRespPositive();
			}
		};
		dialog.show();
	}

	/**
	 * Name, age and phone come from the current-pregnancy part; when that part is null these three
	 * fields keep their old text, but the code and every section are still refreshed, each section
	 * receiving its own part, possibly null.
	 */
	public void refreshDetail(UserProfile temp, boolean enable) {
		if (temp.getCurrentPregnancy() != null) {
			nameEt.setText(StringUtil.f(temp.getCurrentPregnancy().getName()));
			ageEt.setText(StringUtil.f(temp.getCurrentPregnancy().getAge()));
			telEt.setText(StringUtil.f(temp.getCurrentPregnancy().getTel()));
		}
		codeEt.setText(StringUtil.f(temp.getCode()));
		currentPregnancyView.refreshDetail(temp.getCurrentPregnancy(), enable);
		prePregnancyView.refreshDetail(temp.getPrePregnancy(), enable);
		anamnesisInfoView.refreshDetail(temp.getAnamnesisInfo(), enable);
		fmhInfoView.refreshDetail(temp.getFmhInfo(), enable);
	}

	public LinearLayout getDetailView() {
		return rootLayout;
	}

	/**
	 * Merges the four sections' maps in order, so on a duplicate key a later section's value wins
	 * over an earlier one.
	 */
	private HashMap<String, String> buildDetailCondit(boolean edit) {
		HashMap<String, String> map = new HashMap<String, String>(0);

		map.putAll(currentPregnancyView.buildDetailCondit(edit));
		map.putAll(prePregnancyView.buildDetailCondit(edit));
		map.putAll(anamnesisInfoView.buildDetailCondit(edit));
		map.putAll(fmhInfoView.buildDetailCondit(edit));

		return map;
	}

	public UserProfile getCurrentData() {
		// The returned map is discarded, so only what this call does inside the sections matters
		// here.
		buildDetailCondit(true);
		UserProfile up = new UserProfile();
		up.setUserID(userProfile.getUserID());
		up.setAnamnesisInfo(anamnesisInfoView.getTempPregnancyInfo());
		up.setCurrentPregnancy(currentPregnancyView.getTempPregnancyInfo());
		up.setPrePregnancy(prePregnancyView.getTempPregnancyInfo());
		up.setFmhInfo(fmhInfoView.getTempPregnancyInfo());

		up.setCity(userProfile.getCity());
		up.setLastYueJingDate(userProfile.getLastYueJingDate());
		up.setCode(StringUtil.f(codeEt.getText().toString()));

		// The text fields above overwrite name, age, phone and code in the current-pregnancy part;
		// getTempPregnancyInfo must return non-null there, or these lines throw a
		// NullPointerException.
		up.getCurrentPregnancy().setAge(StringUtil.f(ageEt.getText().toString()));
		up.getCurrentPregnancy().setTel(StringUtil.f(telEt.getText().toString()));
		up.getCurrentPregnancy().setName(StringUtil.f(nameEt.getText().toString()));
		up.getCurrentPregnancy().setCode(StringUtil.f(codeEt.getText().toString()));

		return up;
	}

	/**
	 * Sections are checked in order and && stops at the first non-empty message; no message is
	 * shown from here.
	 */
	public boolean checkInput() {
		String tip = currentPregnancyView.checkInputs();
		return StringUtil.isEmpty(tip)
				&& StringUtil.isEmpty(prePregnancyView.checkInputs())
				&& StringUtil.isEmpty(anamnesisInfoView.checkInputs())
				&& StringUtil.isEmpty(fmhInfoView.checkInputs());
	}

}
