package app.network;

/**
 * The device's build facts for the user agent; UserAgentProvider reads them from android.os.Build
 * itself, so this holds nothing more.
 */
public final class SystemInfo {
}
