/*
 * Maps the JSON reply listing a user's orders. It has a boolean error flag and, under "message",
 * one Message per order. Each order carries its payment mode, product names, quantities, prices,
 * purchase count and total, date, the buyer's details and the delivery address and landmark. Every
 * field is a single string, including the per-product ones, so an order with several products
 * still arrives as one names string, one quantities string and one prices string.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getmyorders: an error flag and the user's orders under "message", each with the parts
 * that postorders sent.
 */
public class MyOrdersResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    public List<Message> getMessage() {
        return message;
    }

    public class Message {

        /**
         * mop, productPurchases, userMobile, deliveryAddress and deliveryLandmark are read in but
         * have no getters.
         */
        @SerializedName("mop")
        @Expose
        private String mop;
        @SerializedName("product_names")
        @Expose
        private String productNames;
        @SerializedName("product_purchases")
        @Expose
        private String productPurchases;
        @SerializedName("product_total_amount")
        @Expose
        private String productTotalAmount;
        @SerializedName("purchase_date")
        @Expose
        private String purchaseDate;
        @SerializedName("user_email")
        @Expose
        private String userEmail;
        @SerializedName("user_mobile")
        @Expose
        private String userMobile;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("delivery_address")
        @Expose
        private String deliveryAddress;
        @SerializedName("delivery_landmark")
        @Expose
        private String deliveryLandmark;
        /**
         * Like productNames and productPrices, one string for the whole order rather than an
         * array.
         */
        @SerializedName("product_quantities")
        @Expose
        private String productQuantities;
        @SerializedName("product_prices")
        @Expose
        private String productPrices;

        public String getProductNames() {
            return productNames;
        }

        public String getProductTotalAmount() {
            return productTotalAmount;
        }

        public String getPurchaseDate() {
            return purchaseDate;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserName() {
            return userName;
        }

        public String getProductQuantities() {
            return productQuantities;
        }

        public String getProductPrices() {
            return productPrices;
        }
    }
}
