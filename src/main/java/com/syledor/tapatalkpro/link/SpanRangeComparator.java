/*
 * Orders link ranges by ascending start and, on equal starts, by descending end, so of ranges 2-9
 * and 2-5 the longer 2-9 comes first.
 */
package com.syledor.tapatalkpro.link;

import java.util.Comparator;

public final class SpanRangeComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		LinkMatch first = (LinkMatch) o1;
		LinkMatch second = (LinkMatch) o2;
		if (first.start < second.start) {
			return -1;
		} else if (first.start > second.start) {
			return 1;
		} else if (first.end < second.end) {
			return 1;
		} else {
			return first.end > second.end ? -1 : 0;
		}
	}

	@Override
	public final boolean equals(Object other) {
		return false;
	}
}
