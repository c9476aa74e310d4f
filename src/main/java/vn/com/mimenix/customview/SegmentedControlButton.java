package vn.com.mimenix.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;
import vn.com.mimenix.unitv.R;

public class SegmentedControlButton extends RadioButton {
	
	/**
	 * Stays 0 until the first onSizeChanged, so text drawn earlier sits at the left edge.
	 */
	private float centerX;
	
	public SegmentedControlButton(Context context) {
		super(context);
	}

	public SegmentedControlButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SegmentedControlButton(Context context, AttributeSet attrs, int defStyleRes) {
		super(context, attrs, defStyleRes);
	}
	
	/**
	 * Replaces the default drawing without calling super, so only the text is drawn, centered and
	 * colored by checked state. With height 40 and textHeight 12, the baseline is 6 + 20 = 26.
	 */
	@Override
    public void onDraw(Canvas canvas) {
         
         String text = this.getText().toString();
         
         // Create a paint object for later, we only need one:
         Paint paint = new Paint();
         paint.setAntiAlias(true);
         
         // Set the font size:
         paint.setTextSize(this.getTextSize());
         
         // Measure the width of our text:
         float textWidth = paint.measureText(text);
         
         // Measure the cap height of our text (for the single char A,O,R,N,0, we don't need a full font size ascender/descender):
         float textHeight = paint.measureText("A");
         
         // Set the alignment mode to Center-Align:
         paint.setTextAlign(Paint.Align.CENTER);
         
         // Set the color :
         if (isChecked()) {
        	paint.setColor(this.getResources().getColor(R.color.segme_text_color_selected));
         }else {
        	 paint.setColor(this.getResources().getColor(R.color.segme_text_color_nor));
         }
         
         // Set up the Y position to be centered, and hope the text will not be clipped or overlap the edges:
         float centerY = (textHeight / 2) + (this.getHeight() / 2);
         
         // Draw the text to the canvas
         canvas.drawText(text, this.centerX, centerY, paint);
    }
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Keeps the base class size handling before the center is recomputed.
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Remember the new center position
		this.centerX = w*0.5f;
	}

}
