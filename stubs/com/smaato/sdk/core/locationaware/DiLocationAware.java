// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: DiLocationAware, the
// factory and registration lambdas of the DI layer that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.DiConstructor;

public class DiLocationAware {
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object c(DiConstructor diConstructor) { return null; }
    public static Object e(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
}
