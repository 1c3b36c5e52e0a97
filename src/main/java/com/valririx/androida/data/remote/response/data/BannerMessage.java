/*
 * Wraps a message text and a numeric type read through Gson, and turns the type into display
 * colours. The background colour depends on the type, while the text colour is the same for every
 * type. Colours are looked up from the given Context's resources on every call.
 */
package com.valririx.androida.data.remote.response.data;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.R;

public class BannerMessage {

    /**
     * type - this is used to determine the styling
     * 1 => green background
     * 2 => pink background
     * 0 or any other value => wine red background
     */
    @SerializedName("message_text")
    final String message_text;

    @SerializedName("message_type")
    final int message_type;

    public BannerMessage(String message_text, int message_type){
        this.message_text = message_text;
        this.message_type = message_type;
    }

    public String getUser_message() {
        return message_text;
    }

    public int getMessage_type() {
        return message_type;
    }

    public int getBannerBackgroundColor(Context context){
        Resources res = context.getResources();
        switch (message_type){
            case 1:
                return res.getColor(R.color.valririx_grass_green);
            case 2:
                return res.getColor(R.color.color_pink_dark);
            // Type 0 shares the default branch, so any value other than 1 or 2, including negative
            // ones, gets the wine red colour; for example, type 3 lands here.
            case 0:
            default:
                return res.getColor(R.color.valririx_wine_red);
        }
    }

    /**
     * Ignores message_type and always resolves the white colour resource.
     */
    public int getBannerTextColor(Context context){
        Resources res = context.getResources();
        return res.getColor(R.color.white);
    }
}
