package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * this helps to convert the name params for the contact screen to andrid properties
 *
 */
public class PostContactInfoData {
    @SerializedName("name")
    String name;

    @SerializedName("email")
    String email;

    @SerializedName("telephone")
    String telephone;

    @SerializedName("comment")
    String comment;

    /**
     * Constructor
     */
    public PostContactInfoData(String postName, String postEmail, String postTelephone, String postComment) {
        // The values are stored exactly as given, with no trimming, validation or defaults for
        // missing ones.
        this.name = postName;
        this.email = postEmail;
        this.telephone = postTelephone;
        this.comment = postComment;

    }
}
