// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the error of a
// rewarded ad request.
package com.smaato.sdk.rewarded;

public class RewardedRequestError {
}
