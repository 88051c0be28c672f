/*
 * Keeps the advertising ID last written by AdvertisingIdThread, or null, in one static field.
 */
package app.follow2;

public final class AdvertisingIdHolder {

    public static String advertisingId;
}
