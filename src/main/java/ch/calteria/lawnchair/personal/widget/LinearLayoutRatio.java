package ch.calteria.lawnchair.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose height follows its width in the ratio set by setRatio.
 */
public class LinearLayoutRatio extends LinearLayout {

  public int ratioWidth, ratioHeight;

  public LinearLayoutRatio(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRatio(int width, int height) {
    ratioWidth = width;
    ratioHeight = height;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Without a ratio the layout measures as a plain LinearLayout.
    if (ratioWidth > 0 && ratioHeight > 0) {
      int height = (int) ((long) MeasureSpec.getSize(widthMeasureSpec) * ratioHeight / ratioWidth);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
