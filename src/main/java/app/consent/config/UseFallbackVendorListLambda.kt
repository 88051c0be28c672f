/*
 * Runs as a two-argument suspend block that applies a configuration, and then translations from a
 * map of fallback vendor lists, to the provider's current vendor list. invoke builds a fresh
 * instance through create holding the same provider, configuration and map, and runs invokeSuspend
 * on it at once. With no suspension point, the step completes inside that call and yields Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.consent.config

import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of GvlProvider.useFallbackVendorList: applies the configuration and the
 * language translations to the current vendor list.
 */
internal class UseFallbackVendorListLambda(
    private val provider: GvlProvider,
    private val configuration: Configuration,
    private val fallbackVendorLists: Map<String, VendorList>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0
    
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return UseFallbackVendorListLambda(provider, configuration, fallbackVendorLists, completion as Continuation<Any?>)
    }
    
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as UseFallbackVendorListLambda).invokeSuspend(Result.success(Unit))
    }
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The configuration is applied first and the translations second, each reading
        // currentVendorList from the provider at the moment the body runs.
        provider.applyConsentConfiguration(provider.currentVendorList, configuration)
        provider.applyLanguageTranslations(provider.currentVendorList, fallbackVendorLists)
        return Unit
    }
}
