package reflection;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * The accessor is picked once, on class load, by comparing the Java major version against 9;
 * callers share this single instance.
 */
public abstract class ReflectionAccessor {
    // different accessors below and from Java 9 on
    public static final ReflectionAccessor INSTANCE = JavaVersion.getMajorJavaVersion() < 9
            ?
            new PreJava9ReflectionAccessor()
            :
            new Java9ReflectionAccessor();

    /**
     * Lets reflection reach a member regardless of its declared access; each subclass does this
     * its own way.
     */
    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
