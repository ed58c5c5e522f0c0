package ch.calteria.lawnchair.personal.personality.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The theme's one button: its label over a bar that fills from the left with the progress.
 */
public class DownloadThemeButton extends AppCompatTextView {

  public int progress;
  public final Paint paint = new Paint();

  public DownloadThemeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0x5533B5E5);
  }

  /**
   * From 0 to 100.
   */
  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  public void setLabel(String label) {
    setText(label);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    super.onDraw(canvas);
  }
}
