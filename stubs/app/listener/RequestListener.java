// Stand-in for the Smaato (SOMA) SDK, which no registry serves: what a connector reports a
// banner request to (under the app's package name).
package app.listener;

public interface RequestListener {
}
