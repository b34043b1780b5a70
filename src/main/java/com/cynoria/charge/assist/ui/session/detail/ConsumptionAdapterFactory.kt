/*
 * Singleton factory that builds a new ConsumptionAdapter on every invocation, with no caching.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.ui.session.ConsumptionAdapter

object ConsumptionAdapterFactory : () -> ConsumptionAdapter {
    override fun invoke(): ConsumptionAdapter = ConsumptionAdapter()
}
