// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: InterstitialModuleInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.interstitial.injections;

import com.smaato.sdk.core.di.DiConstructor;

public class InterstitialModuleInterface {
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object e(DiConstructor diConstructor) { return null; }
}
