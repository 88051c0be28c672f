package android.support.v4.media.session;

import java.util.ArrayList;

/** String joins and one-element lists (e.g. the parameter list of an engine call). */
public final class f_2 {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static ArrayList listOf(Object element) {
        ArrayList list = new ArrayList();
        list.add(element);
        return list;
    }
}
