// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the part of the
// SDK a log line comes from.
package com.smaato.sdk.core.log;

public enum LogDomain {
    BROWSER
}
