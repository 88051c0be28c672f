// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: NativeModuleInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.nativead.injections;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.SimpleModuleInterface;

public class NativeModuleInterface implements SimpleModuleInterface {
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object c(NativeModuleInterface module, DiConstructor diConstructor) { return null; }
    public static void e(NativeModuleInterface module, DiRegistry registry) { }
}
