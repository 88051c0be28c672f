// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an ad request, which the stand-in never sends.
package com.smaato.sdk.core.mvvm.model;

public class AdRequest {
}
