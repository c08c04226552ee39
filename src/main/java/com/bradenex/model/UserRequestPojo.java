/*
 * Holds the name, e-mail and mobile that Gson writes out under those keys; it is filled only
 * through the constructor and has no getters.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of APIInterface.userRegister: the user's name, e-mail and mobile.
 */
public class UserRequestPojo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public UserRequestPojo(String name, String email, String mobile) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
    }
}
