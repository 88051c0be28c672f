// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its logger.
package com.smaato.sdk.core.log;

public interface Logger {
    void debug(LogDomain domain, String message, Object... args);

    void error(LogDomain domain, String message, Object... args);
}
