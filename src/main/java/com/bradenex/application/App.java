/*
 * Holds process-wide state. onCreate records the singleton, builds the preference wrapper and maps
 * the device language to a code. onConfigurationChanged repeats that mapping when the locale
 * changes. Other classes reach the prefs and database through getInstance, so they rely on
 * onCreate having run first.
 */
package com.bradenex.application;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.res.Configuration;
import android.widget.Toast;

import com.bradenex.dbaccess.DBHelper;

import java.util.Locale;

public class App extends Application {
	public static String sDefSystemLanguage;
	public static String sDefSystemLanguageCode;
	DBHelper dbHelper;
	private Toast m_toast;
	private static App m_instance;
	private PRPrefs prefs;
	private static App mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		prefs = new PRPrefs(this);
		m_instance = this;
		sDefSystemLanguage = Locale.getDefault().getLanguage();
		// Arabic maps to "2", English to "1" and any other language to "3"; a French locale gives
		// "fr" and so "3".
		switch (sDefSystemLanguage) {
			case "ar":
				App.sDefSystemLanguageCode = "2";
				break;
			case "en":
				App.sDefSystemLanguageCode = "1";
				break;
			default:
				App.sDefSystemLanguageCode = "3";

		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the language from the new configuration, so the code follows a locale switch made
		// while the process is running.
		sDefSystemLanguage = newConfig.locale.getLanguage();
		switch (sDefSystemLanguage) {
			case "ar":
				App.sDefSystemLanguageCode = "2";
				break;
			case "en":
				App.sDefSystemLanguageCode = "1";
				break;
			default:
				App.sDefSystemLanguageCode = "3";

		}

	}

	public static App getInstance() {
		return mInstance;
	}

	public PRPrefs getPrefs() {
		return prefs;
	}

	/**
	 * The first call builds the Room instance; every later call returns that one.
	 */
	public synchronized DBHelper getRoomDB(){
		// Synchronized so two threads cannot both see null and build two database instances.
		if (dbHelper == null)
			dbHelper = Room.databaseBuilder(getApplicationContext(), DBHelper.class, "bradenex-db").build();
		return dbHelper;
	}

	/**
	 * One Toast is kept and reused, so a new message replaces the text of the existing toast
	 * rather than creating another.
	 */
	public void showToast(String message, int duration) {
		if (m_toast == null) {
			m_toast = Toast.makeText(this, message, duration);
		} else {
			m_toast.setText(message);
			m_toast.setDuration(duration);
		}
		m_toast.show();
	}
}
