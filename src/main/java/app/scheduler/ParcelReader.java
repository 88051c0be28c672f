/*
 * Reads a string from a parcel, choosing between a direct readString and a type-checked readValue.
 * The choice rests on a one-time probe of how a Bundle lays itself out in a Parcel. The probe
 * result is cached in a static field guarded by the class lock. The class also serves as a
 * two-argument equality function and as a factory for insertion-ordered maps.
 */
package app.scheduler;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

import kotlinx.coroutines.internal.Symbol;

import rx.functions.Func2;

public class ParcelReader implements ObjectConstructor, Func2 {
    /**
     * Null until the first readSafeString call; after that it holds the probe result for the life
     * of the process.
     */
    public static Boolean bundleFormatSupported;
    public static final Symbol noDecision = new Symbol("NO_DECISION");
    public static final Symbol retryAtomic = new Symbol("RETRY_ATOMIC");

    public static String readSafeString(Parcel parcel) {
        boolean supported;
        synchronized(ParcelReader.class) {
            if (bundleFormatSupported == null) {
                // Probe whether a bundle is written to a parcel in the expected layout
                Bundle b = new Bundle();
                b.putString("key", "value");
                Parcel p = Parcel.obtain();
                b.writeToParcel(p, 0);
                p.setDataPosition(0);
                try {
                    // The probe expects a positive length, then a fixed marker int, then an entry
                    // count of one, then the key. Any mismatch or read error marks the layout
                    // unsupported.
                    if (p.readInt() <= 0) {
                        throw new IllegalStateException();
                    }
                    if (p.readInt() != 1279544898) {
                        throw new IllegalStateException();
                    }
                    if (p.readInt() != 1) {
                        throw new IllegalStateException();
                    }
                    bundleFormatSupported = ("key".equals(p.readString()));
                } catch (RuntimeException ex) {
                    bundleFormatSupported = false;
                } finally {
                    p.recycle();
                }
            }
            supported = bundleFormatSupported;
        }

        if (supported) {
            return parcel.readString();
        }

        // Without the expected layout the value is read generically. Anything but a String yields
        // null after a warning.
        Object value = parcel.readValue(null);
        if (!(value instanceof String)) {
            Log.w("FJD.GooglePlayReceiver", "Bad callback received, terminating");
            return null;
        }
        return (String) value;
    }

    @Override
    public Object call(Object object, Object value) {
        // The result is boxed as a Boolean, and a null value throws NullPointerException.
        return value.equals(object);
    }

    @Override
    public Object construct() {
        // LinkedHashMap keeps keys in insertion order.
        return new LinkedHashMap<>();
    }
}
