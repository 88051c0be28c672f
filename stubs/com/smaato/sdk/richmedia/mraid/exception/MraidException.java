// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an MRAID error.
package com.smaato.sdk.richmedia.mraid.exception;

public class MraidException extends Exception {
}
