/*
 * File helpers. Instance methods resolve names inside the fixed folder "/sdcard/norlano/", and
 * static methods take full paths and return early on strings that StringUtil.isEmpty rejects.
 * Bitmaps are written as JPEG and read back with BitmapFactory. readFile drains a stream into
 * text, and delFile removes a file or a whole directory tree.
 */
package com.norlano.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.norlano.util.LogUtil;
import com.norlano.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 用来操作文件，包括得到存放文件的路径，对文件的创建，以及一些简单的文本方式文件的读写，不包括复杂文件格式的读写。
 */
public class FileUtils {
	// 项目目录
	private static final String sFolderName = "/sdcard/norlano/";

	/**
	 * 用来创建文件夹。根据API描述，假如文件已存在，创建文件会失败。因此，在此之前无需判断文件存在，以免增加工作量。
	 * 利用该方法创建的文件夹不需要确保父节点存在。
	 */
	public File creaPath(String Path) {
		File f = new File(sFolderName + Path);
		// mkdir creates only the last level, and its result is ignored; the File is returned
		// either way.
		f.mkdir();
		return f;
	}

	/**
	 * 用来创建文件 该方法会抛出Exception（所有异常，例如I/O异常）。注意妥善处理以不让程序死掉。
	 */
	public File creaFile(String fileName) throws Exception {
		File f = new File(sFolderName + fileName);
		// The boolean from createNewFile is ignored, so an existing file is returned unchanged;
		// I/O errors propagate to the caller.
		f.createNewFile();
		return f;
	}

	/**
	 * 用来判断文件是否存在
	 */
	public boolean isExist(String Filename) {
		File f = new File(sFolderName + Filename);
		return f.exists();
	}

	/**
	 * 将bitmap存入SDCard,strFileName包含文件名
	 */
	public void saveBtm2SDCard(Bitmap btm, String strFileName) {
		// getFName names start with "/", so "/a.jpg" gives "/sdcard/norlano///a.jpg"; File
		// collapses the repeated slashes.
		String s = sFolderName + "/" + strFileName;
		
		try {
			File dirFile = new File(sFolderName);
			if (btm == null) {
				return;
			}
			// Creates the folder tree when missing; if that fails, it only logs and writes
			// nothing.
			if (dirFile.exists() || dirFile.mkdirs()) {  
				FileOutputStream fos = new FileOutputStream(s);
				if (fos != null) {
					try {
						// Always JPEG at quality 90, whatever the source format. close runs in
						// finally even if compress or flush throws.
						btm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
						fos.flush();
					} finally {
						fos.close();
					}
				} 
	        } else{                    
	        	Log.v("qq", "mkdirs failed !!");                    
	        }                     
					 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * 根据文件名把本地图片转换为Bitmap类型
	 */
	public Bitmap ReadImgFromSDCard(Context context, String filename) {
		Bitmap bitmap = null;
		try {
			// Any failure, such as a missing file, is printed and yields null.
			FileInputStream fis = new FileInputStream(sFolderName + filename);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 从图片的链接中得到图片在本地SD卡中的名字。区分其主要信息在URL的最后“/”后面。
	 */
	public String getFName(String url) {
		int start = url.lastIndexOf("/");
		String str = url.substring(start);
		return str;
	}

    /**
     * 读取inputString字符数据 Retrieve local json file contents
     * @param input
     * @return String
     */
    public static String readFile(InputStream input){
        StringBuffer sb =new StringBuffer();
        BufferedReader br = null;
        InputStreamReader isr = null;
        String line = null;
        try {
        	isr = new InputStreamReader(input);
            br = new BufferedReader(isr);
            // Each line gets "\n", so the text always ends with a newline and "\r\n" becomes "\n".
            // The platform default charset is used. A read error is logged and the partial text is
            // returned.
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
        	if(input != null){
	            try {
	            	input.close();
				} catch (IOException e) {
				}
        	}
        	if(br != null){
	            try {
	            	br.close();
				} catch (IOException e) {
				}
        	}
        }
        return sb.toString();
    }
	
    /**
     * 创建文件夹（不会在已有同名文件是再创建）
     * @param target
     * @return boolean
     */
    public static boolean mkdirs(String target) {
    	
    	boolean result = false;
    	
    	// Returns true for any non-empty target, without checking whether mkdirs succeeded.
    	if(StringUtil.isEmpty(target)){
    		return result;
    	}
    	
		File f = new File(target);
		if(!f.exists()){
			f.mkdirs();
		}
		result = true;
    	return result;
    }

    /**
     * 判定目录是否存在
     * @param target
     * @return boolean
     */
    public static boolean exists(String target) {
    	boolean result = false;
    	
    	if(!StringUtil.isEmpty(target)){
    		File f = new File(target);
    		result = f.exists();
    	}
    	
    	return result;
    }
    
	/**
	 * 删除指定的文件或目录（级联）
	 * 
	 * @param targetPath
	 */
    public static void delFile(String targetPath) {
    	if(StringUtil.isEmpty(targetPath)){
    		return;
    	}
    	File file = new File(targetPath);
    	if(file.exists()){
    		del(file);
    	}
    }
	
	/**
	 * Depth first, so children are deleted before their directory. listFiles returns null for an
	 * unreadable directory, and then only the directory delete is tried.
	 */
	private static void del(File targetF) {
		if (targetF == null) {
			return;
		}
		if (targetF.isDirectory()) {
			File[] files = targetF.listFiles();
			if (files != null) {
				for (File f : files) {
					del(f);
				}
			}
			targetF.delete();
		} else {
			targetF.delete();
		}
	}
	
    /**
     * Skips the existence check done by the String overload; deleting a missing file just fails
     * quietly.
     */
    public static void delFile(File targetF) {
    	if(targetF != null){
    		del(targetF);
    	}
    }
    
}
