/*
 * Push-message receiver that adds nothing to its base receiver's behaviour.
 */
package com.syledor.tapatalkpro.push;

import app.push.BaseGcmBroadcastReceiver;

public class TkGCMBroadcastReceiver extends BaseGcmBroadcastReceiver {
}
