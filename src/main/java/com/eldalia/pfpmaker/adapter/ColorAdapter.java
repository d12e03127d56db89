/*
 * Shows a palette of swatches in a RecyclerView, either solid colors or gradient drawables, and
 * marks one as selected with a white card stroke. The constructor fills colorsList once, from the
 * default palette or from ColorUtils.lstGradientColor(), and that same choice decides how
 * onBindViewHolder paints each swatch. A tap in the ViewHolder updates the shared
 * selectedPosition, hands the swatch's list entry to the registered ColorListener, and rebinds
 * every row so only the new choice keeps the stroke.
 */
package com.eldalia.pfpmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    /**
     * Used to resolve the white and transparent stroke colors while binding.
     */
    Context context;
    /**
     * In gradient mode this holds drawable resource ids, otherwise resolved color ints; the
     * constructor is where it is filled.
     */
    List<Integer> colorsList;
    ColorListener colorListener;
    /**
     * Index of the swatch drawn with a white stroke; a value that matches no position, such as -1,
     * leaves every swatch with a transparent stroke.
     */
    int selectedPosition;
    boolean isGradient;

    /**
     * Must be called before the user taps a swatch, because ViewHolder.onClick calls the listener
     * without checking for null.
     */
    public void setColorSelected(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    /**
     * selectedColorPos is an index into whichever list is chosen below, so the same number points
     * at different swatches in gradient and solid mode. Both lists are built here, but only the
     * one matching isGradient is copied into colorsList.
     */
    public ColorAdapter(Context context, boolean isGradient, int selectedColorPos) {
        this.isGradient = isGradient;
        colorsList = new ArrayList<>();
        this.context = context;
        this.selectedPosition = selectedColorPos;
        List<Integer> defaultColors = getDefaultColors(context);
        List<Integer> gradientColors = ColorUtils.lstGradientColor();
        if (isGradient) {
            colorsList.addAll(gradientColors);
        } else {
            colorsList.addAll(defaultColors);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isGradient) {
            // Gradient entries are drawable resource ids, hence setBackgroundResource; solid
            // entries are already color ints and go through setBackgroundColor below.
            holder.color_img.setBackgroundResource(colorsList.get(position));
        } else {
            holder.color_img.setBackgroundColor(colorsList.get(position));
        }
        // Both branches set the stroke, because a recycled holder keeps the stroke from the
        // position it showed before.
        if (selectedPosition == position) {
            holder.color_card.setStrokeColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.color_card.setStrokeColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return colorsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView color_img;
        MaterialCardView color_card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            color_card = (MaterialCardView) itemView.findViewById(R.id.color_card);
            color_img = (ImageView) itemView.findViewById(R.id.color_img);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the layout position, which is what the user sees at tap time, while the
            // listener receives the adapter position; the two can differ only while an adapter
            // update is still pending.
            selectedPosition = getLayoutPosition();
            // Passes the raw list entry, so the listener gets a color int in solid mode and a
            // drawable resource id in gradient mode.
            colorListener.onColorSelected(colorsList.get(selectedPosition), getAdapterPosition());
            // Rebinding all rows is what clears the stroke on the previously selected swatch,
            // since its index is not kept anywhere else.
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the solid palette in a fixed order: twelve hue groups of five shades each, from
     * red_purple through red, followed by ten black shades, for 70 entries in all. Position 0 is
     * red_purple_1, position 5 is purple_1 and position 60 is black_1. Each entry is a resolved
     * color int rather than a resource id, and the method is static so callers can read the same
     * palette by index without an adapter.
     */
    public static List<Integer> getDefaultColors(Context context) {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(context, R.color.red_purple_1));
        colorList.add(ContextCompat.getColor(context, R.color.red_purple_2));
        colorList.add(ContextCompat.getColor(context, R.color.red_purple_3));
        colorList.add(ContextCompat.getColor(context, R.color.red_purple_4));
        colorList.add(ContextCompat.getColor(context, R.color.red_purple_5));
        colorList.add(ContextCompat.getColor(context, R.color.purple_1));
        colorList.add(ContextCompat.getColor(context, R.color.purple_2));
        colorList.add(ContextCompat.getColor(context, R.color.purple_3));
        colorList.add(ContextCompat.getColor(context, R.color.purple_4));
        colorList.add(ContextCompat.getColor(context, R.color.purple_5));
        colorList.add(ContextCompat.getColor(context, R.color.blue_purple_1));
        colorList.add(ContextCompat.getColor(context, R.color.blue_purple_2));
        colorList.add(ContextCompat.getColor(context, R.color.blue_purple_3));
        colorList.add(ContextCompat.getColor(context, R.color.blue_purple_4));
        colorList.add(ContextCompat.getColor(context, R.color.blue_purple_5));
        colorList.add(ContextCompat.getColor(context, R.color.blue_1));
        colorList.add(ContextCompat.getColor(context, R.color.blue_2));
        colorList.add(ContextCompat.getColor(context, R.color.blue_3));
        colorList.add(ContextCompat.getColor(context, R.color.blue_4));
        colorList.add(ContextCompat.getColor(context, R.color.blue_5));
        colorList.add(ContextCompat.getColor(context, R.color.blue_green_1));
        colorList.add(ContextCompat.getColor(context, R.color.blue_green_2));
        colorList.add(ContextCompat.getColor(context, R.color.blue_green_3));
        colorList.add(ContextCompat.getColor(context, R.color.blue_green_4));
        colorList.add(ContextCompat.getColor(context, R.color.blue_green_5));
        colorList.add(ContextCompat.getColor(context, R.color.green_1));
        colorList.add(ContextCompat.getColor(context, R.color.green_2));
        colorList.add(ContextCompat.getColor(context, R.color.green_3));
        colorList.add(ContextCompat.getColor(context, R.color.green_4));
        colorList.add(ContextCompat.getColor(context, R.color.green_5));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_1));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_2));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_3));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_4));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_green_5));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_1));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_2));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_3));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_4));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_5));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_orange_1));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_orange_2));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_orange_3));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_orange_4));
        colorList.add(ContextCompat.getColor(context, R.color.yellow_orange_5));
        colorList.add(ContextCompat.getColor(context, R.color.orange_1));
        colorList.add(ContextCompat.getColor(context, R.color.orange_2));
        colorList.add(ContextCompat.getColor(context, R.color.orange_3));
        colorList.add(ContextCompat.getColor(context, R.color.orange_4));
        colorList.add(ContextCompat.getColor(context, R.color.orange_5));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_1));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_2));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_3));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_4));
        colorList.add(ContextCompat.getColor(context, R.color.red_orange_5));
        colorList.add(ContextCompat.getColor(context, R.color.red_1));
        colorList.add(ContextCompat.getColor(context, R.color.red_2));
        colorList.add(ContextCompat.getColor(context, R.color.red_3));
        colorList.add(ContextCompat.getColor(context, R.color.red_4));
        colorList.add(ContextCompat.getColor(context, R.color.red_5));
        colorList.add(ContextCompat.getColor(context, R.color.black_1));
        colorList.add(ContextCompat.getColor(context, R.color.black_2));
        colorList.add(ContextCompat.getColor(context, R.color.black_3));
        colorList.add(ContextCompat.getColor(context, R.color.black_4));
        colorList.add(ContextCompat.getColor(context, R.color.black_5));
        colorList.add(ContextCompat.getColor(context, R.color.black_6));
        colorList.add(ContextCompat.getColor(context, R.color.black_7));
        colorList.add(ContextCompat.getColor(context, R.color.black_8));
        colorList.add(ContextCompat.getColor(context, R.color.black_9));
        colorList.add(ContextCompat.getColor(context, R.color.black_10));
        return colorList;
    }

    /**
     * Callback for a tapped swatch; color is the value from colorsList, whose meaning depends on
     * the adapter's mode, and position is the tapped index.
     */
    public interface ColorListener {
        void onColorSelected(int color, int position);
    }
}
