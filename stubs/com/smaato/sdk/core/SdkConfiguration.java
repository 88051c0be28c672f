// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its configuration,
// which holds nothing here.
package com.smaato.sdk.core;

public class SdkConfiguration {
}
