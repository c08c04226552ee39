/*
 * Maps the JSON reply listing a product's ratings. The reply holds a boolean error flag and, under
 * "message", an array whose objects become Message rows. Each row has a product id, rating,
 * rater's name and mobile, and a date, all kept as strings.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getproductratingsbyid: an error flag and the product's ratings under "message".
 */
public class GetReviews {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    public List<Message> getMessage() {
        return message;
    }

    /**
     * Only the rating, the name and the date are readable; pid and mobile are read in but have no
     * getters.
     */
    public class Message {

        @SerializedName("pid")
        @Expose
        private String pid;
        @SerializedName("ratings")
        @Expose
        private String ratings;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("ratedate")
        @Expose
        private String ratedate;

        public String getRatings() {
            return ratings;
        }

        public String getName() {
            return name;
        }

        public String getRatedate() {
            return ratedate;
        }
    }
}
