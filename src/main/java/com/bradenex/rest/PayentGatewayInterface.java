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
            @Part("MID") RequestBody Payment_id,
            @Part("TID") RequestBody Order_item_id,
            @Part("ReturnUrl") RequestBody Seat_id,
            @Part("MobileNumber") RequestBody Theater_id,
            @Part("Amount") RequestBody Amount,
            @Part("PaymentDesc") RequestBody Seat_datetime,
            @Part("PaymentID") RequestBody Purchage_date);

}
