// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: what an MRAID ad is
// told of the device location.
package com.smaato.sdk.richmedia.mraid.dataprovider;

public class MraidLocationProperties {
}
