/*
 * Connection and read timeouts in milliseconds: 15 and 30 seconds.
 */
package com.calbetor.archer.configure;

public class Configure {

	public static class RunnableConfigure {
		public static int CONNECT_TIMEOUT = 15 * 1000;
		public static int READ_TIMEOUT = 30 * 1000;
	}
}
