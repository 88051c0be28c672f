// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: IahbModuleInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.iahb;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class IahbModuleInterface {
    public static Object c(DiConstructor diConstructor) { return null; }
    public static void b(DiRegistry registry) { }
}
