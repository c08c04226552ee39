/*
 * Carries one e-mail, which Gson writes out under the keys from, to, subject and text; it is
 * filled only through the constructor and has no getters.
 */
package com.bradenex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of EmailAPIInterface.sendEmail: sender, recipient, subject and text.
 */
public class EXEmailSendPojo {

    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("text")
    @Expose
    private String text;

    public EXEmailSendPojo(String from, String to, String subject, String text) {
        this.from = from;
        this.to = to;
        this.subject = subject;
        this.text = text;
    }
}
