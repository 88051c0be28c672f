// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: how an MRAID ad asks to
// be resized.
package com.smaato.sdk.richmedia.mraid.presenter;

public class ResizeParams {
}
