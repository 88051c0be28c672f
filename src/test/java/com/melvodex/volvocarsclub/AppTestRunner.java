package com.melvodex.volvocarsclub;

import java.lang.reflect.Field;
import java.net.URL;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner for tests that reach the app's classes in "kotlin." packages (names the
 * minifier gave, such as kotlin.reflect.q_2, the topic parser). Robolectric leaves every class of
 * a "kotlin." package to the JVM's class loader, so such a class sees other Android classes than
 * the app around it and the first call between them fails with a LinkageError. This runner has the
 * sandbox load the "kotlin." classes that come from the app's build (a class folder, not a library
 * jar) like the rest of the app; the Kotlin library itself stays shared.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppClassesConfiguration(super.createClassLoaderConfig(method));
    }

    static final class AppClassesConfiguration extends InstrumentationConfiguration {

        AppClassesConfiguration(InstrumentationConfiguration base) {
            super(field(base, "classNameTranslations"), field(base, "interceptedMethods"),
                    field(base, "instrumentedPackages"), field(base, "instrumentedClasses"),
                    field(base, "classesToNotAcquire"), field(base, "packagesToNotAcquire"),
                    field(base, "classesToNotInstrument"), field(base, "packagesToNotInstrument"),
                    field(base, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean shouldAcquire(String name) {
            if (name.startsWith("kotlin.")) {
                URL url = AppTestRunner.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
                if (url != null && "file".equals(url.getProtocol())) {
                    return true;
                }
            }
            return super.shouldAcquire(name);
        }

        @SuppressWarnings("unchecked")
        private static <T> T field(InstrumentationConfiguration config, String name) {
            try {
                Field f = InstrumentationConfiguration.class.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(config);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
