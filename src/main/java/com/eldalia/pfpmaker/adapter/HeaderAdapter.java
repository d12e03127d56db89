/*
 * Shows asset images in cards that all share one background, either a solid color or a drawable
 * resource, and gives the selected card a border drawable. Each bind paints that background, loads
 * the asset bytes for its path through Glide and sets the border from selectedPosition. A tap
 * moves the border to the tapped card and rebinds the card that had it. It then passes the card's
 * progress and error layouts and its position to the registered listener, so the caller can show
 * loading or error state on that card.
 */
package com.eldalia.pfpmaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.eldalia.pfpmaker.R;

import java.io.InputStream;
import java.util.ArrayList;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.ViewHolder> {

  private final Context context;
  private final int bgColor;
  private final ArrayList<String> bgPatternList;
  private final boolean isColorSelected;
  private OnRecyclerViewItemClickListener mOnItemClickListener = null;
  /**
   * Index of the bordered card; -1 means no card is bordered.
   */
  private int selectedPosition;

  public HeaderAdapter(
      Context context,
      int selectedPosition,
      int headerCardBgColor,
      boolean isHeaderColorSelected,
      ArrayList<String> headerBgPatternList) {
    this.context = context;
    this.selectedPosition = selectedPosition;
    this.bgColor = headerCardBgColor;
    this.isColorSelected = isHeaderColorSelected;
    this.bgPatternList = headerBgPatternList;
  }

  /**
   * Must be set before any card is tapped, since the click handler calls it without a null check.
   */
  public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.header_item_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    String item = bgPatternList.get(position);
    holder.bind(item);
  }

  @Override
  public int getItemCount() {
    return bgPatternList.size();
  }

  /**
   * Delegates to the RecyclerView defaults: no stable ids and a single view type for every row.
   */
  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    ImageView imageBgColor;
    ImageView frontImage;
    RelativeLayout cardView;
    RelativeLayout progressLayout;
    CircularProgressIndicator progressBar;
    RelativeLayout errorLayout;

    private ViewHolder(View itemView) {
      super(itemView);

      imageBgColor = itemView.findViewById(R.id.item_bg_color);
      frontImage = itemView.findViewById(R.id.header_front_image);
      cardView = itemView.findViewById(R.id.header_card_view);
      progressLayout = itemView.findViewById(R.id.progressLayout);
      progressBar = itemView.findViewById(R.id.loading_progress);
      errorLayout = itemView.findViewById(R.id.explanation_mark);
    }

    /**
     * path is an asset path; it is trimmed before opening.
     */
    void bind(String path) {

      // bgColor is a color value when a color is selected, otherwise a drawable resource id
      if (isColorSelected) {
        imageBgColor.setBackgroundColor(bgColor);
      } else {
        imageBgColor.setImageResource(bgColor);
      }

      loadAssets(path, frontImage);

      // Every branch sets the background, so a recycled card does not keep the border from its
      // previous position.
      if (selectedPosition == -1) {
        cardView.setBackground(
            ContextCompat.getDrawable(context, R.drawable.border_transparent_view));
      } else if (selectedPosition == getLayoutPosition()) {
        cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_view));

      } else {
        cardView.setBackground(
            ContextCompat.getDrawable(context, R.drawable.border_transparent_view));
      }
      cardView.setOnClickListener(
          v -> {
            // The tapped card gets its border at once, without waiting for a rebind.
            cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_view));
            if (selectedPosition != getLayoutPosition()) {
              // Called before selectedPosition changes, so the old index is the one rebound; by
              // the time that card binds, selectedPosition no longer matches it and it gets the
              // transparent border. Tapping the card that already has the border skips this and
              // only calls the listener.
              notifyItemChanged(selectedPosition);
              selectedPosition = getLayoutPosition();
            }

            mOnItemClickListener.onItemClick(progressLayout, errorLayout, getLayoutPosition());
          });
    }

    public void loadAssets(String path, ImageView imageView) {
      try {
        // The whole asset is read into memory and handed to Glide as a byte array; the buffer is
        // sized from available() and filled by one read call. If opening or reading throws, the
        // catch below leaves the view as it was.
        InputStream stream = context.getAssets().open(path.trim());
        int size = stream.available();
        byte[] buffer = new byte[size];
        stream.read(buffer);
        stream.close();
        RequestListener requestListener =
            new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(
                  GlideException e,
                  Object model,
                  Target<Drawable> target,
                  boolean isFirstResource) {
                // Returning false from both callbacks lets Glide apply its normal handling to the
                // target.
                return false;
              }

              @Override
              public boolean onResourceReady(
                  Drawable resource,
                  Object model,
                  Target<Drawable> target,
                  DataSource dataSource,
                  boolean isFirstResource) {
                return false;
              }
            };
        Glide.with(context)
            .load(buffer)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(requestListener)
            .into(imageView);
      } catch (Exception e) {
      }
    }
  }

  public interface OnRecyclerViewItemClickListener {
    void onItemClick(RelativeLayout progress, RelativeLayout error, int position);
  }
}
