// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a banner's error.
package com.smaato.sdk.banner.widget;

public class BannerError {
}
