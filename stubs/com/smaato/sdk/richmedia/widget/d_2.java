// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the holder (minified
// name) of the dialog a rich media ad opens.
package com.smaato.sdk.richmedia.widget;

import android.app.Dialog;

public class d_2 {
    public Dialog a;
}
