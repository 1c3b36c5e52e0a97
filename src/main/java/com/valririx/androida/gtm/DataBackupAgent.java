/*
 * Android backup agent that, once created, registers a helper to back up the shared preferences
 * file named by PREFS_DISPLAY under the key PREFS_BACKUP_KEY.
 */
package com.valririx.androida.gtm;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.util.Log;

public class DataBackupAgent extends BackupAgentHelper {
    public static final String PREFS_DISPLAY = "valririx_preferences";
    /**
     * The key that labels this helper's data inside the backup set, and that restore uses to match
     * it.
     */
    static final String PREFS_BACKUP_KEY = "myprefs";

    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper helper= new SharedPreferencesBackupHelper(this, PREFS_DISPLAY);
        addHelper(PREFS_BACKUP_KEY, helper);
        Log.i("DataBackupAgent", "DataBackup is called");
    }
}
