/*
 * Describes one menu entry, with type holding one of the HEADER, NORMAL, SEPARATOR or HOME
 * constants and object carrying any payload.
 */
package vn.com.mimenix.objects;

import vn.com.mimenix.adapter.OnMenuItemClick;

public class MenuItem {
	private OnMenuItemClick onClickListener;
	public static final int HEADER = 0;
	public static final int NORMAL = 1;
	public static final int SEPARATOR = 2;
	public static final int HOME = 3;
	public String label;
	public int type;
	public String icon;
	public void setOnClick (OnMenuItemClick onClickListener) {
        this.onClickListener = onClickListener;
    }
	/**
	 * Never returns null: without a set listener it hands back a new listener that does nothing.
	 */
	public OnMenuItemClick getOnClick () {
        return onClickListener != null ? onClickListener : new OnMenuItemClick() {

            @Override
            public void onClick (MenuItem item) {
                // Default
            }
        };
    }
	public Object object;
	
}
