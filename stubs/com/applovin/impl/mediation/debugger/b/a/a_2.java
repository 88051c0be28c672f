// Stand-in for a piece of the AppLovin SDK's internals that its published package names
// otherwise: one ad unit shown in the mediation debugger, with no members the app calls.
package com.applovin.impl.mediation.debugger.b.a;

public final class a_2 {
}
