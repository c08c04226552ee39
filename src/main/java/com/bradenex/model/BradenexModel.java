/*
 * Holds a JSON response that Gson maps through @SerializedName: an error flag plus a list of
 * product entries. Each Message carries one product's fields, with JSON keys such as product_gms
 * and AvgRate mapped to Java field names that differ from them. Both classes are Serializable, so
 * a response or a single entry can be placed whole into a Bundle or Intent.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BradenexModel implements Serializable {

    /**
     * Boolean wrapper, so it is null when the JSON has no error key; unboxing it without a null
     * check throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Stays null when the JSON has no message key, so callers must check before iterating.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    /**
     * This is a non-static inner class, so each Message keeps a hidden reference to its
     * BradenexModel. Java-serializing a Message therefore also serializes that enclosing object.
     */
    public class Message implements Serializable{

        @SerializedName("pid")
        @Expose
        private String pid;
        /**
         * The capitalized field name matches the JSON key; as a primitive float it reads 0 when
         * the key is absent.
         */
        @SerializedName("AvgRate")
        @Expose
        private float AvgRate;
        /**
         * Key and field keep the spelling setselcted; a primitive int defaults to 0 when the JSON
         * omits it.
         */
        @SerializedName("setselcted")
        @Expose
        private int setselcted;
        @SerializedName("product_desc")
        @Expose
        private String productDesc;
        @SerializedName("product_gms")
        @Expose
        private String productGms;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("product_image_count")
        @Expose
        private String productImageCount;
        @SerializedName("product_images")
        @Expose
        private String productImages;
        /**
         * Minimum quantity arrives as a String, as do price and image count, so numeric use needs
         * parsing.
         */
        @SerializedName("product_min_qty")
        @Expose
        private String productMinQty;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * Kept as a String, so arithmetic needs parsing first and a malformed value only fails at
         * that point.
         */
        @SerializedName("product_price")
        @Expose
        private String productPrice;
        @SerializedName("product_spec")
        @Expose
        private String productSpec;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }


        public float getAvgRate() {
            return AvgRate;
        }

        /**
         * The parameter avgRate differs from the field AvgRate only in case, so the assignment
         * needs no this.
         */
        public void setAvgRate(float avgRate) {
            AvgRate = avgRate;
        }

        public int getSetselcted() {
            return setselcted;
        }

        public void setSetselcted(int setselcted) {
            this.setselcted = setselcted;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getProductGms() {
            return productGms;
        }

        public void setProductGms(String productGms) {
            this.productGms = productGms;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductImageCount() {
            return productImageCount;
        }

        public void setProductImageCount(String productImageCount) {
            this.productImageCount = productImageCount;
        }

        public String getProductImages() {
            return productImages;
        }

        public void setProductImages(String productImages) {
            this.productImages = productImages;
        }

        public String getProductMinQty() {
            return productMinQty;
        }

        public void setProductMinQty(String productMinQty) {
            this.productMinQty = productMinQty;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductSpec() {
            return productSpec;
        }

        public void setProductSpec(String productSpec) {
            this.productSpec = productSpec;
        }
    }
}
