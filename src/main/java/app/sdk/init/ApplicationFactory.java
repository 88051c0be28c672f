/*
 * Dependency-injection factory that returns the one Application instance it was built with on
 * every get call and ignores the DiConstructor.
 */
package app.sdk.init;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationFactory implements ClassFactory<Application> {

    public final Application application;

    public ApplicationFactory(Application application) {
        this.application = application;
    }

    @Override
    public Application get(DiConstructor c) {
        return application;
    }
}
