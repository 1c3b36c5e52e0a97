/*
 * Wraps android.util.Log with one global switch and turns null messages into the text "null"
 * before logging. Each level has a two-argument form and a three-argument form. The three-argument
 * form logs the throwable when one is given and otherwise falls back to the plain call.
 */
package com.valririx.comms.util;

import android.util.Log;

public class Applog {
    /**
     * Public and non-final, so any code can turn all logging off or on at run time; the static
     * block leaves it on by default.
     */
    public static boolean ENABLE_LOG;

    static {
        ENABLE_LOG = true;
    }
    
    /**
     * When ENABLE_LOG is false the call returns without logging anything and skips the null check
     * as well.
     */
    public static void v(String tag, String message) {
        if (ENABLE_LOG) {
        	// Substituting the literal text means a null message is still logged as the word null
        	// instead of being passed to Log.
        	if (message == null) {
        		message = "null";
        	}

            Log.v(tag, (message));
        }
    }
    
    public static void d(String tag, String message) {
        if (ENABLE_LOG) {
        	if (message == null) {
        		message = "null";
        	}
        	
        	Log.d(tag, (message));
        }
    }
    
    public static void e(String tag, String message) {
        if (ENABLE_LOG) {
        	if (message == null) {
        		message = "null";
        	}
        	
        	Log.e(tag, (message));
        }
    }
    
    public static void w(String tag, String message) {
        if (ENABLE_LOG) {
        	if (message == null) {
        		message = "null";
        	}
        	
        	Log.w(tag, (message));
        }
    }
    
    public static void i(String tag, String message) {
        if (ENABLE_LOG) {
        	if (message == null) {
        		message = "null";
        	}
        	
        	Log.i(tag, (message));
        }
    }
    
    /**
     * All five three-argument overloads follow this pattern. A null throwable routes to the
     * two-argument Log call, so the output matches the two-argument overload.
     */
    public static void v(String tag, String message, Throwable tr) 
    {
        if (ENABLE_LOG) 
        {
        	// Both branches apply the same null-message substitution before calling Log.
        	if (tr == null)
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.v(tag, (message));
        	}
        	else 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.v(tag, (message), tr);
        	}
        }
    }
        
    public static void d(String tag, String message, Throwable tr) 
    {
        if (ENABLE_LOG) 
        {
        	if (tr == null)
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.d(tag, (message));
        	}
        	else 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.d(tag, (message), tr);
        	}
        }
    }
        
    public static void e(String tag, String message, Throwable tr) 
    {
        if (ENABLE_LOG) 
        {
        	if (tr == null) 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.e(tag, (message));
        	}
        	else 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.e(tag, (message), tr);
        	}
        }
    }
        
    public static void w(String tag, String message, Throwable tr) 
    {
        if (ENABLE_LOG) 
        {
        	if (tr == null) 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.w(tag, (message));
        	}
        	else 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.w(tag, (message), tr);
        	}
        }
    }
        
    public static void i(String tag, String message, Throwable tr) 
    {
        if (ENABLE_LOG) 
        {
        	if (tr == null) 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.i(tag, (message));
        	}
        	else 
        	{
        		if (message == null) 
        		{
        			message = "null";
        		}
        		
        		Log.i(tag, (message), tr);
        	}
        }
    }
}
