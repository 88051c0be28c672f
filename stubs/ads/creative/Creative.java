// Stand-in for the Smaato (SOMA) SDK, which no registry serves: one creative of an ad
// response (under the app's package name).
package ads.creative;

public class Creative {
}
