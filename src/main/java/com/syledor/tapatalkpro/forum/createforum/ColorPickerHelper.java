/*
 * Builds and shows a modal dialog with a four-column grid of 48 preset colors. It keeps two
 * parallel lists, one of color ints and one of their hex strings, so an index found in one is
 * valid in the other. show fills both lists, wires an adapter and a spacing decoration into a
 * centered RecyclerView, then shows the dialog and, when the given hex matches a preset, marks
 * that preset as selected. The adapter and the OK and Cancel handlers each receive this helper,
 * which exposes the dialog, adapter, lists and listener as public fields.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;

import com.syledor.tapatalkpro.view.GridSpacingDecoration;
import com.melvodex.iap.R;

import lannolor.CreateForumDismissListener;

import compat.ColorCompat;

import java.util.ArrayList;

public final class ColorPickerHelper {

    public final Context context;
    public RelativeLayout container;
    /**
     * Created fresh on each show; its selectedPosition indexes colorValues and hexColors alike.
     */
    public ColorPickerAdapter adapter;
    /**
     * Replaced by a new list on each show, holding the 48 presets in grid order.
     */
    public ArrayList<Integer> colorValues = new ArrayList<>();
    /**
     * Final and only appended to; entry i is the hex form of colorValues entry i, because both are
     * filled in the same loop order.
     */
    public final ArrayList<String> hexColors = new ArrayList<>();
    public AlertDialog dialog;
    /**
     * Receives the chosen color; kept here so the click handlers given this helper can reach it.
     */
    public final ColorPickerListener listener;

    public ColorPickerHelper(Context context, ColorPickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * hex preselects a matching preset, and showCancel adds a Cancel button; without that button
     * the dialog can only be closed with OK, because it is not cancelable.
     */
    public final void show(String hex, boolean showCancel) {
        ArrayList<Integer> bridge = new ArrayList<>();
        // The first preset comes from a different R class than the other 47; the order of these
        // calls is the order of the grid cells.
        bridge.add(ColorCompat.getColor(context, R.color.background_gray_f8));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color2));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color3));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color4));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color5));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color6));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color7));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color8));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color9));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color10));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color11));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color12));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color13));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color14));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color15));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color16));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color17));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color18));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color19));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color20));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color21));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color22));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color23));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color24));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color25));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color26));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color27));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color28));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color29));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color30));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color31));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color32));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color33));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color34));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color35));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color36));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color37));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color38));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color39));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color40));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color41));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color42));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color43));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color44));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color45));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color46));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color47));
        bridge.add(ColorCompat.getColor(context, com.melvodex.volvocarsclub.R.color.create_color48));
        colorValues = bridge;

        for (int colorValue : colorValues) {
            // toHexString gives lowercase digits without leading zeros; for example, 0xFF336699
            // gives "ff336699", which the next steps trim to "336699" and turn into "#336699".
            String rgbValue = Integer.toHexString(colorValue);
            String cutValue = String.valueOf(rgbValue);
            // drop the alpha channel so the value reads as #RRGGBB
            if (cutValue.length() == 8) {
                // Only a string of exactly eight digits is trimmed; a color whose alpha is below
                // 0x10 gives fewer digits and keeps all of them.
                cutValue = cutValue.substring(2);
            }
            cutValue = "#" + cutValue;
            hexColors.add(cutValue);
        }

        // The wrapping layout lets the grid sit centered inside the dialog's custom view area.
        container = new RelativeLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView view = new RecyclerView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(view, params);

        // The adapter gets the same colorValues list, so its positions match the indices of
        // hexColors.
        adapter = new ColorPickerAdapter(context, colorValues, new ColorPickerBridge(this));
        // Four columns over 48 presets lay out as 12 rows.
        int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        // The 5 dp cell spacing and the 12 dp offset are both converted to pixels for the current
        // screen density.
        decoration.spacing = DimenUtils.dpToPx(context, 5f);
        int defaultMargin = DimenUtils.dpToPx(context, 12f);
        decoration.spanCount = spanCount;
        decoration.setOffset(defaultMargin);

        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        view.addItemDecoration(decoration);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = context.getResources().getString(R.string.select_a_color);
        builder.setTitle(title);
        builder.setView(container);
        builder.setPositiveButton(R.string.ok, new ColorConfirmClickListener(this));
        // Because the dialog is not cancelable, back presses and taps outside do not close it, so
        // one of the buttons must be used.
        builder.setCancelable(false);
        if (showCancel) {
            builder.setNegativeButton(R.string.cancel, new CreateForumDismissListener(this));
        }
        // builder.show both creates and displays the dialog; the reference is kept so the handlers
        // given this helper can reach it.
        dialog = builder.show();

        // Matching is an exact, case-sensitive comparison against the lowercase strings, so
        // "#ABCDEF" would not match "#abcdef"; if nothing matches, the adapter's selection is left
        // as it was.
        if (hexColors.contains(hex)) {
            int selected = hexColors.indexOf(hex);
            adapter.selectedPosition = selected;
            // This runs after the dialog is shown, so a full rebind is needed for the selected
            // cell to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives picker results; both methods get the same pair, a hex string and its color int.
     */
    public interface ColorPickerListener {
        void onColorSelected(String hex, Integer colorValue);
        void onColorPreview(String hex, Integer colorValue);
    }
}
