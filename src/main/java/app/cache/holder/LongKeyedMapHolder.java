/*
 * Holds one shared static map from Long keys to ChildHandlerHolder values, created once when the
 * class loads.
 */
package app.cache.holder;

import android.annotation.SuppressLint;
import android.support.v4.media.d_2;

import java.util.Map;

import app.listeners.ChildHandlerHolder;

public final class LongKeyedMapHolder {
	@SuppressLint("UseSparseArrays")
	public static final Map<Long, ChildHandlerHolder> entries = d_2.i();
}
