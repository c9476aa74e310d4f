/*
 * RadioGroup that, once inflated, gives its children segment backgrounds (first, middle and last
 * drawables) so the buttons look like one joined bar.
 */
package vn.com.mimenix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import vn.com.mimenix.unitv.R;

public class SegmentedRadioGroup extends RadioGroup{

	public SegmentedRadioGroup(Context context) {
		super(context);
	}
	
	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Children exist only after inflation finishes, so styling runs here; children added later are
	 * not restyled by this class.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		styleButtons();
	}
	
	private void styleButtons() {
        int count = super.getChildCount();

        if (1 <= count) {
        	
        	// A single child keeps its own background.
        	if (count > 1) {
        		
        		super.getChildAt(0).setBackgroundResource(R.drawable.first_segment_button_normal);
                
				// With four children, index 0 gets the first drawable, 1 and 2 the middle one, 3
				// the last; with two, this loop does not run.
				for(int i=1;i<count - 1;i++){
					View btn = super.getChildAt(i);
					btn.setBackgroundResource(R.drawable.middle_segment_button_normal);
				}
				
				super.getChildAt(count - 1).setBackgroundResource(R.drawable.last_segment_button_normal);
			}
			
		}
    }
}
