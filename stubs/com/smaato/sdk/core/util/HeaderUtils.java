// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its HTTP header
// helper; the stand-in sends no ad request.
package com.smaato.sdk.core.util;

public class HeaderUtils {
}
