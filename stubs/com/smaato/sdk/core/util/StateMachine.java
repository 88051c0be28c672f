// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the state machine of
// its video player, which no ad ever drives.
package com.smaato.sdk.core.util;

public class StateMachine {
}
