/*
 * Binds the preview ImageView of one adapter row by id, failing if it is missing. unbind nulls it;
 * a second unbind throws IllegalStateException.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aplus.launcher.R;

public class PreviewThemeAdapter$PreviewViewholder_ViewBinding implements Unbinder {
  public PreviewThemeAdapter.PreviewViewholder target;

  public PreviewThemeAdapter$PreviewViewholder_ViewBinding(PreviewThemeAdapter.PreviewViewholder target,
      View source) {
    this.target = target;

    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewThemeAdapter.PreviewViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
  }
}
