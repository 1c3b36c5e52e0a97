/*
 * Storage for the Zenvoto predict session that keeps values in the "recommend_storage" preferences
 * through Prefs.
 */
package com.valririx.androida.zenvoto.predict;

import com.zenvoto.predict.Storage;
import com.valririx.androida.App;
import com.valririx.comms.util.Prefs;

public class RecommendStorage implements Storage {


    private static final String PREF_NAME = "recommend_storage";

    /**
     * This is built when the object is created, so App.getContext() must already be available at
     * that point.
     */
    private Prefs sharedPref = new Prefs(App.getContext(), PREF_NAME);

    @Override
    public void put(String key, Object value) {

        // Only String values are saved; a value of any other type, or null, is dropped without
        // notice.
        if (value instanceof String){
            sharedPref.save(key, (String) value);
        }
    }

    @Override
    public Object get(String key) {

        // null is passed as the default value for a key that has never been saved.
        String val = sharedPref.getString(key, null);
        return val;
    }
}
