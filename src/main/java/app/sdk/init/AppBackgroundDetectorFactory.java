/*
 * Dependency-injection factory that builds an AppBackgroundDetector, passing it the logger taken
 * from the DiConstructor's log layer.
 */
package app.sdk.init;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;

public final class AppBackgroundDetectorFactory implements ClassFactory<AppBackgroundDetector> {
    @Override
    public AppBackgroundDetector get(DiConstructor c) {
        return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(c));
    }
}
