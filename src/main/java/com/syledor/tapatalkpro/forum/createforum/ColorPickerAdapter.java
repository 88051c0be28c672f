package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.DimenUtils;

/**
 * The colour swatches of the colour picker; the selected one is shown opaque, the others faded.
 */
public final class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<Integer> colorValues;
    public final ColorPickerBridge bridge;
    /** The selected swatch, -1 for none. */
    public int selectedPosition = -1;

    public ColorPickerAdapter(Context context, ArrayList<Integer> colorValues, ColorPickerBridge bridge) {
        this.context = context;
        this.colorValues = colorValues;
        this.bridge = bridge;
    }

    @Override
    public int getItemCount() {
        return colorValues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        int size = DimenUtils.dpToPx(context, 36f);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(colorValues.get(position));
        holder.itemView.setAlpha(position == selectedPosition ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            bridge.onColorClick(selectedPosition);
        });
    }
}
