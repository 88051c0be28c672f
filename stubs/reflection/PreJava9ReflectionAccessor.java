// Stand-in for Gson's old reflection accessor (a copy of it under the app's package name), which
// the Gson on the class path no longer has: before Java 9, reflection makes any member reachable.
package reflection;

import java.lang.reflect.AccessibleObject;

public final class PreJava9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
