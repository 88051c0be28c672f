// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: DiPlayerLayer, the
// factory and registration lambdas of the DI layer that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public class DiPlayerLayer {
    public static Object A(DiConstructor diConstructor) { return null; }
    public static Object a(DiConstructor diConstructor) { return null; }
    public static Object b(DiConstructor diConstructor) { return null; }
    public static Object c(DiConstructor diConstructor) { return null; }
    public static Object d(DiConstructor diConstructor) { return null; }
    public static Object f(DiConstructor diConstructor) { return null; }
    public static Object h(DiConstructor diConstructor) { return null; }
    public static Object i(DiConstructor diConstructor) { return null; }
    public static Object j(DiConstructor diConstructor) { return null; }
    public static Object m(DiConstructor diConstructor) { return null; }
    public static Object o(DiConstructor diConstructor) { return null; }
    public static Object p(DiConstructor diConstructor) { return null; }
    public static Object q(DiConstructor diConstructor) { return null; }
    public static Object t(DiConstructor diConstructor) { return null; }
    public static Object z(DiConstructor diConstructor) { return null; }
    public static void e(DiRegistry registry) { }
    public static void g(DiRegistry registry) { }
    public static void l(DiRegistry registry) { }
    public static void w(DiRegistry registry) { }
    public static void y(DiRegistry registry) { }
}
