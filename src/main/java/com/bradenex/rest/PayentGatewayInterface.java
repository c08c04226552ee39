/*
 * Retrofit multipart call for the payment gateway, sending each payment field as a text part.
 */
package com.bradenex.rest;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PayentGatewayInterface {
    @Multipart
    @POST(".")
    Call<Object> payement(
            @Part("MID") RequestBody MID,
            @Part("TID") RequestBody TID,
            @Part("ReturnUrl") RequestBody ReturnUrl,
            @Part("MobileNumber") RequestBody MobileNumber,
            @Part("Amount") RequestBody Amount,
            @Part("PaymentDesc") RequestBody PaymentDesc,
            @Part("PaymentID") RequestBody PaymentID);

}
