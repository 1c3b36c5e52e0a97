/*
 * Checked exception that carries only a message and no other state.
 */
package com.valririx.androida.utils;

public class ZeroChildException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ZeroChildException(String strMessage)
	{
		super(strMessage);
	}
}
