// Stand-in for Google's ads consent library (com.google.ads.consent), which no registry serves:
// keeps the consent status the app sets, for this process.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void setConsentStatus(ConsentStatus status, String source) {
        this.status = status;
    }

    public ConsentStatus getConsentStatus() {
        return status;
    }
}
