package com.syledor.tapatalkpro.util;

/**
 * Which side of a card gets the divider space (CardDividerDecoration).
 */
public enum CardPositionStatus {
    margin_top,
    margin_bottom,
    no_margin,
    margin_top_bottom
}
