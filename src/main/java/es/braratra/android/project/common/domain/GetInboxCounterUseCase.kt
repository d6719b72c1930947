/*
 * Gives the inbox counter as a Flow that maps each message list from the Message Center to the
 * number of messages not read.
 */
package es.braratra.android.project.common.domain

import android.content.Context
import com.evdenor.manager.PIOMessageCenterManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The bell's counter: how many inbox messages are unread. */
interface GetInboxCounterUseCase {
    fun execute(): Flow<Int>

    /**
     * Lets callers write useCase() instead of execute().
     */
    operator fun invoke(): Flow<Int> = execute()
}

class GetInboxCounterUseCaseImpl @Inject constructor(private val context: Context) : GetInboxCounterUseCase {
    /**
     * The count is of messages whose read flag is false; an empty list gives 0.
     */
    override fun execute(): Flow<Int> = PIOMessageCenterManager.getInstance(context).messages.map { list -> list.count { !it.read } }
}
