// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so no content-info icon action is ever handed out.
package net.pubnative.lite.sdk.models;

public enum ContentInfoIconAction {
}
