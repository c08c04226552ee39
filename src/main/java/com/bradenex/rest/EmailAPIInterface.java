/*
 * Retrofit call that posts an email payload as a JSON body to "send", with caller-supplied headers
 * and an untyped reply.
 */
package com.bradenex.rest;

import com.bradenex.model.EXEmailSendPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface EmailAPIInterface {
    @POST("send")
    Call<Object> sendEmail(@HeaderMap Map<String, String> headers, @Body EXEmailSendPojo pojo);

}
