package android.support.v4.media.session;

import java.util.ArrayList;
import java.util.Arrays;

/** Lists of the given elements, e.g. the parameter list of an engine call. */
public final class ListUtils {

    public static ArrayList listOf(Object... elements) {
        return new ArrayList(Arrays.asList(elements));
    }

    public static ArrayList asArrayList(Object... elements) {
        return listOf(elements);
    }
}
