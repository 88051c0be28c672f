/*
 * Dependency-injection factory that returns the logging-enabled flag fixed at construction as a
 * Boolean, whatever DiConstructor is passed in.
 */
package app.sdk.init;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class LoggingEnabledFactory implements ClassFactory<Boolean> {

    public final boolean enabled;

    public LoggingEnabledFactory(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Boolean get(DiConstructor c) {
        return enabled;
    }
}
