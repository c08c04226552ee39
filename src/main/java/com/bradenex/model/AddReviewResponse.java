package com.bradenex.model;

/**
 * Reply to addproductrating and addproducttestimonial: an error flag and the server's message.
 */
public class AddReviewResponse extends BradenexUserRegisterResponsePojo {
}
