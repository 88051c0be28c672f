// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the locator of the device
// for ad requests (under the app's package name), and where it gets a geocoder.
package ads.location;

public class Locator {

    public interface GeocoderSource {
    }
}
