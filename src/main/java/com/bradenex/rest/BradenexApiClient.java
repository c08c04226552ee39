/*
 * Builds one Retrofit lazily, with its base URL read from the api_base_url string resource through
 * App and a Gson converter, and returns that same instance on later calls.
 */
package com.bradenex.rest;

import com.bradenex.R;
import com.bradenex.application.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the shop API, whose base URL is the api_base_url setting.
 */
public class BradenexApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
