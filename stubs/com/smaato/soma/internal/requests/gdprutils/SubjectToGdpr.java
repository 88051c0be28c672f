// Stand-in for the Smaato SDK's GDPR subject values (the SDK is not served by a registry): the
// values the app compares with the IAB "IABConsent_SubjectToGDPR" preference.
package com.smaato.soma.internal.requests.gdprutils;

public enum SubjectToGdpr {
    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");

    private final String value;

    SubjectToGdpr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
