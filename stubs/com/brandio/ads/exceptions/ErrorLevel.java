// Stand-in for the display.io SDK (com.brandio.ads), which no registry serves: how grave an error
// it reports is.
package com.brandio.ads.exceptions;

public enum ErrorLevel {
    ErrorLevelFatal
}
