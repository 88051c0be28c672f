/*
 * Pairs a name with a string map. The constructor keeps the given HashMap itself, so later changes
 * to that map show through values.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

public final class ParamBundle {
    public final String name;
    public final Map<String, String> values;

    public ParamBundle(String name, HashMap<String, String> values) {
        this.name = name;
        this.values = values;
    }
}
