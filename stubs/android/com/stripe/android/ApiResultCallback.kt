// Stand-in for the Stripe Android SDK (no Stripe service here): callback for asynchronous Stripe results, called on the main thread.
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
