// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: MvvmCommonInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.mvvm.injections;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class MvvmCommonInterface {
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object c(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object g(DiConstructor diConstructor) { return null; }
    public static Object h(DiConstructor diConstructor) { return null; }
    public static void a(DiRegistry registry) { }
}
