/*
 * Wraps a call to wrapped.f.a with the given container inside an android.os.Trace section named
 * traceName. The finally block ends the section even when the call throws, which keeps every
 * beginSection paired with an endSection on the same thread.
 */
package app.tracing;

import android.os.Trace;

import app.inject.b_2;
import app.inject.e_2;
import app.inject.s_2;

public final class TracedComponent implements e_2 {
    public final String traceName;
    public final b_2 wrapped;

    public TracedComponent(String traceName, b_2 component) {
        this.traceName = traceName;
        this.wrapped = component;
    }

    @Override
    public final Object a(s_2 componentContainer) {
        String name = this.traceName;
        b_2 component = this.wrapped;
        try {
            Trace.beginSection(name);
            return component.f.a(componentContainer);
        } finally {
            Trace.endSection();
        }
    }
}
