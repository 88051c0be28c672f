package app.consent

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric, but the app's own classes that the minifier placed in kotlin.* packages (the log
 * kotlin.reflect.q_2, ...) load inside the sandbox like the rest of the app, so their calls into
 * the framework (android.util.Log) reach Robolectric's shadows. Those packages are loaded, not
 * instrumented. Robolectric reuses a sandbox for every configuration that it counts as equal, and
 * it leaves these package lists out of that count: the runner itself, kept out of the sandbox,
 * makes the configuration its own.
 */
class ConsentTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration {
        val builder = InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        builder.packagesToNotAcquire.remove("kotlin.")
        builder.doNotInstrumentPackage("kotlin.")
        builder.doNotAcquireClass(ConsentTestRunner::class.java)
        return builder.build()
    }
}
