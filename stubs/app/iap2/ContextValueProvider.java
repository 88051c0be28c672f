// Stand-in for the Firebase platform-info piece that reads a library value from the app's context
// (the name its merged callbacks use): here the target SDK version.
package app.iap2;

import android.content.Context;

public interface ContextValueProvider {
    String getTargetSdkVersion(Context context);
}
