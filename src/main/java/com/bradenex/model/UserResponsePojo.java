package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to APIInterface.userRegister: the id under which the record was stored.
 */
public class UserResponsePojo {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
