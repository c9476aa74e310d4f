/*
 * Shared string constants, with keys formed by prefixing PACKAGE_NAME.
 */
package vn.com.mimenix.unitv;

public interface Constant {
	String PACKAGE_NAME = "vn.com.mimenix.hcatv.";
	
    /**
     * Evaluates to "vn.com.mimenix.hcatv.fragmentTitle".
     */
    String FRAGMENT_TITLE = PACKAGE_NAME + "fragmentTitle";
}
