/*
 * Wraps one private SharedPreferences file that stores user details, cart totals and a badge count
 * as single keyed values. Each setter writes one key through the shared editor and commits at
 * once. Each getter reads the same key back and returns null, 0 or false when that key was never
 * written.
 */
package com.bradenex.application;

import android.content.Context;
import android.content.SharedPreferences;

public class PRPrefs {

	/**
	 * Name of the preferences file; changing it starts from an empty store, because earlier values
	 * stay under the old name.
	 */
	private static final String PREFS = "SMP";

	private static final String TAG = "APPrefs";

	private boolean signUpRemove;

	private boolean sgneUpScreen;

	private SharedPreferences m_prefsRead;

	private SharedPreferences.Editor m_prefsWrite;

	Context _context;

	private static final String IS_LOGIN = "IsLoggedIn";


	private static final String KEY_MOBILE_COUNTRY_CODE = "country_code";


	public PRPrefs(Context context) {
		_context = context;
		m_prefsRead = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The editor is made once and kept, so every setter shares it; commit writes synchronously
		// before returning.
		m_prefsWrite = m_prefsRead.edit();
	}

	private String stateInfor, launguage, addressID, userType, loginType;

	private String usertype,landmark;

	private String address;
	private String mobileNumber;
	private String setEmail;

	private String authToken;

	private String filePath;

	private int badgeCount;
	private int userId;
	private int status;
	private int pin;

	public void setPassword(String setPassword) {
		m_prefsWrite.putString("setPassword", setPassword);
		m_prefsWrite.commit();
	}

	public String getName() {
		return m_prefsRead.getString("setName", null);
	}

	public void setName(String setName) {
		m_prefsWrite.putString("setName", setName);
		m_prefsWrite.commit();
	}


	public void setBadgeCount(int badgeCount) {
		// The key string is "getBadgeCount" even in this setter, and the getter reads the same
		// literal, so the two must be renamed together or stored counts are lost.
		m_prefsWrite.putInt("getBadgeCount", badgeCount);
		m_prefsWrite.commit();
	}

	public int getBadgeCount() {
		// Returns 0 when no count has been stored yet.
		return m_prefsRead.getInt("getBadgeCount", 0);
	}

	public void setShipmentPrice(int setPrice) {
		m_prefsWrite.putInt("setPrice", setPrice);
		m_prefsWrite.commit();
	}

	public int getShipmentPrice() {
		return m_prefsRead.getInt("setPrice", 0);
	}

	public void setTotalAmount(String setTotalAmount) {
		m_prefsWrite.putString("setTotalAmount", setTotalAmount);
		m_prefsWrite.commit();
	}

	public String getTotalAmount() {
		return m_prefsRead.getString("setTotalAmount", null);
	}

	public void setCity(String setCity) {
		m_prefsWrite.putString("setCity", setCity);
		m_prefsWrite.commit();
	}

	public String getCity() {
		return m_prefsRead.getString("setCity", null);
	}






	public void setFirstTime(boolean isFirstTime) {
		m_prefsWrite.putBoolean("isFirstTime", isFirstTime);
		m_prefsWrite.commit();
	}

	public boolean isFirstTime() {
		// Defaults to false, so a fresh store reads as not first time until setFirstTime(true) is
		// called.
		return m_prefsRead.getBoolean("isFirstTime", false);
	}

	public void setMobileNumber(String setMobileNumber) {
		m_prefsWrite.putString("setMobileNumber", setMobileNumber);
		m_prefsWrite.commit();
	}

	public void setsetEmail(String setsetEmail) {
		// The key is "setsetEmail", which getsetEmail also reads; both literals must change
		// together.
		m_prefsWrite.putString("setsetEmail", setsetEmail);
		m_prefsWrite.commit();
	}

	public String getMobileNumber() {
		return m_prefsRead.getString("setMobileNumber", null);
	}

	public String getsetEmail() {
		return m_prefsRead.getString("setsetEmail", null);
	}



	public void setAddress(String setAddress) {
		m_prefsWrite.putString("setAddress", setAddress);
		m_prefsWrite.commit();
	}

	public void setLandmark(String setLandmark) {
		m_prefsWrite.putString("setLandmark", setLandmark);
		m_prefsWrite.commit();
	}

	public String getLandmark() {
		return m_prefsRead.getString("setLandmark", null);
	}

	public String getAddress() {
		return m_prefsRead.getString("setAddress", null);
	}






}
