/*
 * Stores the signed-in UserModel as Gson JSON in a private preference file, under a key read from
 * string resources, and clears the whole file on signOut.
 */
package com.valririx.androida.networkmodule;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valririx.androida.R;
import com.valririx.androida.models.UserModel;

public class MySharedPreference {

    private String name="";

    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    public MySharedPreference(Context context) {
        this.context = context;
        // The file name is the same for every instance, so all instances share one set of
        // preferences.
        this.pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    public  void setUser(UserModel userModel){
        editor.putString(context.getString(R.string.user), new Gson().toJson(userModel));
        // commit writes synchronously before setUser returns.
        editor.commit();
    }

    public UserModel getUser(){

        // Any parse failure is swallowed and reported as no user, the same as when nothing is
        // stored.
        try {
            String str =  pref.getString(context.getString(R.string.user), null);
            if (str != null) {
                UserModel userModel = new Gson().fromJson(str, UserModel.class);
                return userModel;
            }
        }catch (Exception ignored){}

        return  null;
    }


    public void signOut(){
        editor.clear().commit();
    }

}
