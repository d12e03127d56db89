/*
 * Binds a list of asset paths into a grid of image cells and tracks which cell is selected. Flags
 * fixed at construction pick the layout: isLoadMore shows the plain effect container instead of
 * the card, and isBgClick with isDrip pick which ImageView receives each image. Each bind reads
 * the asset bytes through loadAssets and hands them to Glide. A tap gives the cell a pink stroke,
 * stores its position in selectedPosition, redraws the old cell in card mode, and passes the
 * position to the listener set by setOnItemClickListener.
 */
package com.eldalia.pfpmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {
    private final List<String> cacheList;
    private final boolean isBgClick;
    private final boolean isDrip;
    /**
     * Position drawn with the pink stroke; -1 means none, and it is replaced each time a different
     * cell is tapped.
     */
    private int selectedPosition;
    private final Context context;
    /**
     * Stays null until setOnItemClickListener runs, and every tap calls it, so it must be set
     * before cells can be tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * When true the card is hidden and images go into the effect container's views; when false the
     * card layout is used, with a none cell at position 0.
     */
    boolean isLoadMore;

    public StateAdapter(Context context, List<String> cacheList, boolean isBgClick, boolean isDrip, int selectedPosition, boolean isLoadMore) {
        this.context = context;
        this.cacheList = cacheList;
        this.isBgClick = isBgClick;
        this.isDrip = isDrip;
        this.selectedPosition = selectedPosition;
        this.isLoadMore = isLoadMore;
    }

    public void setOnItemClickListener(StateAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item_recycler_container, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(cacheList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return cacheList.size();
    }

    /**
     * Both overrides defer to the defaults, so items have no stable ids and share one view type.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageBg;
        ImageView backImage;
        ImageView frontImage;
        MaterialCardView cardView;
        RelativeLayout relativeLayout;
        RelativeLayout effect_parent;
        RelativeLayout effect_container;
        ImageView effect_front_img;
        ImageView effect_bg_img;

        private ViewHolder(View view) {
            super(view);
            imageBg = view.findViewById(R.id.bg_image);
            backImage = view.findViewById(R.id.effect_back_image);
            frontImage = view.findViewById(R.id.effect_front_image);
            effect_container = view.findViewById(R.id.effect_container);
            cardView = view.findViewById(R.id.card_view);
            relativeLayout = view.findViewById(R.id.relative_layout);
            effect_front_img = view.findViewById(R.id.effect_front_img);
            effect_bg_img = view.findViewById(R.id.effect_bg_img);
            effect_parent = view.findViewById(R.id.effect_parent);
        }

        /**
         * Chooses the layout and target view from the adapter flags, loads the image, then sets
         * the stroke and the click handler; all steps run on every bind because holders are
         * recycled between positions.
         */
        void bind(String path, int position) {
            if (isLoadMore) {
                effect_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_700));
                cardView.setVisibility(View.GONE);
                effect_container.setVisibility(View.VISIBLE);
                // Background items go to effect_bg_img, except drip items, which use
                // effect_front_img like non-background items.
                if (isBgClick) {
                    if (isDrip) {
                        loadAssets(path, effect_front_img);
                    } else {
                        loadAssets(path, effect_bg_img);
                    }
                } else {
                    loadAssets(path, effect_front_img);
                }
            } else {
                effect_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_500));
                cardView.setVisibility(View.VISIBLE);
                effect_container.setVisibility(View.GONE);
                // In card mode position 0 is a none cell showing the ic_none icon instead of an
                // asset.
                if (isBgClick) {
                    if (isDrip) {
                        // Drip thumbnails in card mode are tinted white.
                        backImage.setColorFilter(Color.parseColor("#FFFFFF"));
                        loadAssets(path, backImage);
                    } else if (position == 0) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // setMargins takes pixels, so the icon sits 40 px inside each edge; the
                        // other branches build fresh params with no margins, which removes this
                        // inset when the holder is rebound to another position.
                        params.setMargins(40, 40, 40, 40);
                        imageBg.setLayoutParams(params);
                        // A load still running for an earlier item would cover the none icon.
                        Glide.with(context).clear(imageBg);
                        imageBg.setImageResource(R.drawable.ic_none);
                        frontImage.setVisibility(View.GONE);
                        // Hiding both overlays leaves just the icon in the none cell; the next
                        // branch turns them back on for recycled holders.
                        backImage.setVisibility(View.GONE);
                    } else {
                        frontImage.setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        imageBg.setLayoutParams(params);
                        imageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        loadAssets(path, imageBg);
                    }
                } else {
                    if (position == 0) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        params.setMargins(40, 40, 40, 40);
                        frontImage.setLayoutParams(params);
                        Glide.with(context).clear(frontImage);
                        frontImage.setImageResource(R.drawable.ic_none);
                        // Only the back overlay is hidden here, because frontImage itself holds
                        // the icon.
                        backImage.setVisibility(View.GONE);
                    } else {
                        frontImage.setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        frontImage.setLayoutParams(params);
                        frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        loadAssets(path, frontImage);
                    }
                }
            }

            // The first and last branches both give a transparent stroke. For example, with
            // selectedPosition 0, the cell at layout position 0 is pink and all others are
            // transparent.
            if (selectedPosition == -1) {
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.transparent));
            } else if (selectedPosition == getLayoutPosition()) {
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.main_pink));
            } else {
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.transparent));
            }

            // getLayoutPosition is read when the click happens, so the handler uses the cell's
            // current position rather than the one it was bound with.
            effect_parent.setOnClickListener(view -> {
                cardView.setStrokeColor(ContextCompat.getColor(context, R.color.main_pink));
                if (selectedPosition != getLayoutPosition()) {
                    // Card mode redraws the previously selected cell so its stroke turns
                    // transparent; in load-more mode the card is hidden, so no redraw is
                    // requested.
                    if(!isLoadMore)
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getLayoutPosition();
                }
                mOnItemClickListener.onItemClick(getLayoutPosition());
            });
        }

        /**
         * Reads the whole asset into memory, sizing the buffer from available() and reading once,
         * then lets Glide decode the bytes at 300 by 300 with a cross-fade into the given view.
         */
        public void loadAssets(String path, ImageView image) {
            // Any failure while opening or reading the asset is caught and ignored, and the cell
            // gets no new image.
            try {
                // The trimmed path is opened relative to the assets root, for example "bg/x.png".
                InputStream ims = context.getAssets().open(path.trim());
                byte[] b = new byte[ims.available()];
                ims.read(b);
                ims.close();
                Glide.with(context)
                        .load(b)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(300, 300)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The listener changes effect_front_img whichever view was the
                                // target, so a failed load hides that view and a successful one
                                // shows it; returning false lets Glide update the target as usual.
                                effect_front_img.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                effect_front_img.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(image);

            } catch (Exception ex) {
            }
        }
    }
}
