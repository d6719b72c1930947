package es.braratra.android.project.communityEvents.presentation.composable

import androidx.camera.core.impl.t_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import ar.ClientCallback
import ar.Function3

import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BookingBo

private class ParticipantListContentItem(
    private val initialBookings: List<BookingBo>?,
    private val getUsersChecked: ClientCallback<List<BookingBo>, Int>,
    private val benefit: BenefitBo,
    private val shouldUseQr: Boolean,
    private val localizableManager: LocalizableManager,
    private val dirty: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the changed mask matches and the composer allows skipping, the whole item is
        // skipped. Otherwise everything below runs.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val users: List<BookingBo>? = initialBookings
        val usersCount: Int = t_2.j(users?.size)
        // Null bookings become an empty list, so the checked count is still computed and never
        // sees null.
        val initialList: List<BookingBo> = initialBookings ?: emptyList()
        val usersChecked: Int = getUsersChecked.invoke(initialList)
        // The last argument moves bits 19–21 of dirty down to bits 13–15 and always sets 0x8200.
        ParticipantsRow(
            usersCount,
            usersChecked,
            benefit,
            shouldUseQr,
            localizableManager,
            composer,
            0x8200 or (dirty shr 6 and 57344),
        )
        // A fixed gap of 24 follows the row.
        j0_2.a(h0_2.c(Modifier, 24), composer)
    }
}
