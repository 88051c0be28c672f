/*
 * Dependency-injection factory that creates a new SdkConfigHintBuilder on each call and uses
 * nothing from the DiConstructor.
 */
package app.sdk.init;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;

public final class SdkConfigHintBuilderFactory implements ClassFactory<SdkConfigHintBuilder> {
    @Override
    public SdkConfigHintBuilder get(DiConstructor c) {
        return new SdkConfigHintBuilder();
    }
}
