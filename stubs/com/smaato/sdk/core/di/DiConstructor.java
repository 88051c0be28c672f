// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: what the DI
// registry's factories build from: each object is looked up by its type.
package com.smaato.sdk.core.di;

public final class DiConstructor {

    private final DiRegistry registry;

    public DiConstructor(DiRegistry registry) {
        this.registry = registry;
    }

    public <T> T get(Class<T> type) {
        ClassFactory<?> factory = registry.factories.get(":" + type.getName());
        if (factory == null) {
            throw new IllegalStateException("No factory registered for " + type.getName());
        }
        return type.cast(factory.get(this));
    }
}
