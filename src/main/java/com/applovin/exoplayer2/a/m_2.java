/*
 * Implements many single-method interfaces in one class so one instance can be passed wherever any
 * of them is expected. fromBundle reads the variant index to pick a factory; every other method
 * acts the same for all indices, mostly forwarding to a static helper or parser.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.g_2;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;

import java.util.Map;

import rx.functions.Action1;

import app.iap2.ContextValueProvider;
import tasks.BackgroundTask;

public final class m_2 implements com.applovin.exoplayer2.l.ListenerSet.IterationFinishedEvent, g_2.a_2, com.applovin.exoplayer2.e.l_2,
        FeatureManager.Callback, BackgroundTask.SuccessListener, Action1, ContextValueProvider, CheckedFunction {
    public final int kind;

    public m_2(int type) {
        this.kind = type;
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] a(Uri uri, Map map) {
        // Delegates to b0_2.a, passing this instance along with the uri and map.
        return b0_2.a(this, uri, map);
    }

    @Override
    public final Object apply(Object value) {
        return CompanionAdsParser.c((String) value);
    }

    @Override
    public final String getTargetSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo yields an empty string rather than null; otherwise the int target
        // SDK level is returned as its decimal string.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override // rx.functions.Action1
    public final void call(Object value) {
        switch (this.kind) {
            case 7: {
                Boolean ignored = (Boolean) value;
                return;
            }
            default: {
                Boolean ignored = (Boolean) value;
                return;
            }
        }
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.i.a_2.b();
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final g_2 fromBundle(Bundle bundle) {
        // Indices 1 and 2 have their own factories; any other index, including 0, falls to the
        // third.
        switch (this.kind) {
            case 1:
                return ab_2.c_2.b(bundle);
            case 2:
                return ax.c(bundle);
            default:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
        }
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, com.applovin.exoplayer2.l.FlagSet flags) {
        // Forwards the listener with the flag set for the finished iteration to a_2.i0.
        a_2.i0((AnalyticsListener) listener, flags);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // ModelManager is enabled only when the feature check reports true; false leaves it
        // untouched.
        if (enabled) {
            ModelManager.enable();
        }
    }

    @Override
    public final void onSuccess() {
    }
}
