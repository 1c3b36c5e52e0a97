/*
 * Static shortcuts to the external storage root and to its shared Downloads, Music and Pictures
 * directories. Each is returned exactly as the Environment API gives it, with nothing created or
 * checked.
 */
package cog.android.filesystem;

import android.os.Environment;

import java.io.File;

public class ExtStorageUtil 
{

	public static File getDir()
	{
		return Environment.getExternalStorageDirectory();
	}
	
	public static File getDownloadsDir()
	{
		return Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS );
	}
	
	public static File getMusicDir()
	{
		return Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_MUSIC );
	}
	
	public static File getPicturesDir()
	{
		return Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
	}
	
}
