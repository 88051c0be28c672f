package com.tokenautocomplete;

import android.content.Context;

import java.util.List;

/**
 * The suggestion adapters' base over TokenAutoComplete's filtered adapter. Its
 * items are already the matches of what was typed, so the filter keeps every one.
 */
public class PrefilteredArrayAdapter<T> extends FilteredArrayAdapter<T> {

    public PrefilteredArrayAdapter(Context context, List<T> items) {
        super(context, 0, items);
    }

    @Override
    protected boolean keepObject(T item, String mask) {
        return true;
    }
}
