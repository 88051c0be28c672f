// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: CoreModuleInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.injections;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.SimpleModuleInterface;

/**
 * Because these factories return null, a DiConstructor lookup that resolves through one of them
 * gives null rather than the object the SDK's own module builds, so a caller that uses the result
 * meets a null.
 */
public class CoreModuleInterface implements SimpleModuleInterface {
    public static Object A(DiConstructor diConstructor) { return null; }
    public static Object D(DiConstructor diConstructor) { return null; }
    public static Object E(DiConstructor diConstructor) { return null; }
    public static Object G(DiConstructor diConstructor) { return null; }
    public static Object H(DiConstructor diConstructor) { return null; }
    public static Object I(DiConstructor diConstructor) { return null; }
    public static Object J(DiConstructor diConstructor) { return null; }
    public static Object K(DiConstructor diConstructor) { return null; }
    public static Object L(DiConstructor diConstructor) { return null; }
    public static Object N(DiConstructor diConstructor) { return null; }
    public static Object O(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object c(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object h(DiConstructor diConstructor) { return null; }
    public static Object i(DiConstructor diConstructor) { return null; }
    public static Object j(DiConstructor diConstructor) { return null; }
    public static Object k(DiConstructor diConstructor) { return null; }
    public static Object l(DiConstructor diConstructor) { return null; }
    public static Object m(DiConstructor diConstructor) { return null; }
    public static Object n(DiConstructor diConstructor) { return null; }
    public static Object o(DiConstructor diConstructor) { return null; }
    public static Object p(DiConstructor diConstructor) { return null; }
    public static Object q(DiConstructor diConstructor) { return null; }
    public static Object r(DiConstructor diConstructor) { return null; }
    public static Object s(DiConstructor diConstructor) { return null; }
    public static Object u(DiConstructor diConstructor) { return null; }
    public static Object v(DiConstructor diConstructor) { return null; }
    public static Object x(DiConstructor diConstructor) { return null; }
    public static Object y(DiConstructor diConstructor) { return null; }
    public static void F(CoreModuleInterface module, DiRegistry registry) { }
    public static Object t(CoreModuleInterface module, DiConstructor diConstructor) { return null; }
    public static Object w(CoreModuleInterface module, DiConstructor diConstructor) { return null; }
}
