/*
 * Dependency-injection factory that builds AppMetaData from the Application and logger the
 * DiConstructor supplies, so both must be resolvable when get runs.
 */
package app.sdk.init;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;

public final class AppMetaDataFactory implements ClassFactory<AppMetaData> {

    @Override
    public AppMetaData get(DiConstructor diConstructor) {
        return new AppMetaData(
                diConstructor.get(Application.class),
                DiLogLayer.getLoggerFrom(diConstructor)
        );
    }
}
