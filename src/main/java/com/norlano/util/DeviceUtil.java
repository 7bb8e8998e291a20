package com.norlano.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norlano.util.ui.activity.BaseActivity;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtil {

	/** ApiLevel：15 */
	private static final int ICE_CREAM_SANDWICH_MR1 = 15;

	private static DisplayMetrics dm = null;

	/** 中国移动 */
	public final static int OPERATOR_CHINA_MOBILE = 0;
	/** 中国联通 */
	public final static int OPERATOR_CHINA_UNICOM = 1;
	/** 中国电信 */
	public final static int OPERATOR_CHINA_TELECOM = 2;
	/** 未知 */
	public final static int OPERATOR_UNKNOWN = 3;
	/** 国外 */
	public final static int OPERATOR_FOREIGN = 4;

	/**
	 * 获取屏幕宽高
	 * 
	 * @param context
	 *            上下文
	 * @return DisplayMetrics
	 */
	public static DisplayMetrics getCurrentDisplayMetrics(
			BaseActivity context) {
		// Computed once and cached; later calls ignore the context and return the first metrics. A
		// null context before the first call returns null.
		if (DeviceUtil.dm == null && context != null) {
			DeviceUtil.dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay()
					.getMetrics(DeviceUtil.dm);
		}
		return DeviceUtil.dm;
	}

	/**
	 * <p>
	 * Description: 当前SDK版本是否为2.2及以上
	 * </p>
	 * @return 当前SDK版本号大于等于8则返回true, 否则返回false
	 */
	public static boolean isFroyoSDK() {
		return DeviceUtil.getSDKVersion() >= 8;
	}

	/**
	 * <p>
	 * Description: 当前SDK版本是否为4.0及以下
	 * </p>
	 * 
	 * @return 当前SDK版本号小于等于15则返回true, 否则返回false
	 */
	public static boolean isIceCreamSandwichSDK() {
		return DeviceUtil.getSDKVersion() <= ICE_CREAM_SANDWICH_MR1;
	}

	/**
	 * <p>
	 * Description: 获取IMEI
	 * </p>
	 * @param context 上下文
	 * @return String IMEI
	 */
	public static String getIMEI(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getDeviceId();
	}

	/**
	 * <p>
	 * Description: 获取IMSI
	 * </p>
	 * @param context 上下文
	 * @return IMSI
	 */
	public static String getIMSI(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getSubscriberId();
	}

	/**
	 * <p>
	 * Description: 获取当前APN设置属性
	 * </p>
	 * @param context 上下文
	 * @return Cursor APN属性游标, 获取部分APN属性字段请参考
	 * android.provider.Telephony.Carriers(android.provider.Telephony类的内部类)
	 */
	public static Cursor getCurrentApn(Context context) {
		return context.getContentResolver().query(
				Uri.parse("content://telephony/carriers/preferapn"), null,
				null, null, null);
	}

	/**
	 * <p>
	 * Description: 获取当前APN设置的代理
	 * </p>
	 * 
	 * @param context 上下文
	 * @return Proxy 当前APN设置的代理, 有可能不存在, 因此有可能返回null
	 */
	public static Proxy getApnProxy(Context context) {
		Proxy proxy = null;
		NetworkInfo ni = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only looked up when Wi-Fi is not connected; on Wi-Fi the result is always null.
		if (!ni.isConnected()) { // 未使用WIFI

			try {
				// 获取当前apn设置
				Cursor c = DeviceUtil.getCurrentApn(context);
				// Only the first row of the preferred-APN cursor is read.
				if (c != null && c.getCount() > 0) {
					c.moveToFirst();
					String proxyStr = c.getString(c
							.getColumnIndex("proxy")); // 获取代理字符串
					String portStr = c.getString(c
							.getColumnIndex("port")); // 获取端口
					c.close();
					// Missing or empty host or port means no proxy. A non-numeric port throws
					// NumberFormatException, caught below, leaving null.
					if (proxyStr != null && !proxyStr.equals("") && portStr != null
							&& !portStr.equals("")) {
						// 创建代理
						if (DeviceUtil.isIpAddress(proxyStr)) {
							proxy = new Proxy(Proxy.Type.HTTP,
									InetSocketAddress.createUnresolved(
											proxyStr,
											Integer.valueOf(portStr)));
						} else {
							proxy = new Proxy(Proxy.Type.HTTP,
									new InetSocketAddress(proxyStr, Integer
											.valueOf(portStr)));
						}
					}
				} else {
					if (c != null) {
						c.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return proxy;
	}

	/**
	 * <p>
	 * Description: 是否是Ip地址
	 * </p>
	 * 
	 * @param host 域名或者ip串
	 * @return boolean 如果是一个ip返回true 否则返回false
	 */
	public static boolean isIpAddress(String host) {
		boolean ip = true;
		int colons = 0;
		int dots = 0;
		for (int i = 0; i < host.length(); ++i) {
			char c = host.charAt(i);
			if (c == ':') {
				colons++;
				continue;
			}
			if (c == '.') {
				dots++;
				continue;
			}
			c = Character.toUpperCase(c);
			if ((c < '0' || c > '9') && (c < 'A' || c > 'F')) {
				ip = false;
				break;
			}
		}
		if (ip) {
			if (dots != 3 && colons < 2) {
				ip = false;
			}
		}
		return ip;
	}

	/**
	 * <p>
	 * Description: 获取当前网络类型
	 * </p>
	 * @param mContext 上下文
	 * @return one of ConnectivityManager.TYPE_MOBILE or ConnectivityManager.TYPE_WIFI, or -1 if no network is available.
	 */
	public static int getCurrentNetworkType(Context mContext) {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		return netInfo!=null&&netInfo.isConnected()?netInfo.getType():-1;
	}


	/**
	 * <p>
	 * Description: 取得当前网路类型名称, 如cmwap, wifi等
	 * </p>
	 * @return String APN名称
	 */
	public static String getNetworkName(Context context) {
		String Val = "Unknown";
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			// Wi-Fi reports its type name; mobile reports the extra info, e.g. an APN name like
			// cmwap. Defaults are "wifi" and "mobile"; no active network gives "Unknown".
			if (ConnectivityManager.TYPE_WIFI == info.getType()) {
				Val = info.getTypeName();
				if (Val == null) {
					Val = "wifi";
				}
			} else {
				Val = info.getExtraInfo();
				if (Val == null) {
					Val = "mobile";
				}
			}
		}
		return Val;
	}

	/**
	 * <p>
	 * Description: 手机是否活着网络连接
	 * </p>
	 * @param context 上下文
	 * @return boolean true, 有，false,没有
	 */
	public static boolean hasActiveNetwork(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// Only checks that an active network exists, not that it is connected.
		return (info != null);
	}

	/**
	 * <p>
	 * Description: 判断本地是否是中国和中文
	 * </p>
	 * @return boolean true，为中国和中文.false，不是中国和文
	 */
	public static boolean isLocalSimpleChinese() {
		boolean bRet = true;
		Locale lc = Locale.getDefault();
		String countryCode = lc.getCountry();
		String languageCode = lc.getLanguage();
		// Country decides when set, so zh with a non-CN country gives false. Language counts only
		// when country is empty; both empty gives false.
		if (countryCode != null && countryCode.length() > 0) {
			if (countryCode.compareToIgnoreCase("CN") != 0) {
				bRet = false;
			}
		} else {
			if (languageCode != null && languageCode.length() > 0) {
				if (languageCode.compareToIgnoreCase("zh") != 0) {
					bRet = false;
				}
			} else {
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * <p>
	 * Description: 获取平台语言编号
	 * </p>
	 * @return String 平台语言编号
	 */
	public static String getPlatformLanguage() {
		Locale lc = Locale.getDefault();
		String countryCode = lc.getCountry();
		String languageCode = lc.getLanguage();
		String languageNum = "1"; // 平台语言编号
		// en gives "1", zh only with CN gives "31", ko gives "65"; zh outside CN and everything
		// else give "1".
		if (languageCode.equalsIgnoreCase("en")) {
			languageNum = "1";
		} else if (languageCode.equalsIgnoreCase("zh")
				&& countryCode.equalsIgnoreCase("CN")) {
			languageNum = "31";
		} else if (languageCode.equalsIgnoreCase("ko")) {
			languageNum = "65";
		} else {
			languageNum = "1";
		}
		return languageNum;
	}

	/**
	 * <p>
	 * Description: 获取国家语言
	 * </p>
	 * @return String 语言_国家
	 */
	public static String getCountryLanguage() {
		Locale lc = Locale.getDefault();
		String countryCode = lc.getCountry();
		if (TextUtils.isEmpty(countryCode)) {
			countryCode = "";
		}
		String languageCode = lc.getLanguage();
		if (TextUtils.isEmpty(languageCode)) {
			languageCode = "";
		}
		// Empty parts are kept, e.g. language "en" with no country gives "en_".
		return languageCode + "_" + countryCode;
	}

	/**
	 * <p>
	 * Description: 获取国家编号
	 * </p>
	 * @return String 国家编号, 默认中国:86
	 */
	public static String getCountryCode() {
		return "86";

	}

	/**
	 * <p>
	 * Description: 获取时区
	 * </p>
	 * @return String APP时区
	 */
	public static String getTimeZone() {
		String timeZoneString = "";

		Calendar calendar=Calendar.getInstance();
		TimeZone timeZone=calendar.getTimeZone();
		// Integer division keeps whole hours of the raw offset, truncating toward zero and
		// ignoring daylight saving: +5:30 gives "5", -3:30 gives "-3".
		int rawTimeZone=timeZone.getRawOffset()/3600000;
		timeZoneString = String.valueOf(rawTimeZone);

		if (TextUtils.isEmpty(timeZoneString)) {
			timeZoneString = "";
		}
		return timeZoneString;
	}

	/**
	 * <p>
	 * Description: 获取MCNC
	 * </p>
	 * @param context 上下文
	 * @return String MCNC,如果获取不到,则返回"00000"
	 */
	public static String getMcnc(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mcnc = tm.getNetworkOperator(); // 获取mcnc
		if(TextUtils.isEmpty(mcnc)) {
			mcnc = "00000"; // 获取不到MCNC时,返回"00000"
		}
		return mcnc;
	}

	/**
	 * <p>
	 * Description: 判断GPS是否打开
	 * </p>
	 * @param context 上下文
	 * @return boolean GPS打开则返回true， 未打开则返回false
	 */
	public static boolean isGpsEnable(Context context) {
		LocationManager loctionManager =(LocationManager) context.getSystemService(Context.LOCATION_SERVICE); // 地理位置管理
		// 判断GPS是否已经被激活
		boolean isEnable = loctionManager // 获取GPS是否打开的状态
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return isEnable;

	}

	/**
	 * <p>
	 * Description: 获取本机IP地址
	 * </p>
	 * @return String 本机IP地址
	 */
	public static String getLocalIpAddress() {
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback IPv4 address in interface enumeration order;
					// null when none exists or on any exception.
					if (!inetAddress.isLoopbackAddress()) {
						if( inetAddress instanceof Inet6Address ){
							continue;
		                }
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}


	/**
	 * <p>
	 * Description: 判断网络是否通过wifi连接
	 * </p>
	 * @param context 上下文
	 * @return boolean wifi连接则返回true， 如果不是返回false
	 */
	public static boolean isConnectedByWifi(Context context) {
		try {
			final ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);

			final android.net.NetworkInfo ni = connectivityManager
					.getActiveNetworkInfo();

			// With no active network ni is null; the resulting exception is caught and gives
			// false.
			if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * <p>
	 * Description: 取得当前运营商名称
	 * </p>
	 * @param context 上下文
	 * @return String 运营商名称
	 */
	public static String getOperatorName(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getSimOperatorName();
	}

	/**
	 * <p>
	 * Description: 获取当前连接wifi的SSID
	 * </p>
	 * @param context 上下文
	 * @return String 当前连接wifi的SSID, 获取失败时返回""
	 */
	public static String getWifiSsid(Context context) {
		String ssidApn = "";
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			ssidApn = wi.getSSID();
		} catch (Exception e) {
		}
		return ssidApn;
	}

	/**
	 * <p>
	 * Description: 判断wifi安全性
	 * </p>
	 * @param wifiSSID wifi SSDI 确认一个wifi使用"存在" 
	 * @param context 上下文
	 * @return boolean true 安全 ，false 不安全
	 */
	public static boolean isWifiSafe(Context context, String wifiSSID) {
		try {
			// Returns false only when the first scan entry with a matching SSID has empty
			// capabilities. Empty SSID, no match, or an exception all give true.
			if (!TextUtils.isEmpty(wifiSSID)) {
				WifiManager wm = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				List<ScanResult> networkList = wm.getScanResults();
				for (ScanResult network : networkList) {
					if (network.SSID != null
							&& network.SSID.equalsIgnoreCase(wifiSSID)) {
						if (TextUtils.isEmpty(network.capabilities)) {
							return false;
						} else {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * <p>
	 * Description: 判断手机飞行模式是否打开
	 * </p>
	 * @param context 上下文
	 * @return boolean true 开启，false 未开启
	 */
	public static boolean isAirplaneState(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * 获取当前SDK版本号
	 * 
	 * @return sdk版本号
	 */
	public static int getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 获取 当前应用程序版本号
	 * 
	 * @param context
	 * @return versionCode
	 */
	public static int getAppVersionCode(Context context) {
		// Stays -1 if the package is not found.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {

		}
		return versionCode;
	}

	/**
	 * 获取 当前应用程序版本名称
	 * 
	 * @param context
	 * @return VersionName
	 */
	public static String getAppVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {

		}
		return versionName;
	}

	/**
	 * 判断手机是否为高密度屏幕
	 * 
	 * @param context
	 * @return true 高密度 false 非高密度
	 */
	public static boolean isHighDensityScreens(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Exact match only; any other density, higher ones included, gives false.
		if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为超高分辨率屏幕
	 * 
	 * @param context
	 * @return true 超高分辨率 false 非超高分辨率
	 */
	public static boolean isSuperHighDensityScreens(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断手机是否插卡
	 * @param context
	 * @return false 未插卡 true已插卡
	 */
	public static boolean isSimAvailable(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		int state = telephonyManager.getSimState();

		// Every state other than absent or unknown counts as inserted.
		if (state != TelephonyManager.SIM_STATE_ABSENT
				&& state != TelephonyManager.SIM_STATE_UNKNOWN) {
			return true;
		}
		return false;
	}

	/**
	 * 判断imsi前缀
	 * 
	 * @param context
	 * @return 0 中国移动  1 中国联通  2 中国电信  3 未知  4 国外
	 */
	public static int getPhoneOperator(Context context) {
		int operator = OPERATOR_UNKNOWN;
		String imsi = DeviceUtil.getIMSI(context);
		// The first five IMSI characters are MCC plus MNC, with 460 as China's MCC. At least five
		// characters are needed, or substring throws. Unlisted 460 codes stay OPERATOR_UNKNOWN.
		if (imsi != null && !"".equals(imsi.trim())) {
			String imsi_five = imsi.substring(0, 5);
			if (imsi_five.startsWith("460")) {
				if (imsi_five.equals("46000") || imsi_five.equals("46002")
						|| imsi_five.equals("46007")) {
					// 中国移动
					operator = OPERATOR_CHINA_MOBILE;
				} else if (imsi_five.equals("46001")) {
					// 中国联通
					operator = OPERATOR_CHINA_UNICOM;
				} else if (imsi_five.equals("46003")) {
					// 中国电信
					operator = OPERATOR_CHINA_TELECOM;
				}
			} else {
				operator = OPERATOR_FOREIGN;
			}
		}

		return operator;
	}
	
	/**
	 * 根据android_id 获取device id
	 * @param context
	 * @return android_id
	 */
    public static String getDeviceId(Context context) {
        String dev_id = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
        return dev_id;
    }

}
