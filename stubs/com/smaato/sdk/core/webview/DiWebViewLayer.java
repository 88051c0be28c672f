// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: DiWebViewLayer, the
// factory and registration lambdas of the DI layer that the app's factory and consumer groups call.
// It serves no ad: each factory builds nothing and each registration registers nothing.
package com.smaato.sdk.core.webview;

import com.smaato.sdk.core.di.DiConstructor;

public class DiWebViewLayer {
    public static Object a(DiConstructor diConstructor) { return null; }
}
