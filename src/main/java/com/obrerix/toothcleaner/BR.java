/*
 * Declares one public int constant, _all, with value zero.
 */
package com.obrerix.toothcleaner;

public class BR {
	public static final int _all = 0;

}
