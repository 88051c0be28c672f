// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the DI registry: the
// factories registered under a type and an optional name; a singleton factory builds its object once.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

public final class DiRegistry {

    final Map<String, ClassFactory<?>> factories = new HashMap<>();

    public <T> void registerFactory(String name, Class<T> type, ClassFactory<T> factory) {
        factories.put(name + ":" + type.getName(), factory);
    }

    public <T> void registerFactory(Class<T> type, ClassFactory<T> factory) {
        registerFactory("", type, factory);
    }

    public <T> void registerSingletonFactory(Class<T> type, ClassFactory<T> factory) {
        Object[] built = new Object[1];
        registerFactory(type, c -> {
            synchronized (built) {
                if (built[0] == null) {
                    built[0] = factory.get(c);
                }
                return type.cast(built[0]);
            }
        });
    }
}
