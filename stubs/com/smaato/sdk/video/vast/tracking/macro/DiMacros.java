// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: DiMacros, the
// factory and registration lambdas of the DI layer that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.video.vast.tracking.macro;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class DiMacros {
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object g(DiConstructor diConstructor) { return null; }
    public static Object j(DiConstructor diConstructor) { return null; }
    public static Object l(DiConstructor diConstructor) { return null; }
    public static Object q(DiConstructor diConstructor) { return null; }
    public static Object r(DiConstructor diConstructor) { return null; }
    public static Object s(DiConstructor diConstructor) { return null; }
    public static Object t(DiConstructor diConstructor) { return null; }
    public static void c(DiRegistry registry) { }
    public static void o(DiRegistry registry) { }
}
