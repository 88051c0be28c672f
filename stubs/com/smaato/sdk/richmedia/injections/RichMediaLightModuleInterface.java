// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: RichMediaLightModuleInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.richmedia.injections;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class RichMediaLightModuleInterface {
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object e(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object g(DiConstructor diConstructor) { return null; }
    public static Object j(DiConstructor diConstructor) { return null; }
    public static Object n(DiConstructor diConstructor) { return null; }
    public static Object o(DiConstructor diConstructor) { return null; }
    public static Object q(DiConstructor diConstructor) { return null; }
    public static Object r(DiConstructor diConstructor) { return null; }
    public static Object s(DiConstructor diConstructor) { return null; }
    public static Object t(DiConstructor diConstructor) { return null; }
    public static Object u(DiConstructor diConstructor) { return null; }
    public static Object v(DiConstructor diConstructor) { return null; }
    public static void b(DiRegistry registry) { }
    public static void l(DiRegistry registry) { }
    public static void registerModule(RichMediaLightModuleInterface module, DiRegistry registry) { }
}
