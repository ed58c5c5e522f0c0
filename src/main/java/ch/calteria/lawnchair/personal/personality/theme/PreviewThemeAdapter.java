/*
 * Feeds a horizontal list with one row per image URL. Each row inflates item_preview, and its
 * holder binds the ImageView on creation. On every bind, Glide loads the URL for that position
 * into the row, center-cropped, cached on disk and cross-faded in.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aplus.launcher.R;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class PreviewThemeAdapter extends RecyclerView.Adapter<PreviewThemeAdapter.PreviewViewholder> {
    /**
     * Kept by reference; the count and positions read it directly, so outside changes need a
     * notify call to show.
     */
    public List<String> previews;

    public PreviewThemeAdapter(List<String> previews) {
        this.previews = previews;
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }

    @Override
    public void onBindViewHolder(PreviewViewholder holder, int position) {
        // Loading into a recycled holder's view replaces any earlier Glide request for that view,
        // so old images do not land in reused rows.
        RequestBuilder builder = Glide.with(holder.preview.getContext()).load(previews.get(position));
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        builder = builder.apply(options);
        builder.transition(new DrawableTransitionOptions().crossFade());
        builder.into(holder.preview);
    }

    @Override
    public PreviewViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView adds the row itself.
        return new PreviewViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false));
    }

    public static class PreviewViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.preview)
        public ImageView preview;

        public PreviewViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
