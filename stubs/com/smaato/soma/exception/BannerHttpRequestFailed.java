// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the error of a banner
// request.
package com.smaato.soma.exception;

public class BannerHttpRequestFailed extends Exception {
}
