package com.syledor.tapatalkpro.forum.createforum;

/**
 * A tapped swatch of the colour picker: previews its colour to the picker's listener.
 */
public final class ColorPickerBridge {
    public final ColorPickerHelper helper;

    public ColorPickerBridge(ColorPickerHelper helper) {
        this.helper = helper;
    }

    public void onColorClick(int position) {
        helper.listener.onColorPreview(helper.hexColors.get(position), helper.colorValues.get(position));
    }
}
