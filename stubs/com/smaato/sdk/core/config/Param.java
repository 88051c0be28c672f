// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: one named parameter of its
// configuration and error reports.
package com.smaato.sdk.core.config;

public final class Param {

    private final String name;
    private final Object value;

    public Param(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
