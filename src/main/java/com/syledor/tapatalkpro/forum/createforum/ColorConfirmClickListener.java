package com.syledor.tapatalkpro.forum.createforum;

import android.content.DialogInterface;

/**
 * The OK button of the colour picker: hands the selected colour to the picker's listener; with
 * nothing selected it only closes.
 */
public final class ColorConfirmClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerHelper helper;

    public ColorConfirmClickListener(ColorPickerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = helper.adapter.selectedPosition;
        if (position >= 0) {
            helper.listener.onColorSelected(helper.hexColors.get(position), helper.colorValues.get(position));
        }
    }
}
