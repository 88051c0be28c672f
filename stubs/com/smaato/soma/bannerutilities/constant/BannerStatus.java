// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the status of an ad
// response.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS,
    ERROR
}
