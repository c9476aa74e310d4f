/*
 * Declares the custom permission name for cloud-to-device messages in this package.
 */
package vn.com.mimenix.unitv;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "vn.com.mimenix.unitv.permission.C2D_MESSAGE";

	}
}
