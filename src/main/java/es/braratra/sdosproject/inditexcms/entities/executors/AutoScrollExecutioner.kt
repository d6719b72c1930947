/*
 * Runs each submitted suspend block as a fire-and-forget coroutine on the injected context.
 */
package es.braratra.sdosproject.inditexcms.entities.executors

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AutoScrollExecutioner(override val dispatcher: CoroutineContext) :
    AutoScrollExecutor {

    override fun execute(block: suspend () -> Unit) {
        // A new scope is built on each call, so execute returns without waiting for the block.
        CoroutineScope(dispatcher).launch {
            block()
        }
    }
}
