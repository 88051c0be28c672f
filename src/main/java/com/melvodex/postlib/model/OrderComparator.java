/*
 * Sorts BBcodeUtil.OrderedItem objects by ascending position; positions 3 and 7 give -4, so the
 * item at 3 comes first.
 */
package com.melvodex.postlib.model;

import java.util.Comparator;

public final class OrderComparator
implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        BBcodeUtil.OrderedItem left = (BBcodeUtil.OrderedItem) lhs;
        BBcodeUtil.OrderedItem right = (BBcodeUtil.OrderedItem) rhs;
        return left.position - right.position;
    }
}
