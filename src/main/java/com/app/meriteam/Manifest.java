/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.app.meriteam;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.app.meriteam.permission.C2D_MESSAGE";
	}
}
