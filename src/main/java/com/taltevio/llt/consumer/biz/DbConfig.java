/*
 * Persists login session, device and app settings in a private SharedPreferences file named
 * "config", with a getter and setter for each key. Constructing an instance seeds defaults through
 * init whenever the stored system version is 0, which is the case on first run or after clear.
 * Token, mobile, incubator id, avatar and the two coordinates are stored Base64-encoded and
 * decoded on read, giving "" when decoding fails; other values are stored as given. Every setter
 * commits on its own, so updateUserInfo writes each field in a separate synchronous commit.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.UserResponse;
import com.kanguo.library.utils.BASE64;

/**
 * 本地数据缓存类
 */
public class DbConfig {

	/**
	 * All accessors go through this handle. clear and init look up the same file again by DB_NAME,
	 * and within one process that lookup returns the same preferences.
	 */
	private SharedPreferences preferences;
	private final String DB_NAME = "config";
	private Context context;

	/**
	 * Cheap to construct repeatedly: once the file has been seeded, init finds a non-zero version
	 * and writes nothing.
	 */
	public DbConfig(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		init();
	}

	/**
	 * A null bean means logout. That path also resets the protocol agreement, which the non-null
	 * path leaves unchanged. The non-null path writes user_type from bean.member_type.
	 */
	public void updateUserInfo(UserResponse bean) {
		if (bean != null) {
			setPassword(bean.password);
			setUserMobile(bean.mobile);
			setUserId(bean.id);
			setToken(bean.token);
			setUserName(bean.name);
			// The incubator id goes through the Base64 setter, while the company id and company
			// name are stored as plain text.
			setIncubator_id(bean.incubator_id);
			setReal_name(bean.real_name);
			setCompany_id(bean.company_id);
			setUser_type(bean.member_type);
			setCompany_name(bean.company_name);
			setSex(bean.sex);
			setUserAvatar(bean.head_pic);
		} else {
			// The cleared values match the getters' defaults, for example sex "0" and user type 0.
			setPassword("");
			setUserMobile("");
			setUserId("");
			setToken("");
			setUserName("");
			setReal_name("");
			setUserAvatar("");
			setIncubator_id("");
			setCompany_id("");
			setCompany_name("");
			setSex("0");
			setUser_type(0);
			setIsAgreeProtocol(false);
		}
	}

	/**
	 * Removes every key, including the version marker, so the next DbConfig constructed re-seeds
	 * all defaults through init.
	 */
	public void clear() {
		SharedPreferences dbPreferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = dbPreferences.edit();
		editor.clear();
		editor.commit();
	}

