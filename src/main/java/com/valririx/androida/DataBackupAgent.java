/*
 * Registers a shared-preferences backup helper so the platform backup service saves and restores
 * the "valririx_preferences" file under the key "myprefs".
 */
package com.valririx.androida;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.util.Log;

public class DataBackupAgent extends BackupAgentHelper {

	@Override
	public void onCreate() {
		SharedPreferencesBackupHelper prefsBackupHelper = new SharedPreferencesBackupHelper(
				this, "valririx_preferences");
		addHelper("myprefs", prefsBackupHelper);
		Log.i("DataBackupAgent", "DataBackup is called");
	}

}
