// Stand-in for the Smaato (SOMA) SDK's log levels, which no registry serves.
package com.smaato.soma.debug;

public enum DebugCategory {
    DEBUG, INFO, WARNING, ERROR
}
