/*
 * Registers the SDK's core dependency factories into a DiRegistry when accepted, using the
 * application, the manifest entries and two flags fixed at construction. Plain factories cover the
 * two named Boolean flags, the Application and the named API URL string. AppMetaData, the config
 * hint builder, the config checker, the background detector, header utilities and the SDK
 * configuration go through registerSingletonFactory. Several of these factories resolve others
 * through the container: AppConfigChecker needs AppMetaData, which in turn needs the Application.
 */
package app.sdk.init;

import android.app.Application;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.fi.Consumer;

public final class SdkDiRegistrar implements Consumer<DiRegistry> {
    public final boolean httpsOnly;
    public final boolean loggingEnabled;
    public final Application application;
    public final ExpectedManifestEntries expectedManifestEntries;

    public SdkDiRegistrar(
            Application application, ExpectedManifestEntries expectedManifestEntries, boolean httpsOnly,
            boolean loggingEnabled) {
        this.httpsOnly = httpsOnly;
        this.loggingEnabled = loggingEnabled;
        this.application = application;
        this.expectedManifestEntries = expectedManifestEntries;
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        // Both flags are registered under the type Boolean, so the names "https_only" and
        // "name_is_logging_enabled" are what tell them apart on lookup.
        diRegistry.registerFactory("https_only", Boolean.class, new HttpsOnlyFactory(httpsOnly));
        diRegistry.registerFactory("name_is_logging_enabled", Boolean.class, new LoggingEnabledFactory(loggingEnabled));
        diRegistry.registerFactory(Application.class, new ApplicationFactory(application));
        // SomaApiUrlFactory resolves GenericConfigProvider through the container, so that type
        // must be registered before this string can be looked up.
        diRegistry.registerFactory("SOMA_API_URL", String.class, new SomaApiUrlFactory());
        diRegistry.registerSingletonFactory(AppMetaData.class, new AppMetaDataFactory());
        diRegistry.registerSingletonFactory(SdkConfigHintBuilder.class, new SdkConfigHintBuilderFactory());
        diRegistry.registerSingletonFactory(AppConfigChecker.class, new AppConfigCheckerFactory(expectedManifestEntries));
        diRegistry.registerSingletonFactory(AppBackgroundDetector.class, new AppBackgroundDetectorFactory());
        diRegistry.registerSingletonFactory(HeaderUtils.class, new HeaderUtilsFactory());
        diRegistry.registerSingletonFactory(SdkConfiguration.class, new SdkConfigurationFactory());
    }
}
