// Stand-in for the stickyheaders library (com.brandongogetap:stickyheaders, not served): a plain
// vertical list; group headers scroll with the rows instead of sticking to the top.
package com.brandongogetap.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyLayoutManager extends LinearLayoutManager {

    /** The adapter that tells which rows are headers. */
    public final Object headerHandler;
    /** Told when a header sticks or comes loose. */
    public Object N;
    /** Places the sticking header; none in this stand-in. */
    public a_2 I;

    public StickyLayoutManager(Object headerHandler) {
        super(null, VERTICAL, false);
        this.headerHandler = headerHandler;
    }
}
