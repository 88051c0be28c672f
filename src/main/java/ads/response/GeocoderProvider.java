/*
 * Supplies an Android Geocoder fixed to Locale.US, so its results do not follow the device locale.
 */
package ads.response;

import android.content.Context;
import android.location.Geocoder;

import ads.location.Locator;

import java.util.Locale;

public final class GeocoderProvider implements Locator.GeocoderSource {
    public final Geocoder geocoder;

    public GeocoderProvider(Context context) {
        this.geocoder = new Geocoder(context, Locale.US);
    }
}
