/*
 * Logging entry points whose bodies are empty, so every call here does nothing.
 */
package com.jalvavia.kit;

public final class LogKit
{
	private LogKit() {};
	private static final String TAG_PREFIX = "JD:" ; 
	
	
	public static void i(Object o , String s)
	{ 
	}
	
	public static void e(Object o , String s, Exception e)
	{
	}
	
	public static void ex(Object o, String s)
	{
	}

}
