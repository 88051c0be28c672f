/*
 * Dependency-injection factory that returns a new HeaderUtils on each call and needs nothing from
 * the DiConstructor.
 */
package app.sdk.init;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.HeaderUtils;

public final class HeaderUtilsFactory implements ClassFactory<HeaderUtils> {
    @Override
    public HeaderUtils get(DiConstructor c) {
        return new HeaderUtils();
    }
}
