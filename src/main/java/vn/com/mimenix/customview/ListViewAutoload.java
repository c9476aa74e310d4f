/*
 * ListView subclass with no behaviour of its own; its constructors pass context, attributes and
 * default style straight to ListView so XML inflation works.
 */
package vn.com.mimenix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewAutoload extends ListView {

	public ListViewAutoload(Context context) {
		super(context);
	}

	public ListViewAutoload(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewAutoload(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
