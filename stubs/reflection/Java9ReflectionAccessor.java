// Stand-in for Gson's old reflection accessor (a copy of it under the app's package name), which
// the Gson on the class path no longer has: from Java 9 on, a member that its module keeps closed
// stays unreachable, and setAccessible says so.
package reflection;

import java.lang.reflect.AccessibleObject;

public final class Java9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
