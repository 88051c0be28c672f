// Stand-in for the stickyheaders library (not served): the header positioner of StickyLayoutManager.
package com.brandongogetap.stickyheaders;

public class a_2 {

    /** Told when a header sticks or comes loose. */
    public Object k;
}
