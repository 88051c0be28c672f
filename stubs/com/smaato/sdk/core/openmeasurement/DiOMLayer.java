// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the DI layer of Open
// Measurement. It tracks no ad, so no plugin is registered.
package com.smaato.sdk.core.openmeasurement;

import com.smaato.sdk.core.di.DiRegistry;

public class DiOMLayer {
    public static void registerPlugin(DiRegistry registry, ViewabilityPlugin plugin) { }
}
