// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its change notifier:
// it holds the latest value. Nothing listens to it here.
package com.smaato.sdk.core.util.notifier;

public class a_2<T> {

    private T value;

    public a_2(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void newValue(T newValue) {
        value = newValue;
    }
}
