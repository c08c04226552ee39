/*
 * Static helpers: badge-count operations routed through the App singleton's prefs, a network
 * check, and parsers for numeric and comma-separated strings. The badge helpers need App.onCreate
 * to have run first, because they call getInstance().getPrefs().
 */
package com.bradenex.application;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utilities {
	public static int updateBadgeCount() {
		int badgeCount = App.getInstance().getPrefs().getBadgeCount();
		App.getInstance().getPrefs().setBadgeCount(badgeCount + 1);
		// Reads back after the commit so the caller gets the stored value; 4 becomes 5, and 5 is
		// returned.
		badgeCount = App.getInstance().getPrefs().getBadgeCount();
		return badgeCount;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}


	public static int decrementBadegeCount() {
		int badgeCount = App.getInstance().getPrefs().getBadgeCount();
		// Keeps the count from going below zero: 1 becomes 0, and 0 stays 0.
		if (badgeCount > 0) {
			App.getInstance().getPrefs().setBadgeCount(badgeCount - 1);
		}else {
			App.getInstance().getPrefs().setBadgeCount(0);
		}
		badgeCount = App.getInstance().getPrefs().getBadgeCount();
		return badgeCount;
	}

	public static int getBadgeCount() {
		return App.getInstance().getPrefs().getBadgeCount();
	}


	public static int updateBadgeCount(int barCount) {
		App.getInstance().getPrefs().setBadgeCount(barCount);
		barCount = App.getInstance().getPrefs().getBadgeCount();
		return barCount;
	}

	public static String getTwoDigitConversion(String myValue) {
		try {
			double value = Double.parseDouble(myValue);
			// Rounds to two decimals using the default locale, so "3.456" gives "3.46"; text that
			// cannot be parsed returns null.
			return String.format("%.02f", value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<String> convertStringToCommaSeparated(String tags) {
		try {
			// Splits on commas and trims the spaces around them, so "a , b,c" gives [a, b, c].
			return Arrays.asList(tags.split("\\s*,\\s*"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static List<Integer> convertStringToCommaDouble(String tags) {
		List<Integer> intList=new ArrayList<>();
		try {
			List<String>  arrayList= Arrays.asList(tags.split("\\s*,\\s*"));
			for(int i =0;i<arrayList.size();i++){
				// Parses each part as a double and truncates it, so "2.9, 3" gives [2, 3]; a bad
				// part ends the loop and leaves only the earlier values.
				int value=Double.valueOf(arrayList.get(i)).intValue();
				intList.add(value);
			}
			return intList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intList;
	}
}
