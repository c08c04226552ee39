/*
 * Retrofit calls to the shop backend for signup, login, password reset, product listing, ratings,
 * testimonials and orders. Every call except getproducts is multipart, sending each field as its
 * own text part, so callers must wrap every string in a RequestBody first. Each method only
 * returns a Call, which the caller must enqueue or execute to send anything. Paths are relative to
 * the base URL of the Retrofit instance that creates this interface.
 */
package com.bradenex.rest;

import com.bradenex.model.AddReviewResponse;
import com.bradenex.model.GetReviewAvgResponse;
import com.bradenex.model.GetReviews;
import com.bradenex.model.GetTestimonials;
import com.bradenex.model.MyOrdersResponse;
import com.bradenex.model.BradenexModel;
import com.bradenex.model.BradenexUserRegisterResponsePojo;
import com.bradenex.model.BradenexUserResponsePojo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BradenexAPIInterface {
    /**
     * Signup part names carry an "s" prefix, and the reply type is shared with forgotpassword and
     * postorders.
     */
    @Multipart
    @POST("signup")
    Call<BradenexUserRegisterResponsePojo> userRegister(
            @Part("sname") RequestBody name,
            @Part("semail") RequestBody email,
            @Part("smobile") RequestBody mobile,
            @Part("spwd") RequestBody pwd,
            @Part("susertype") RequestBody usertype,
            @Part("suserstatus") RequestBody userstatus,
            @Part("sregdate") RequestBody regdate);

    /**
     * Login sends the same email, password and user type part names that signup uses.
     */
    @Multipart
    @POST("login")
    Call<BradenexUserResponsePojo> userLogin(
            @Part("semail") RequestBody email,
            @Part("spwd") RequestBody pwd,
            @Part("susertype") RequestBody usertype);

    @Multipart
    @POST("forgotpassword")
    Call<BradenexUserRegisterResponsePojo> userforgotpassword(
            @Part("semail") RequestBody email);

    /**
     * Each product field is a single part, so a cart with several items has to be packed into one
     * string per field before this call.
     */
    @Multipart
    @POST("postorders")
    Call<BradenexUserRegisterResponsePojo> postorders(
            @Part("mop") RequestBody mop,
            @Part("product_names") RequestBody product_names,
            @Part("product_purchases") RequestBody product_purchases,
            @Part("product_total_amount") RequestBody product_total_amount,
            @Part("purchase_date") RequestBody purchase_date,
            @Part("user_email") RequestBody user_email,
            @Part("user_mobile") RequestBody user_mobile,
            @Part("user_name") RequestBody user_name,
            @Part("delivery_address") RequestBody delivery_address,
            @Part("delivery_landmark") RequestBody delivery_landmark,
            @Part("product_quantities") RequestBody product_quantities,
            @Part("product_prices") RequestBody product_prices);

    /**
     * The only GET here, with no parameters; the whole catalogue comes back in one BradenexModel.
     */
    @GET("getproducts")
    Call<BradenexModel> getproducts();

    /**
     * Rating and testimonial uploads name the product "pid", while the lookup calls below name it
     * "product_id".
     */
    @Multipart
    @POST("addproductrating")
    Call<AddReviewResponse> addproductrating(
            @Part("pid") RequestBody pid,
            @Part("ratings") RequestBody ratings,
            @Part("name") RequestBody name,
            @Part("mobile") RequestBody mobile,
            @Part("ratedate") RequestBody ratedate
    );

    @Multipart
    @POST("addproducttestimonial")
    Call<AddReviewResponse> addproducttestimonial(
            @Part("pid") RequestBody pid,
            @Part("mobile") RequestBody mobile,
            @Part("name") RequestBody name,
            @Part("testimonial") RequestBody testimonial,
            @Part("designation") RequestBody designation,
            @Part("testimonialdate") RequestBody testimonialdate
    );

    /**
     * This call and the next two send the same single product_id part and differ only in path and
     * reply type.
     */
    @Multipart
    @POST("getaverageproductratingsbyid")
    Call<GetReviewAvgResponse> getaverageproductratingsbyid(
            @Part("product_id") RequestBody product_id);

    @Multipart
    @POST("getproductratingsbyid")
    Call<GetReviews> getproductratingsbyid(
            @Part("product_id") RequestBody product_id);

    @Multipart
    @POST("getproducttestimonialsbyid")
    Call<GetTestimonials> getproducttestimonialsbyid(
            @Part("product_id") RequestBody product_id);

    /**
     * Orders are looked up by email, the same value postorders sends as user_email.
     */
    @Multipart
    @POST("getmyorders")
    Call<MyOrdersResponse> getmyorders(
            @Part("user_email") RequestBody user_email);
}
