package ch.calteria.lawnchair.personal.personality.theme;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Half the spacing on each side of every item of a horizontal list, so neighbours stand the whole
 * spacing apart.
 */
public class ItemDecorationHorizontal extends RecyclerView.ItemDecoration {

  public int spacing;

  public ItemDecorationHorizontal(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.left = spacing / 2;
    outRect.right = spacing / 2;
  }
}
