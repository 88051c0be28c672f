// Stand-in for the Smaato SDK's user settings (the SDK is not served by a registry): the settings
// object the app creates at start-up and hands to the ad setup; it carries no targeting data.
package com.smaato.soma.internal.requests.settings;

public class UserSettings {
}
