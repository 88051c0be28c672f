// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the error codes of an ad
// response.
package com.smaato.soma;

public enum ErrorCode {
    NO_ERROR,
    NO_AD_AVAILABLE
}
