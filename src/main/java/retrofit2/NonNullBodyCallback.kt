/*
 * Connects a Retrofit Callback to a suspended coroutine for a method whose body is declared
 * non-null. A 2xx response with a body resumes the coroutine with that body. A null body, a
 * non-2xx status or a transport failure resumes it with an exception instead.
 */
package retrofit2

import kotlinx.coroutines.CancellableContinuation
import kotlin.KotlinNullPointerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class NonNullBodyCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            val body: Any? = response.body()
            if (body == null) {
                // The Invocation tag names the service method in the message. The !! throws if the
                // request carries no such tag.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val exception = KotlinNullPointerException(
                    "Response from " +
                            method.declaringClass.name + "." + method.name +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(exception)
            } else {
                continuation.resume(body)
            }
        } else {
            // A non-2xx status becomes an HttpException that carries the response.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
