/*
 * Retrofit call that posts a user request as a JSON body to user.json, with headers supplied by
 * the caller.
 */
package com.bradenex.rest;

import com.bradenex.model.UserRequestPojo;
import com.bradenex.model.UserResponsePojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface APIInterface {
    @POST("user.json")
    Call<UserResponsePojo> userRegister(@HeaderMap Map<String, String> headers, @Body UserRequestPojo pojo);

}
