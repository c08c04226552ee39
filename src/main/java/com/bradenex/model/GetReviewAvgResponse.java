package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getaverageproductratingsbyid: an error flag, a message and the average rating.
 */
public class GetReviewAvgResponse extends AddReviewResponse {
    @SerializedName("AvgRate")
    @Expose
    private float avgRate;
}
