/*
 * Runs as a two-argument suspend block that applies a configuration, and then translations from a
 * map of vendor lists, to the provider's fetched vendor list. invoke builds a fresh instance
 * through create with the same captured values and runs invokeSuspend on it at once. The body has
 * no suspension point, so the whole step finishes inside that call and yields Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.consent.config

import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of GvlProvider.saveVendorList: applies the configuration and the
 * language translations to the fetched vendor list.
 */
internal class SaveVendorListLambda(
    private val provider: GvlProvider,
    private val configuration: Configuration,
    private val vendorLists: Map<String, VendorList>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0
    
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveVendorListLambda(provider, configuration, vendorLists, completion as Continuation<Any?>)
    }
    
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SaveVendorListLambda).invokeSuspend(Result.success(Unit))
    }
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both calls read fetchedVendorList from the provider when the body runs, so they act on
        // whatever list it holds at that moment.
        provider.applyConsentConfiguration(provider.fetchedVendorList, configuration)
        provider.applyLanguageTranslations(provider.fetchedVendorList, vendorLists)
        return Unit
    }
}
