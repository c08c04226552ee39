package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to login: an error flag, the server's message and, on success, the user's name, e-mail
 * and mobile under the keys the sign-up sends.
 */
public class BradenexUserResponsePojo extends BradenexUserRegisterResponsePojo {
    @SerializedName("sname")
    @Expose
    private String name;
    @SerializedName("semail")
    @Expose
    private String email;
    @SerializedName("smobile")
    @Expose
    private String mobile;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
