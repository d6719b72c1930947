/*
 * Contract for launching suspend blocks and exposing the context they run on.
 */
package es.braratra.sdosproject.inditexcms.entities.executors

import kotlin.coroutines.CoroutineContext

interface AutoScrollExecutor {
    fun execute(block: suspend () -> Unit)
    val dispatcher: CoroutineContext?
}
