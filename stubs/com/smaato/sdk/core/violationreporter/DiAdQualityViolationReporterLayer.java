// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: DiAdQualityViolationReporterLayer, the
// factory and registration lambdas of the DI layer that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.violationreporter;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class DiAdQualityViolationReporterLayer {
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object c(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object e(DiConstructor diConstructor) { return null; }
    public static void b(DiRegistry registry) { }
}
