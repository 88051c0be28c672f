// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an ad response, which the stand-in never gets.
package com.smaato.sdk.core.mvvm.model;

public class AdResponse {
}
