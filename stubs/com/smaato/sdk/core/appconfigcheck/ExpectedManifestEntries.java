// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the manifest entries
// its configuration check expects; the stand-in checks none.
package com.smaato.sdk.core.appconfigcheck;

public class ExpectedManifestEntries {
}
