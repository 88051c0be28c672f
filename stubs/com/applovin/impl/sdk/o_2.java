// Stand-in for a piece of the AppLovin SDK's internals that its published package names
// otherwise: the SDK instance its debugger screens are handed, with no members the app calls.
package com.applovin.impl.sdk;

public final class o_2 {
}
