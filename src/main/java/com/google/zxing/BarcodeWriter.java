package com.google.zxing;

import java.util.EnumMap;

import bitgrid.BitGrid;

/**
 * A barcode writer of the app: the contents in the given format as a grid of modules, with the
 * encode hints (shape, sizes) in the map.
 */
public interface BarcodeWriter {
    BitGrid encode(String contents, BarcodeFormat format, EnumMap<?, ?> hints);
}
