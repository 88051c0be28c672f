package app.consent

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric, but the app's own classes that the minifier placed in kotlin.* packages (the log
 * kotlin.reflect.q_2, ...) load inside the sandbox like the rest of the app, so their calls into
 * the framework (android.util.Log) reach Robolectric's shadows. Those packages are loaded, not
 * instrumented.
 */
class ConsentTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration {
        val builder = InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        builder.packagesToNotAcquire.remove("kotlin.")
        builder.doNotInstrumentPackage("kotlin.")
        return builder.build()
    }
}
