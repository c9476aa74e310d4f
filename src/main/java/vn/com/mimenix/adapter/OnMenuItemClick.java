/*
 * Callback that receives the MenuItem the user picked.
 */
package vn.com.mimenix.adapter;

import vn.com.mimenix.objects.MenuItem;

public interface OnMenuItemClick {

	void onClick(MenuItem item);

}
