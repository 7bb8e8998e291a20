/*
 * A process-wide singleton that holds a boolean "input profile" flag in the preference file
 * "setting.xml", read and written through SPFUtil with the Setting enum as the key type.
 */
package com.norlano.main.tools;

import android.content.Context;

import com.norlano.util.SPFUtil;

public class NorlanoSpfManager
{
	enum Setting
	{
		KEY_INPUTPROFILE
	};
	
	private static NorlanoSpfManager instance = null;
	private final String				SPF_SETTING	= "setting.xml";
	
	private SPFUtil<Setting>			norlanoSpf	= null;
	private Context						context		= null;
	
	private NorlanoSpfManager(Context c)
	{
		context = c;
		norlanoSpf = new SPFUtil<Setting>(context, SPF_SETTING);
	}
	
	/**
	 * Lazily created, so the first caller's context is the one kept. This check is not
	 * synchronized.
	 */
	public static NorlanoSpfManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new NorlanoSpfManager(context);
		}
		return instance;
	}
	
	public boolean isInputProfile()
	{
		// Reads false until setInputProfileStatus has stored a value.
		return norlanoSpf.getBoolean(Setting.KEY_INPUTPROFILE, false);
	}
	
	public void setInputProfileStatus(boolean isInputed)
	{
		norlanoSpf.putBoolean(Setting.KEY_INPUTPROFILE, isInputed);
	}
}
