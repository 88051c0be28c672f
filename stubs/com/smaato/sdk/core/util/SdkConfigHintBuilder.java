// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the builder of its
// configuration hints; the stand-in checks no configuration.
package com.smaato.sdk.core.util;

public class SdkConfigHintBuilder {
}
