package ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syledor.tapatalkpro.MelvodexApp;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Checks whether the Facebook app is installed on this device.
 *
 * Emits {@code true} if it is and {@code false} otherwise, then completes.
 */
public final class FacebookInstallChecker implements Action1<Emitter<Boolean>> {
    public final Context mContext;

    public FacebookInstallChecker(MelvodexApp context) {
        this.mContext = context;
    }

    @Override
    public void call(Emitter<Boolean> emitter) {
        PackageInfo info;
        // getPackageInfo throws when the package is absent, which is folded into a null result
        // here.
        try {
            info = mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        if (info == null) {
            emitter.onNext(false);
        } else {
            emitter.onNext(true);
        }

        // Exactly one value is emitted before completion, whether or not the lookup failed.
        emitter.onCompleted();
    }
}
