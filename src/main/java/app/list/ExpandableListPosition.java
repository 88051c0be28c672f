package app.list;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Holds position metadata for an expanding ListView.
 */
public final class ExpandableListPosition {
	/**
	 * Recycled instances handed out by {@link #obtain}.
	 */
	public static final ArrayList<ExpandableListPosition> POOL = new ArrayList<>(5);

	/**
	 * Flat list position of either the group or child.
	 */
	public int flatListPos;

	public int type;

	public int groupPos;
	public int childPos;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if ((o == null) || (ExpandableListPosition.class != o.getClass())) return false;

		final ExpandableListPosition position = (ExpandableListPosition)o;

		if (this.groupPos != position.groupPos) return false;
		if (this.childPos != position.childPos) return false;
		if (this.flatListPos != position.flatListPos) return false;
		return this.type == position.type;
	}

	@Override
	public int hashCode() {
		// Folds all four fields that equals compares, so equal positions always hash alike.
		int result = this.groupPos;
		result = 31 * result + this.childPos;
		result = 31 * result + this.flatListPos;
		result = 31 * result + this.type;
		return result;
	}

	@NonNull
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ExpandableListPosition{");
		sb.append("groupPos=").append(this.groupPos);
		sb.append(", childPos=").append(this.childPos);
		sb.append(", flatListPos=").append(this.flatListPos);
		sb.append(", type=").append(this.type);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * @param type Child or group.
	 * @param groupPos Position in data set for the parent group.
	 * @param childPos Position in data set for the child.
	 * @param flatListPos Position in flat list.
	 */
	public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
		ExpandableListPosition elp;
		// The pool lock covers only the take-or-create step; fields are set afterwards on an
		// instance no other caller can receive from the pool.
		synchronized (POOL) {
			if (POOL.size() > 0) {
				// Takes from the front, so reuse is first-in first-out; nothing in this method
				// returns instances to the pool.
				elp = POOL.remove(0);
			} else {
				elp = new ExpandableListPosition();
			}
		}
		elp.type = type;
		elp.groupPos = groupPos;
		elp.childPos = childPos;
		elp.flatListPos = flatListPos;
		return elp;
	}
}
