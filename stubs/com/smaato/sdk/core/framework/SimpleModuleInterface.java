// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the type of its
// DI modules.
package com.smaato.sdk.core.framework;

public interface SimpleModuleInterface {
}
