package com.melvodex.volvocarsclub;

import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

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
    }
}
