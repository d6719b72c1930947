package es.braratra.android.project.data.repository.util

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Coroutine dispatchers used to execute coroutines.
 */
class CoroutineDispatchers(
    val main: CoroutineDispatcher,
    val default: CoroutineDispatcher,
    val io: CoroutineDispatcher,
)
