/*
 * Screen helpers that the shop's activities inherit. Subclasses call showProgressDialog before a
 * network call and hideProgressDialog in each of its callbacks, and the dialog field holds the
 * only dialog open at a time. The same screens set their action bar through updateFragmentTitle
 * and wrap plain values as multipart text with text(), stamping new records with getCurrentDate.
 */
package com.bradenex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shared screen helpers: the progress dialog, the action bar title, today's date as the server
 * stores it and a text part for the shop API's multipart calls.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The open dialog, or null when none is showing.
     */
    private ProgressDialog progressDialog;

    public void showProgressDialog(Context context) {
        // Closes any dialog already open so two calls in a row leave only one on screen.
        hideProgressDialog();
        // Indeterminate and not cancelable, so the user cannot dismiss it while the request runs.
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so calling this twice, or before any show,
        // is harmless.
        progressDialog = null;
    }

    public void updateFragmentTitle(String title, boolean showBack, boolean showHome) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
            actionBar.setDisplayShowHomeEnabled(showHome);
        }
    }

    public String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device language; the hours use the 24-hour
        // clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    protected static RequestBody text(String value) {
        // String.valueOf turns a null value into the four-letter text null rather than failing.
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
    }
}
