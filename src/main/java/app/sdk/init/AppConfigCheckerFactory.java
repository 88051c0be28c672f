/*
 * Dependency-injection factory for AppConfigChecker that combines the manifest entries given at
 * construction with the logger and AppMetaData resolved from the DiConstructor on each get call.
 */
package app.sdk.init;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;

public final class AppConfigCheckerFactory implements ClassFactory<AppConfigChecker> {

    public final ExpectedManifestEntries manifestEntries;

    public AppConfigCheckerFactory(final ExpectedManifestEntries manifestEntries) {
        this.manifestEntries = manifestEntries;
    }

    @Override
    public AppConfigChecker get(DiConstructor c) {
        // AppMetaData comes from the container, so an AppMetaData factory must be registered in
        // the same registry.
        return new AppConfigChecker(
                DiLogLayer.getLoggerFrom(c),
                manifestEntries,
                c.get(AppMetaData.class));

    }
}
