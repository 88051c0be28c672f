// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the kinds of ad a banner can
// hold.
package com.smaato.soma;

public enum AdType {
    IMAGE,
    RICHMEDIA
}
