/*
 * Loads a bitmap by URL in three stages. First it checks the soft-reference memory map shared with
 * PicManager, then the SD-card copy through PicManager, then the network. After a network miss,
 * download saves the file, the image is fetched again and decoded, and the result goes into the
 * map. Any exception is swallowed, returning whatever bitmap was obtained, possibly null.
 */
package com.norlano.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImgLoader {
	
	// 实例化操作图片的类
	private PicManager pm;
	private FileUtils fuUtils;
	private DownLoad dl;
	/**
	 * This same map instance is read and written by PicManager. The garbage collector may clear a
	 * soft reference, after which the lookup yields null and the image is fetched again.
	 */
	final Map<String, SoftReference<Bitmap>> imgCache = new HashMap<String, SoftReference<Bitmap>>();
	private Context context;
	
	public ImgLoader(Context context){
        pm = new PicManager(this.context, imgCache);
        fuUtils = new FileUtils();
        dl = new DownLoad();
        this.context = context;
	}
	
    public Bitmap loadImg( final String url) {
    	Bitmap bitmap = null;
        try {
			bitmap = pm.getFromCache(url);
			if (bitmap == null) {
				System.out.println("ImgLoader--->from net");
				String fname = fuUtils.getFName(url);
				// When the image is not on disk, it is requested twice: once to save it and once
				// more to decode it.
				dl.download(url, fname);
				InputStream in = dl.getInput(url);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) in.close();
				}
				imgCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		} catch (Exception e) {
		}
    	return bitmap;
    }
    
}
