/*
 * Processes the entries returned by a ComponentRegistrar. Each entry with a non-null name is
 * rebuilt with the same fields except the sixth, which becomes a TracedComponent around the
 * original entry. Unnamed entries pass through unchanged, and the original order is kept.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.inject.b_2;
import app.inject.f_2;

public final class TracedComponentProcessor implements f_2 {
    @Override
    public final List<b_2<?>> a(ComponentRegistrar componentRegistrar) {
        List<b_2<?>> components = componentRegistrar.getComponents();
        List<b_2<?>> arrayList = new ArrayList<>();
        for (b_2<?> component : components) {
            String name = component.a;
            // Unnamed entries are added as they are, because the trace section needs a name.
            if (name != null) {
                // Wrap the factory so each instantiation is traced under the component's name
                component = new b_2<>(name, component.b, component.c, component.d, component.e,
                        new TracedComponent(name, component), component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
