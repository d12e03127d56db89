/*
 * Lists asset thumbnails for one category, whose name arrives in the selectedItem string, and
 * reports taps on them. Each entry is either an asset path or the marker "load_more", which hides
 * both images and shows the load-more layout instead. For other entries, setEffect uses the
 * category to choose whether Glide draws the asset bytes into the background image or the front
 * image. The Glide listener makes the images visible again once a load succeeds. A tap records the
 * position in selectedSquareIndex, sends it with the category to the ItemClickListener and rebinds
 * that row.
 */
package com.eldalia.pfpmaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.card.MaterialCardView;
import com.eldalia.pfpmaker.R;

import java.io.InputStream;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

  ItemClickListener itemClickListener;
  /**
   * Position of the last tapped row; binding does not read it.
   */
  int selectedSquareIndex;
  List<String> itemImgList;
  Context mContext;
  boolean isHideImage, isUpper, isLoadMore;
  Activity activity;
  /**
   * Used as the category type for setEffect and for click callbacks, not as the path of a chosen
   * entry.
   */
  String selectedItem;

  /**
   * Must be set before the first tap, because onClick calls the listener without a null check.
   */
  public void setItemSelected(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public ItemAdapter(
      List<String> itemImgList,
      Context mContext,
      Activity activity,
      boolean isHideImage,
      boolean isUpper,
      String selectedItem,
      boolean isLoadMore) {
    this.itemImgList = itemImgList;
    this.mContext = mContext;
    this.isHideImage = isHideImage;
    this.isUpper = isUpper;
    this.selectedItem = selectedItem;
    this.isLoadMore = isLoadMore;
    this.activity = activity;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_recycler_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    String item = itemImgList.get(position);
    setEffect(holder, selectedItem, item);
  }

  @Override
  public int getItemCount() {
    return itemImgList.size();
  }

  private void setEffect(ViewHolder holder, String type, String item) {
    // The marker is matched as an exact string; paths are trimmed only when opened, so the marker
    // must carry no surrounding spaces.
    if (item.equals("load_more")) {
      holder.model_img.setVisibility(View.GONE);
      holder.frontImg.setVisibility(View.GONE);
      holder.load_more_layout.setVisibility(View.VISIBLE);
      Log.e("sss", "at position 4");
    } else {
      holder.load_more_layout.setVisibility(View.GONE);
      // pattern and bg types are drawn into the background image, the rest into the front image
      switch (type) {
        // A type that matches no case loads no asset for this row.
        case "nft":
        case "neon":
        case "badge":
        case "dripArt":
        case "pixArt":
        case "flag":
        case "text":
        case "frame":
          loadAssets(item, holder, false);
          break;
        case "pattern":
        case "bg":
          loadAssets(item, holder, true);
          break;
      }
    }
  }

  public void loadAssets(String item, ViewHolder holder, boolean isAddIntoBg) {
    try {
      // Reads the whole asset into a byte array sized by available() and filled by a single read;
      // any exception while opening or reading is caught below, and then nothing is loaded.
      InputStream stream = mContext.getAssets().open(item.trim());
      int size = stream.available();
      byte[] buffer = new byte[size];
      stream.read(buffer);
      stream.close();
      RequestListener requestListener =
          new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(
                GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              return false;
            }

            @Override
            public boolean onResourceReady(
                Drawable resource,
                Object model,
                Target<Drawable> target,
                DataSource dataSource,
                boolean isFirstResource) {
              // Restores both images, which an earlier load_more bind of this recycled holder may
              // have set to GONE; returning false still lets Glide set the drawable.
              holder.model_img.setVisibility(View.VISIBLE);
              holder.frontImg.setVisibility(View.VISIBLE);
              return false;
            }
          };
      // Background categories draw into itemBgImg and the rest into frontImg; the other view is
      // not cleared here.
      if (isAddIntoBg) {
        Glide.with(mContext)
            .load(buffer)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(requestListener)
            .into(holder.itemBgImg);
      } else {
        Glide.with(mContext)
            .load(buffer)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(requestListener)
            .into(holder.frontImg);
      }
    } catch (Exception e) {
    }
  }

  public interface ItemClickListener {
    void onItemSelected(int pos, String type);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView backImg;
    ImageView frontImg, itemBgImg, model_img;
    MaterialCardView bg_card_view;
    RelativeLayout load_more_layout, item_container;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      backImg = (ImageView) itemView.findViewById(R.id.back_image);
      frontImg = (ImageView) itemView.findViewById(R.id.front_image);
      itemBgImg = (ImageView) itemView.findViewById(R.id.item_bg_image);
      bg_card_view = (MaterialCardView) itemView.findViewById(R.id.bg_card_view);
      model_img = (ImageView) itemView.findViewById(R.id.model_img);
      load_more_layout = itemView.findViewById(R.id.load_more_layout);
      item_container = itemView.findViewById(R.id.item_container);
      // Only the card view is clickable, not the whole row.
      bg_card_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Uses the layout position at tap time; only this row is rebound afterwards.
      selectedSquareIndex = getLayoutPosition();
      itemClickListener.onItemSelected(selectedSquareIndex, selectedItem);
      notifyItemChanged(selectedSquareIndex);
    }
  }
}
