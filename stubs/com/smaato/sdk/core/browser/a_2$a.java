// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the callback of its
// browser presenter (minified name) to its model.
package com.smaato.sdk.core.browser;

public class a_2$a {
    public a_2 this$0;
}
