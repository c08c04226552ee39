/*
 * Maps the JSON reply listing a product's testimonials. The reply holds a boolean error flag and,
 * under "message", an array whose objects become Message rows. Each row has a product id, mobile,
 * name, testimonial text, designation and date, all kept as strings.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getproducttestimonialsbyid: an error flag and the product's testimonials under
 * "message".
 */
public class GetTestimonials {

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
     * The name, text, designation and date have getters; pid and mobile are read in but cannot be
     * read back.
     */
    public class Message {

        @SerializedName("pid")
        @Expose
        private String pid;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("testimonial")
        @Expose
        private String testimonial;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("testimonialdate")
        @Expose
        private String testimonialdate;

        public String getName() {
            return name;
        }

        public String getTestimonial() {
            return testimonial;
        }

        public String getDesignation() {
            return designation;
        }

        public String getTestimonialdate() {
            return testimonialdate;
        }
    }
}
