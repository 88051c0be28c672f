// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the listener of MRAID
// bridge errors.
package com.smaato.sdk.richmedia.mraid.bridge;

public interface ErrorListener {
}
