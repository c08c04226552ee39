/*
 * Gson fills each field from the JSON key named in its @SerializedName, and the getters and
 * setters read and write the fields with no checks or conversion. Being Serializable with only
 * String and int fields, an instance can be passed whole in a Bundle or Intent.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Products carries the same product fields as BradenexModel.Message minus pid and AvgRate. As a
 * top-level class, it holds no reference to an enclosing response.
 */
public class Products implements Serializable{

    /**
     * Primitive int, so a JSON object without setselcted leaves it at 0.
     */
    @SerializedName("setselcted")
    @Expose
    private int setselcted;
    @SerializedName("product_desc")
    @Expose
    private String productDesc;
    /**
     * Named productGms after the JSON key product_gms, while DBProducts uses productGrms; the
     * names differ, so code moving data between the two cannot match them by name.
     */
    @SerializedName("product_gms")
    @Expose
    private String productGms;
    /**
     * Held as a String, matching how DaoAccess_Impl binds productId with bindString.
     */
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
     * The DBProducts insert has no column for this value.
     */
    @SerializedName("product_min_qty")
    @Expose
    private String productMinQty;
    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * Price and the other product values are Strings, so numeric use requires parsing first.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("product_spec")
    @Expose
    private String productSpec;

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
