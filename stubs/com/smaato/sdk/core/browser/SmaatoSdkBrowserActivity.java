// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas of its
// in-app browser screen that the app's consumer groups call. The browser opens no ad page, so
// they change nothing.
package com.smaato.sdk.core.browser;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SmaatoSdkBrowserActivity {
    public static void b(SmaatoSdkBrowserActivity activity, a_2 presenter) { }
    public static void c(String url, a_2 presenter) { }
    public static void d(View view, boolean enabled) { }
    public static void f(View view, boolean enabled) { }
    public static void h(ProgressBar progressBar) { }
    public static void i(ProgressBar progressBar) { }
    public static void j(TextView textView, String text) { }
}