	private void init() {
		// A version of 0 means the key is missing. Build.VERSION.SDK_INT, stored below, is never
		// 0, so this branch runs only once for each fresh file.
		if (preferences.getInt(Constants.SYS_VERSION, 0) == 0) {
			SharedPreferences dbPreferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = dbPreferences.edit();
			// Wipes any leftover keys first, so after this commit the file holds exactly the
			// seeded keys.
			editor.clear();
			editor.putInt(Constants.SYS_VERSION, Build.VERSION.SDK_INT);
			editor.putString(Constants.ANDROID_ID,
					Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			editor.putInt(Constants.IGNORE_VERSION_CODE, 0);
			editor.putBoolean(Constants.IS_FIRST, true);
			editor.putBoolean(Constants.IS_BACK, true);

			// Screen size and density are captured once here. getWidth, getHeight and getDensity
			// return these seeded values and fall back to 480, 800 and 1.5 only if the keys are
			// missing.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			editor.putInt(Constants.WIDTH, dm.widthPixels);
			editor.putInt(Constants.HEIGHT, dm.heightPixels);

			editor.putInt(Constants.USER_TYPE, 0);
			editor.putFloat(Constants.DENSITY, dm.density);
			editor.putInt(Constants.NETWORK_MODE, 0);
			editor.putBoolean(Constants.AUTO_SHARE, false);
			editor.putString(Constants.USER_ID, "");
			editor.putString(Constants.USER_NAME, "");
			editor.putString(Constants.PASSWORD, "");
			editor.putString(Constants.MOBILE, "");
			editor.putString(Constants.SYNC_MD5, "");
			editor.putString(Constants.SHOP_TITLE_NAME, "");
			editor.putString(Constants.SHOP_ID, "");
			editor.putString(Constants.SHOP_URL, "");
			editor.putString("alipay", "");
			editor.putString("WX", "");
			editor.putBoolean(Constants.IS_BEEP_NOTICE, true);
			editor.putBoolean(Constants.IS_AGREE_PROTOCOL, false);
			editor.putInt(Constants.REQUESTE_DURING_TIME, 5);
			// The commit is synchronous, so the defaults are on disk before the constructor
			// returns.
			editor.commit();
		}
	}

	public void setUserAvatar(String avatar) {
		SharedPreferences.Editor editor = preferences.edit();
		// A null or empty avatar is stored as "". Otherwise the bytes in the platform default
		// charset are encoded, and getUserAvatar decodes them with that same charset.
		if (avatar == null || "".equals(avatar)) {
			editor.putString(Constants.AVATAR, "");
		} else {
			try {
				editor.putString(Constants.AVATAR, new String(BASE64.encode(avatar.getBytes())));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
			}
		}
		editor.commit();
	}

	public String getUserAvatar() {
		String avatar = preferences.getString(Constants.AVATAR, "");
		// An empty stored value is returned unchanged, without trying to decode it.
		if (!"".equals(avatar)) {
			try {
				avatar = new String(BASE64.decode(avatar));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				avatar = "";
			}
		}
		return avatar;
	}

	public int getSysVersion() {
		return preferences.getInt(Constants.SYS_VERSION, 0);
	}

	public String getAndroidId() {
		// This fallback is returned only when init has not stored the device's ANDROID_ID.
		return preferences.getString(Constants.ANDROID_ID, "!!@#$%^");
	}

	/**
	 * 获取忽略更新的版本号
	 */
	public int getVersionIgnoreCode() {
		return preferences.getInt(Constants.IGNORE_VERSION_CODE, 0);
	}

	/**
	 * 设置忽略更新的版本号
	 */
	public void setVersionIgnoreCode(int versionCode) {
		Editor editor = preferences.edit();
		editor.putInt(Constants.IGNORE_VERSION_CODE, versionCode);
		editor.commit();
	}

	public Boolean getIsFirst() {
		// Returns false if the key is absent, even though init seeds it as true.
		return preferences.getBoolean(Constants.IS_FIRST, false);
	}

	public void setIsFirst(Boolean b) {
		Editor editor = preferences.edit();
		editor.putBoolean(Constants.IS_FIRST, b);
		editor.commit();
	}

	public Boolean getIsBack() {
		return preferences.getBoolean(Constants.IS_BACK, true);
	}

	public void setIsBack(Boolean b) {
		Editor editor = preferences.edit();
		editor.putBoolean(Constants.IS_BACK, b);
		editor.commit();
	}

	public int getWidth() {
		// Returns 480 only when the seeded width is missing; getHeight and getDensity fall back
		// the same way.
		return preferences.getInt(Constants.WIDTH, 480);
	}

	public int getHeight() {
		return preferences.getInt(Constants.HEIGHT, 800);
	}

	public float getDensity() {
		return preferences.getFloat(Constants.DENSITY, 1.5f);
	}

	public int getNetworkMode() {
		return preferences.getInt(Constants.NETWORK_MODE, 0);
	}

	public void setNetworkMode(int mode) {
		Editor editor = preferences.edit();
		editor.putInt(Constants.NETWORK_MODE, mode);
		editor.commit();
	}

	public String getUserId() {
		return preferences.getString(Constants.USER_ID, "");
	}

	public void setReal_name(String realName) {
		Editor editor = preferences.edit();
		editor.putString(Constants.REAL_NAME, realName);
		editor.commit();
	}

	public void setUser_type(int userType) {
		Editor editor = preferences.edit();
		editor.putInt(Constants.USER_TYPE, userType);
		editor.commit();
	}

	public String getReal_name() {
		return preferences.getString(Constants.REAL_NAME, "");
	}

	public int getUser_type() {
		return preferences.getInt(Constants.USER_TYPE, 0);
	}

	public void setUserId(String id) {
		Editor editor = preferences.edit();
		editor.putString(Constants.USER_ID, id);
		editor.commit();
	}

	public String getUserName() {
		return preferences.getString(Constants.USER_NAME, "");
	}

	/**
	 * Sex is stored as a string, and "0" is both the default and the value written on logout.
	 */
	public String getSex() {
		return preferences.getString(Constants.USER_SEX, "0");
	}

	public void setUserName(String user_name) {
		Editor editor = preferences.edit();
		editor.putString(Constants.USER_NAME, user_name);
		editor.commit();
	}

	public void setSex(String sex) {
		Editor editor = preferences.edit();
		editor.putString(Constants.USER_SEX, sex);
		editor.commit();
	}

	public void setLogType(int type){
		Editor editor = preferences.edit();
		// Uses a literal key that init does not seed, so getLogType returns 0 until this is
		// called.
		editor.putInt("log_type", type);
		editor.commit();
	}

	public int getLogType(){
		return preferences.getInt("log_type", 0);
	}

	public String getCompany_name() {
		return preferences.getString("company_name", "");
	}

	public void setCompany_name(String company_name) {
		Editor editor = preferences.edit();
		// The company name also uses a literal key that init does not seed, and it is stored
		// unencoded.
		editor.putString("company_name", company_name);
		editor.commit();
	}

	public String getPassword() {
		// setPassword keeps no password, so this reads ""; a decode failure yields "".
		String ret = preferences.getString(Constants.PASSWORD, "");
		if (!TextUtils.isEmpty(ret)) {
			try {
				ret = new String(BASE64.decode(ret));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				ret = "";
			}
		}
		return ret;
	}

	public void setPassword(String pwd) {
		Editor editor = preferences.edit();
		// The password is not kept on the device (the token stands for the signed-in user), so ""
		// is stored whatever pwd is, which also wipes one stored before.
		editor.putString(Constants.PASSWORD, "");
		editor.commit();
	}

	public String getUserMobile() {
		// Decodes the value written by setUserMobile. An empty or undecodable value yields "".
		String ret = preferences.getString(Constants.MOBILE, "");
		if (!TextUtils.isEmpty(ret)) {
			try {
				ret = new String(BASE64.decode(ret));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				ret = "";
			}
		}
		return ret;
	}

	public void setUserMobile(String mobile) {
		Editor editor = preferences.edit();
		// Null or empty input stores "", the same value that logout writes.
		if (!TextUtils.isEmpty(mobile)) {
			try {
				editor.putString(Constants.MOBILE, new String(BASE64.encode(mobile.getBytes())));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
			}
		} else {
			editor.putString(Constants.MOBILE, "");
		}
		editor.commit();
	}

	public String getToken() {
		String ret = preferences.getString(Constants.TOKEN, "");
		if (!TextUtils.isEmpty(ret)) {
			try {
				ret = new String(BASE64.decode(ret));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				ret = "";
			}
		}
		return ret;
	}

	public void setToken(String token) {
		Editor editor = preferences.edit();
		// The token is stored Base64-encoded. HttpBizBase keeps its own cached copy, so a new
		// token written here reaches requests only after resetToken, or while that cache is empty.
		if (!TextUtils.isEmpty(token)) {
			try {
				editor.putString(Constants.TOKEN, new String(BASE64.encode(token.getBytes())));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
			}
		} else {
			editor.putString(Constants.TOKEN, "");
		}
		editor.commit();
	}

	public void setIncubator_id(String incubatorId) {
		Editor editor = preferences.edit();
		if (!TextUtils.isEmpty(incubatorId)) {
			try {
				editor.putString(Constants.INCUBATOR_ID, new String(BASE64.encode(incubatorId.getBytes())));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
			}
		} else {
			editor.putString(Constants.INCUBATOR_ID, "");
		}
		editor.commit();
	}

	public String getIncubator_id() {
		String ret = preferences.getString(Constants.INCUBATOR_ID, "");
		if (!TextUtils.isEmpty(ret)) {
			try {
				ret = new String(BASE64.decode(ret));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				ret = "";
			}
		}
		return ret;
	}

	public String getDeviceId() {
		return preferences.getString(Constants.DEVICE_ID, "");
	}

	public void setDeviceId(String id) {
		Editor editor = preferences.edit();
		editor.putString(Constants.DEVICE_ID, id);
		editor.commit();
	}

	public String getCompany_id() {
		return preferences.getString(Constants.COMPANY_ID, "");
	}

	public void setCompany_id(String company_id) {
		Editor editor = preferences.edit();
		editor.putString(Constants.COMPANY_ID, company_id);
		editor.commit();
	}

	public void setUser_longitude(String user_longitude){
		Editor editor = preferences.edit();
		// Longitude and latitude are kept as strings and encoded like the token; "" means no
		// position is stored.
		if (!TextUtils.isEmpty(user_longitude)) {
			try {
				editor.putString(Constants.UER_LONGITUDE, new String(BASE64.encode(user_longitude.getBytes())));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
			}
		} else {
			editor.putString(Constants.UER_LONGITUDE, "");
		}
		editor.commit();
	}

	public String getUser_longitude() {
		String ret = preferences.getString(Constants.UER_LONGITUDE, "");
		if (!TextUtils.isEmpty(ret)) {
			try {
				ret = new String(BASE64.decode(ret));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				ret = "";
			}
		}
		return ret;
	}

	public void setUser_latitude(String user_latitude) {
		Editor editor = preferences.edit();
		if (!TextUtils.isEmpty(user_latitude)) {
			try {
				editor.putString(Constants.UER_LATITUDE, new String(BASE64.encode(user_latitude.getBytes())));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
			}
		} else {
			editor.putString(Constants.UER_LATITUDE, "");
		}
		editor.commit();
	}

	public String getUser_latitude() {
		String ret = preferences.getString(Constants.UER_LATITUDE, "");
		if (!TextUtils.isEmpty(ret)) {
			try {
				ret = new String(BASE64.decode(ret));
			} catch (Exception e) {
				Log.e("config", e.getMessage());
				ret = "";
			}
		}
		return ret;
	}

	public Boolean getIsAgreeProtocol() {
		// Returns false until set, and updateUserInfo(null) resets it to false.
		return preferences.getBoolean(Constants.IS_AGREE_PROTOCOL, false);
	}

	public void setIsAgreeProtocol(Boolean b) {
		Editor editor = preferences.edit();
		editor.putBoolean(Constants.IS_AGREE_PROTOCOL, b);
		editor.commit();
	}
}
