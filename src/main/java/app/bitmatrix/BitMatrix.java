/*
 * Holds a grid of byte cells addressed by column x and row y, stored row by row, and prints it as
 * text with one line per row.
 */
package app.bitmatrix;

import java.lang.reflect.Array;

public final class BitMatrix {
	public final byte[][] cells;
	public final int width;
	public final int height;

	public BitMatrix(int width, int height) {
		// This creates byte[height][width], so the first index is the row. get, set and setFlag
		// therefore read cells[y][x], and an x outside 0..width-1 throws
		// ArrayIndexOutOfBoundsException.
		this.cells = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
		this.width = width;
		this.height = height;
	}

	public final byte get(int x, int y) {
		return this.cells[y][x];
	}

	public final void set(int x, int y, int value) {
		// The int is narrowed to a byte, which keeps only its low eight bits: set(0, 0, 257)
		// stores 1.
		this.cells[y][x] = (byte) value;
	}

	public final void setFlag(int x, int y, boolean bit) {
		byte value;
		byte[] row = this.cells[y];
		if (bit) {
			value = (byte) 1;
		} else {
			value = (byte) 0;
		}
		row[x] = value;
	}

	@Override
	public final String toString() {
		// two characters per cell plus one line break per row
		StringBuilder result = new StringBuilder(((this.height * this.width) * 2) + 2);
		int rowLength = this.width;
		for (int y = 0; y < this.height; y++) {
			byte[] row = this.cells[y];
			for (int x = 0; x < rowLength; x++) {
				byte cell = row[x];
				// Cells other than 0 or 1 print as two spaces. A 2x2 grid with rows {1,0} and
				// {5,1} prints " 1 0", a line break, "   1", a line break.
				switch (cell) {
					case (byte) 0:
						result.append(" 0");
						break;
					case (byte) 1:
						result.append(" 1");
						break;
					default:
						result.append("  ");
						break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}
}
