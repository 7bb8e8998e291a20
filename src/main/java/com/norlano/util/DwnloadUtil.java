/*
 * Queues a file download with Android's DownloadManager and returns the id that enqueue assigns,
 * or -1 when the download service cannot be obtained. The saved file is named after the URL's last
 * path segment, and its MIME type is looked up from the URL's extension. Where the file is saved
 * depends on whether external storage is mounted.
 */
package com.norlano.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

public class DwnloadUtil {
	/**
	 * 方法名称:startDownloadManager 
	 * 功能描述:使用DownloadManager在后台下载文件
	 * 参数:@param mcontext
	 * 参数:@param url
	 * 参数:@param notifytitle
	 * 参数:@param description
	 * 参数:@return 下载任务id，无法获取DownloadManager时返回-1
	 * 参数:@throws Exception
	 */
	public static long startDownloadManager(Context mcontext,String url,String notifytitle,String description) throws Exception {
		long mDownloadId = -1;
		DownloadManager downloadManager = (DownloadManager) mcontext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if (downloadManager != null) {
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			request.setTitle(notifytitle);
			
			MimeTypeMap mimetype = MimeTypeMap.getSingleton();
			// MimeTypeMap returns null for an unknown or missing extension, so the request may
			// carry no MIME type.
			String mimetypestr=mimetype.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
			
			request.setMimeType(mimetypestr);
			String downpath=url.substring(url.lastIndexOf("/")+1);
			
			// Mounted storage saves into the public external directory; otherwise the file goes
			// under this app's external files Downloads directory.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				request.setDestinationInExternalPublicDir(
						"",
						downpath);	
			}else{
				request.setDestinationInExternalFilesDir(mcontext,
				Environment.DIRECTORY_DOWNLOADS, downpath);
			}
			
			request.setVisibleInDownloadsUi(true);
			request.setDescription(description);
			//android version >=11用来控制status bar
			int sdkint=DeviceUtil.getSDKVersion();
			if(sdkint>=11)
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// enqueue returns at once and the download runs in the background; keep the id to
			// query or cancel the task later.
			mDownloadId = downloadManager.enqueue(request);

			return mDownloadId;
		} else {
			return -1;
		}
	}

}
