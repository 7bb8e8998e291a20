/*
 * The older fastjson advert response: result tells whether the call succeeded and picturesinfo
 * holds the adverts; a missing list stays null, so check it as well as result before showing
 * pictures.
 */
package com.norlano.model.result;

import com.norlano.model.PictureInfo;

import java.util.List;

/**
 * url_getpictures 的返回（fastjson）：result、picturesinfo。
 */
public class RE_Pictures {
	private boolean result;
	private List<PictureInfo> picturesinfo;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public List<PictureInfo> getPicturesinfo() {
		return picturesinfo;
	}

	public void setPicturesinfo(List<PictureInfo> picturesinfo) {
		this.picturesinfo = picturesinfo;
	}
}
