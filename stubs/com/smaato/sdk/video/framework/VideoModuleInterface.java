// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: VideoModuleInterface, the
// factory and registration lambdas of the DI module that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

/**
 * Every factory method here ignores its DiConstructor and returns null, so callers get null even
 * when they pass a null container, and anything built from these factories must handle a null
 * result. The registration methods never read their module or registry arguments, so the registry
 * is left exactly as it was passed in.
 */
public class VideoModuleInterface {
    public static Object A(DiConstructor diConstructor) { return null; }
    public static Object D(DiConstructor diConstructor) { return null; }
    public static Object F(DiConstructor diConstructor) { return null; }
    public static Object G(DiConstructor diConstructor) { return null; }
    public static Object I(DiConstructor diConstructor) { return null; }
    public static Object K(DiConstructor diConstructor) { return null; }
    public static Object M(DiConstructor diConstructor) { return null; }
    public static Object P(DiConstructor diConstructor) { return null; }
    public static Object Q(DiConstructor diConstructor) { return null; }
    public static Object R(DiConstructor diConstructor) { return null; }
    public static Object T(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object g(DiConstructor diConstructor) { return null; }
    public static Object h(DiConstructor diConstructor) { return null; }
    public static Object k(DiConstructor diConstructor) { return null; }
    public static Object l(DiConstructor diConstructor) { return null; }
    public static Object m(DiConstructor diConstructor) { return null; }
    public static Object n(DiConstructor diConstructor) { return null; }
    public static Object o(DiConstructor diConstructor) { return null; }
    public static Object p(DiConstructor diConstructor) { return null; }
    public static Object r(DiConstructor diConstructor) { return null; }
    public static Object s(DiConstructor diConstructor) { return null; }
    public static Object v(DiConstructor diConstructor) { return null; }
    public static Object w(DiConstructor diConstructor) { return null; }
    public static Object x(DiConstructor diConstructor) { return null; }
    public static Object z(DiConstructor diConstructor) { return null; }
    public static void N(DiRegistry registry) { }
    public static void O(DiRegistry registry) { }
    public static void q(DiRegistry registry) { }
    public static void y(DiRegistry registry) { }
    public static void t(VideoModuleInterface module, DiRegistry registry) { }
    public static void u(VideoModuleInterface module, DiRegistry registry) { }
    public static void registerComponents(VideoModuleInterface module, DiRegistry registry) { }
    public static void registerModule(VideoModuleInterface module, DiRegistry registry) { }
}
