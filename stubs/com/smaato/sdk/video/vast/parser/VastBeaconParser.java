// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its VAST beacon
// parser's keeping of an error.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public class VastBeaconParser {
    public static void collectError(VastBeaconParser parser, List errors, Exception e) {
        errors.add(ParseError.buildFrom("VastBeacon", e));
    }
}
