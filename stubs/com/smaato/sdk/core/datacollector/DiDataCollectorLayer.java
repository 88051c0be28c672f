// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: DiDataCollectorLayer, the
// factory and registration lambdas of the DI layer that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.datacollector;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class DiDataCollectorLayer {
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object c(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object e(DiConstructor diConstructor) { return null; }
    public static Object i(DiConstructor diConstructor) { return null; }
    public static Object j(DiConstructor diConstructor) { return null; }
    public static Object k(DiConstructor diConstructor) { return null; }
    public static void h(DiRegistry registry) { }
}
