/*
 * Looks up a bitmap by URL in the shared soft-reference map. On a miss, it reads the file named by
 * FileUtils.getFName from the SD folder and stores the result in the map.
 */
package com.norlano.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 从内存缓存或SD卡中获取图片
 */
public class PicManager {

	private FileUtils fUtils = new FileUtils();
	private Map<String, SoftReference<Bitmap>> imgCache ;
	private Context context ;
	
	public PicManager(Context context, Map<String, SoftReference<Bitmap>> imgCache){
		this.context = context;
		this.imgCache = imgCache;
	}

	public Bitmap getFromCache(String url) {
		Bitmap bit = null;
		if (imgCache.containsKey(url)) {
			// The lock covers only this read; the put on a miss happens outside it.
			synchronized (imgCache) {
				SoftReference<Bitmap> bitReference = imgCache.get(url);
				if (bitReference != null)
					bit = bitReference.get();
			}
		} else {
			bit = getFromSDcard(url);
			// A null bitmap is also stored. The next call then finds the key and returns null
			// without reading the disk, until ImgLoader overwrites the entry.
			imgCache.put(url, new SoftReference<Bitmap>(bit));
		}
		return bit;
	}

	private Bitmap getFromSDcard(String url) {
		String filename = fUtils.getFName(url);
		Bitmap bitmap = fUtils.ReadImgFromSDCard(context, filename);
		return bitmap;
	}
}
