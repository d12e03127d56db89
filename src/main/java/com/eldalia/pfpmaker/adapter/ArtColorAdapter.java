/*
 * Drives a RecyclerView of color swatches from a fixed palette built in the constructor and keeps
 * one position highlighted. Each entry is a ColorView. onBindViewHolder draws background entries
 * as a colored circle inside a colored card and the others as a drawable in a white card, then
 * gives the selected position a border drawable. A tap in ViewHolder.onClick updates
 * selectedSquareIndex, reports the entry and its position to the ArtColorListener, and rebinds
 * every row so the border moves. The list is public and mutable, and getItemCount reads its
 * current size.
 */
package com.eldalia.pfpmaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pavlospt.CircleView;
import com.google.android.material.card.MaterialCardView;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.models.ColorView;
import com.eldalia.pfpmaker.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ArtColorAdapter extends RecyclerView.Adapter<ArtColorAdapter.ViewHolder> {

    /**
     * Used only to load the two border drawables in onBindViewHolder.
     */
    private final Context context;
    /**
     * The position that gets the border; it starts at the constructor value and changes on each
     * tap. A value outside the list leaves every row with the transparent border.
     */
    public int selectedSquareIndex;
    /**
     * Called on every tap without a null check, so it must be set before any row is clicked.
     */
    public ArtColorListener artColorListener;

    /**
     * Filled entirely in the constructor; its order fixes the positions reported to the listener
     * and what selectedSquareIndex points at.
     */
    public List<ColorView> artColorViewList = new ArrayList<>();

    /**
     * Receives the tapped entry together with the holder's adapter position.
     */
    public interface ArtColorListener {
        void onArtColorSelected(ColorView colorView, int i);
    }

    /**
     * Holds the four views from drip_art_color_layout and forwards a tap on the row to the
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialCardView innerView;
        public MaterialCardView outerView;
        public CircleView circleView;
        public RelativeLayout parentView;

        public ViewHolder(View view) {
            super(view);
            this.outerView = (MaterialCardView) view.findViewById(R.id.outerView);
            this.innerView = (MaterialCardView) view.findViewById(R.id.innerView);
            this.parentView = (RelativeLayout) view.findViewById(R.id.parentView);
            this.circleView = (CircleView) view.findViewById(R.id.color);
            // The whole item view takes the click, not only the swatch inside it.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position picks both the new highlight and the list entry, while the
            // listener receives getAdapterPosition; the two agree whenever no adapter update is
            // pending.
            ArtColorAdapter.this.selectedSquareIndex = getLayoutPosition();
            ArtColorAdapter.this.artColorListener.onArtColorSelected(ArtColorAdapter.this.artColorViewList.get(ArtColorAdapter.this.selectedSquareIndex), getAdapterPosition());
            // Rebinds all rows rather than only the old and new positions, so the previous row
            // loses its border without being tracked.
            ArtColorAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * selectedSquareIndex is an index into artColorViewList in the order built below, so callers
     * must use that same ordering.
     */
    public ArtColorAdapter(Context context, ArtColorListener artColorListener, int selectedSquareIndex) {
        this.context = context;
        this.artColorListener = artColorListener;
        this.selectedSquareIndex = selectedSquareIndex;
        // These three-argument entries pass drawable resource ids, while the later four-argument
        // ones pass color ints; onBindViewHolder treats innerColor as a resource id only when
        // isBackground is false, so each entry's values must match its flag.
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_1, R.drawable.gradient_1, "G1"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_2, R.drawable.gradient_2, "G2"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_3, R.drawable.gradient_3, "G3"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_4, R.drawable.gradient_4, "G4"));
        // Color.parseColor returns a color int and throws IllegalArgumentException for a string it
        // cannot parse, so one malformed literal fails the whole constructor.
        artColorViewList.add(new ColorView(Color.parseColor("#612697"), Color.parseColor("#8366B4"), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#004D90"), Color.parseColor("#5188CA"), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#8D0073"), Color.parseColor("#C978B8"), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#CB8001"), Color.parseColor("#FEE2C9"), "", true));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_5, R.drawable.gradient_5, "G5"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_6, R.drawable.gradient_6, "G11"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_7, R.drawable.gradient_7, "G10"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_8, R.drawable.gradient_8, "G6"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_9, R.drawable.gradient_9, "G7"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_10, R.drawable.gradient_10, "G13"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_11, R.drawable.gradient_11, "G14"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_12, R.drawable.gradient_12, "G16"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_13, R.drawable.gradient_13, "G17"));
        artColorViewList.add(new ColorView(R.drawable.circle_gradient_14, R.drawable.gradient_14, "G18"));

        // The rows below read indices 2 through 16 of this list, so it needs at least 17 elements
        // or get() throws IndexOutOfBoundsException.
        List<String> colors = ColorUtils.lstColorForBrush();

        // These eight rows share the same first color and take the second from the brush list at
        // indices 2, 4, 6, 8, 11, 12, 13 and 16.
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(2)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(4)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(6)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(8)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(11)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(12)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(13)), "", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFFFFF"), Color.parseColor(colors.get(16)), "", true));

        // From here each entry carries a text name as its third argument; no code in this adapter
        // reads that name.
        artColorViewList.add(new ColorView(Color.parseColor("#FEA200"), Color.parseColor("#FEE2C9"), "yellow_orange_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFA566"), Color.parseColor("#FEDBC5"), "orange_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FE876F"), Color.parseColor("#FFCFC0"), "red_orange_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FF7168"), Color.parseColor("#FED1D0"), "red_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#C978B8"), Color.parseColor("#E5CCE6"), "red_purple_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#5361B5"), Color.parseColor("#8A91C9"), "blue_purple_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#A39700"), Color.parseColor("#FFF301"), "yellow", true));
        artColorViewList.add(new ColorView(Color.parseColor("#257B18"), Color.parseColor("#56C222"), "yellow_green", true));
        artColorViewList.add(new ColorView(Color.parseColor("#006F35"), Color.parseColor("#00A856"), "green", true));
        artColorViewList.add(new ColorView(Color.parseColor("#017071"), Color.parseColor("#02AFAE"), "blue_green", true));
        artColorViewList.add(new ColorView(Color.parseColor("#003D75"), Color.parseColor("#0165B9"), "blue", true));
        artColorViewList.add(new ColorView(Color.parseColor("#12297D"), Color.parseColor("#1B3D9F"), "blue_purple", true));
        artColorViewList.add(new ColorView(Color.parseColor("#5188CA"), Color.parseColor("#A8C5E6"), "blue_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#0DC2C6"), Color.parseColor("#B1E3E6"), "blue_green_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#36C590"), Color.parseColor("#B6E0CE"), "green_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#A1DB7D"), Color.parseColor("#DFEED4"), "yellow_green_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#CDC101"), Color.parseColor("#FFFBC3"), "yellow_light", true));
        artColorViewList.add(new ColorView(Color.parseColor("#750161"), Color.parseColor("#B20093"), "red_purple", true));
        artColorViewList.add(new ColorView(Color.parseColor("#9D0000"), Color.parseColor("#FF010B"), "red", true));
        artColorViewList.add(new ColorView(Color.parseColor("#781909"), Color.parseColor("#E8545C"), "red_orange", true));
        artColorViewList.add(new ColorView(Color.parseColor("#A54B00"), Color.parseColor("#FF7C00"), "orange", true));
        artColorViewList.add(new ColorView(Color.parseColor("#A66400"), Color.parseColor("#FEA200"), "yellow_orange", true));
        artColorViewList.add(new ColorView(Color.parseColor("#191919"), Color.parseColor("#4d4d4d"), "gray", true));

        // The eleven eye_catching entries each pair a color with white as the second value.
        artColorViewList.add(new ColorView(Color.parseColor("#89ABE3"), Color.parseColor("#FFFFFF"), "eye_catching_blue", true));
        artColorViewList.add(new ColorView(Color.parseColor("#2BAE66"), Color.parseColor("#FFFFFF"), "eye_catching_green", true));
        artColorViewList.add(new ColorView(Color.parseColor("#F95700"), Color.parseColor("#FFFFFF"), "eye_catching_orange", true));
        artColorViewList.add(new ColorView(Color.parseColor("#DF87B4"), Color.parseColor("#FFFFFF"), "eye_catching_pink", true));
        artColorViewList.add(new ColorView(Color.parseColor("#990011"), Color.parseColor("#FFFFFF"), "eye_catching_cherry", true));
        artColorViewList.add(new ColorView(Color.parseColor("#344150"), Color.parseColor("#FFFFFF"), "eye_catching_gray", true));
        artColorViewList.add(new ColorView(Color.parseColor("#4A154B"), Color.parseColor("#FFFFFF"), "eye_catching_dark_pink", true));
        artColorViewList.add(new ColorView(Color.parseColor("#CE375C"), Color.parseColor("#FFFFFF"), "eye_catching_red", true));
        artColorViewList.add(new ColorView(Color.parseColor("#250C77"), Color.parseColor("#FFFFFF"), "eye_catching_purple", true));
        artColorViewList.add(new ColorView(Color.parseColor("#225675"), Color.parseColor("#FFFFFF"), "eye_catching_blue_green", true));
        artColorViewList.add(new ColorView(Color.parseColor("#7894FF"), Color.parseColor("#FFFFFF"), "eye_catching_lavender", true));
        // The con and conBlack entries pair two different colors; selection goes by position in
        // the list, not by these names.
        artColorViewList.add(new ColorView(Color.parseColor("#949398"), Color.parseColor("#F4DF4E"), "con1", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FC766A"), Color.parseColor("#5B84B1"), "con2", true));
        artColorViewList.add(new ColorView(Color.parseColor("#5F4B8B"), Color.parseColor("#E69A8D"), "con3", true));
        artColorViewList.add(new ColorView(Color.parseColor("#00203F"), Color.parseColor("#ADEFD1"), "con4", true));
        artColorViewList.add(new ColorView(Color.parseColor("#606060"), Color.parseColor("#D6ED17"), "con5", true));
        artColorViewList.add(new ColorView(Color.parseColor("#00539C"), Color.parseColor("#EEA47F"), "con6", true));
        artColorViewList.add(new ColorView(Color.parseColor("#D198C5"), Color.parseColor("#E0C568"), "con7", true));
        artColorViewList.add(new ColorView(Color.parseColor("#435E55"), Color.parseColor("#D64161"), "con8", true));
        artColorViewList.add(new ColorView(Color.parseColor("#DF6589"), Color.parseColor("#3C1053"), "con9", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FFE77A"), Color.parseColor("#2C5F2D"), "con10", true));
        artColorViewList.add(new ColorView(Color.parseColor("#00B1D2"), Color.parseColor("#FDDB27"), "con11", true));
        artColorViewList.add(new ColorView(Color.parseColor("#CE4A7E"), Color.parseColor("#1C1C1B"), "conBlack1", true));
        artColorViewList.add(new ColorView(Color.parseColor("#006B38"), Color.parseColor("#101820"), "conBlack2", true));
        artColorViewList.add(new ColorView(Color.parseColor("#E94B3C"), Color.parseColor("#2D2926"), "conBlack3", true));
        artColorViewList.add(new ColorView(Color.parseColor("#F2AA4C"), Color.parseColor("#101820"), "conBlack4", true));
        artColorViewList.add(new ColorView(Color.parseColor("#4FA9D2"), Color.parseColor("#1D2E43"), "conBlack5", true));
        artColorViewList.add(new ColorView(Color.parseColor("#FEE715"), Color.parseColor("#101820"), "conBlack6", true));


    }

    @Override
    public ArtColorAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drip_art_color_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ArtColorAdapter.ViewHolder viewHolder, int i) {
        // Both branches set the visibility of innerView and circleView and the outerView color, so
        // a recycled holder shows only what this entry needs; a stale background on the hidden
        // view is not visible.
        ColorView colorView = artColorViewList.get(i);
        if (colorView.isBackground) {
            viewHolder.innerView.setVisibility(View.GONE);
            viewHolder.circleView.setVisibility(View.VISIBLE);
            // In this branch innerColor and outerColor are used as color ints.
            viewHolder.circleView.setBackgroundColor(colorView.innerColor);
            viewHolder.outerView.setBackgroundColor(colorView.outerColor);
        } else {
            viewHolder.innerView.setVisibility(View.VISIBLE);
            viewHolder.circleView.setVisibility(View.GONE);
            // In this branch innerColor is a drawable resource id, and the card behind it is
            // forced to white.
            viewHolder.innerView.setBackgroundResource(colorView.innerColor);
            viewHolder.outerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Compared against the bound position, so after notifyDataSetChanged at most one row shows
        // the border.
        if (selectedSquareIndex == i) {
            viewHolder.parentView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_view));
        } else {
            viewHolder.parentView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_transparent_view));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so entries appended to the public list appear only after a notify
        // call.
        return artColorViewList.size();
    }
}
