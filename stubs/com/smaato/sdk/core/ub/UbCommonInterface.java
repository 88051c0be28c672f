// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: UbCommonInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.ub;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class UbCommonInterface {
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object e(DiConstructor diConstructor) { return null; }
    public static Object g(DiConstructor diConstructor) { return null; }
    public static void d(DiRegistry registry) { }
}
