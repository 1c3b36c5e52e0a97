/*
 * Resolves relative paths against one base directory and delegates file creation and directory
 * deletion to the FileSystemCog singleton. The no-argument constructor uses the external storage
 * root as its base, and the Context constructor uses the app's private files directory. A relative
 * path is joined to the base with a slash, so "logs/a.txt" on a base of "/x/files" becomes
 * "/x/files/logs/a.txt".
 */
package cog.android.filesystem;

import android.content.Context;

import java.io.File;

import unnamed.FileSystemCog;

public class SdcardHelper 
{
	
	private String basePath;
	private File baseDir;
	/**
	 * Static, so each constructor call reassigns it for every instance to the current
	 * getInstance() result.
	 */
	private static FileSystemCog fsCog;
	private Context ctx;
	
	public SdcardHelper()
	{
		fsCog = FileSystemCog.getInstance();		
		baseDir = ExtStorageUtil.getDir();
		basePath = baseDir.getAbsolutePath();
	}
	
	public SdcardHelper(Context ctx)
	{
		this.ctx = ctx;
		fsCog = FileSystemCog.getInstance();		
		baseDir = this.ctx.getFilesDir();
		basePath = baseDir.getAbsolutePath();
	}
		
	/**
	 * Only builds a File object and creates nothing on disk; getDir does the same.
	 */
	public File getFile(String path)
	{
		return new File( basePath + "/" + path ); 
	}
	
	public File getDir(String path)
	{
		return getFile( path );
	}
	
	public File createDir(String path)
	{
		return fn_createDir( basePath + "/" + path );
	}
	
	public File createDir(File baseDir, String newDirName)
	{
		return fn_createDir( baseDir.getPath() + "/" + newDirName );
	}
	
	private File fn_createDir(String path)
	{
		return fsCog.createDir( path );
	}
	
	public File createFile(String path)
	{
		return fn_createFile( basePath + "/" + path );
	}

	public File createFile(File baseDir, String newDirName)
	{
		return fn_createFile( baseDir.getAbsolutePath() + "/" + newDirName );
	}
	
	/**
	 * Unlike createFile, this passes the path to FileSystemCog as given, without prepending the
	 * base path.
	 */
	public File createNewFile(String path)
	{
		return fsCog.createNewFile( path );
	}
	
	public File createNewFile(File baseDir, String newDirName)
	{
		return fsCog.createNewFile( baseDir.getAbsolutePath() + "/" + newDirName );
	}
	
	private File fn_createFile(String path)
	{
		return fsCog.createFile( path );
	}
	
	public boolean delete(String path)
	{
		return delete( new File(basePath + "/" + path) );
	}
	
	/**
	 * An existing directory goes through FileSystemCog.deleteDirectory. Anything else, including a
	 * missing path, falls to File.delete, which returns false when nothing was deleted.
	 */
	public boolean delete(File file)
	{
		if( file.exists() && file.isDirectory() )
		{
			return fsCog.deleteDirectory( file );
		}
		else
		{
			return file.delete();
		}
	}
}
