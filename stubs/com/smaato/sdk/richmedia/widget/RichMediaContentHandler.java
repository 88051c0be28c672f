// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the content of a rich
// media ad.
package com.smaato.sdk.richmedia.widget;

public class RichMediaContentHandler {
}
