/*
 * Shows a two-item chooser for camera or album. The choice arrives in callback, which starts the
 * matching capture through TakePhotoUtil with REQCODE_CAMERA or REQCODE_ALBUM, codes the receiving
 * onActivityResult must check. For the camera, the target file path is kept in the static
 * photoPath. When the activity has a parent, the parent launches the request.
 */
package com.norlano.util.ui;

import android.app.Activity;

import com.norlano.R;
import com.norlano.util.CacheManager;
import com.norlano.util.TakePhotoUtil;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.RootActivity;
import com.norlano.util.ui.dialog.ChooseDialog;

import java.util.ArrayList;

public class TakePhotoDialog implements ICallback{

	private final int REQCODE_SHOWDIALOG = 40;
	private RootActivity activity = null;
	
	public final static int REQCODE_CAMERA = 100;//调拍照
	public final static int REQCODE_ALBUM = 101;//相册选择
	public final static int REQCODE_CROP = 102;//裁切
	/**
	 * Static and shared by all instances; only the camera choice sets it.
	 */
	public static String photoPath = null;//图片地址
	
	public TakePhotoDialog(RootActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void show(){
		initUI();
	}
	
	private void initUI(){
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.add(activity.getString(R.string.self_title_camera));
		itemList.add(activity.getString(R.string.self_title_album));
		// REQCODE_SHOWDIALOG is passed as the callback type so callback can recognise this
		// chooser's answer.
		ChooseDialog chooseDialog = new ChooseDialog(activity, REQCODE_SHOWDIALOG, itemList, this);
		chooseDialog.show(activity.getContainerView());
	}

	@Override
	public void callback(int callbackType, Object... params) {
		if(callbackType == REQCODE_SHOWDIALOG){
			if(params != null && params.length > 0 && params[0] instanceof Integer){
				int which = (Integer)params[0];
				// Index 0 and index 1 follow the order of itemList: camera first, then album.
				if(which == 0){
					photoPath = CacheManager.getPhotoPath();
					if(activity.getParent() != null){
						Activity target = activity.getParent();
						TakePhotoUtil.takePhotoByCamera(target, photoPath, REQCODE_CAMERA);
					}else{
						TakePhotoUtil.takePhotoByCamera(activity, photoPath, REQCODE_CAMERA);
					}
				}else if(which == 1){
					if(activity.getParent() != null){
						Activity target = activity.getParent();
						TakePhotoUtil.takePhotoAlbum(target, REQCODE_ALBUM);
					}else{
						TakePhotoUtil.takePhotoAlbum(activity, REQCODE_ALBUM);
					}
				}
			}
		}
	}
}
