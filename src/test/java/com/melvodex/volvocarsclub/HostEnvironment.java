package com.melvodex.volvocarsclub;

import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;

/**
 * The host starts the app as Android does: the content providers that the manifest names (the
 * libraries' start-up providers: androidx.startup, the Facebook SDK) are created before the
 * Application's onCreate. Robolectric leaves them out unless told; every sandbox takes this
 * environment (META-INF/services). The process has the device's keystore provider
 * (AndroidKeyStore), as Android installs it in every app process (stubs/keystore).
 */
public class HostEnvironment extends AndroidSandbox.TestEnvironmentSpec {

    public HostEnvironment() {
        super(ProvidersInstalled.class);
    }

    public static class ProvidersInstalled extends AndroidTestEnvironment {
        public ProvidersInstalled(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
            keystore.AndroidKeyStoreProvider.install();
        }

        /**
         * Each test starts a new app process, as Android does: the static event bus holds no screen of an
         * earlier test (Robolectric destroys none), which would otherwise take this test's events; the
         * FileProvider's static roots are not an earlier test's cache folder.
         */
        @Override
        public void setUpApplicationState(String tmpDirName, Configuration configuration, AndroidManifest appManifest) {
            try {
                java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((java.util.Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.setUpApplicationState(tmpDirName, configuration, appManifest);
        }
    }
}
