/*
 * Holds composable lambdas as object properties, so each is built once and the same instance is
 * handed to lists and animated-visibility blocks on every recomposition. The participant list uses
 * the divider, row and success icon, and the events screen uses the full-screen loader.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseLoadView
import es.braratra.android.project.data.model.inputValidation.BookingBo

import theme.DefaultColors

object CommunityParticipantListScreenLambdas {
    /**
     * Needs a LazyItemScope receiver, so it fits only lazy-list item slots.
     */
    val divider: @Composable LazyItemScope.() -> Unit = {
        Divider(thickness = 1.dp, color = DefaultColors.dividerColor)
    }

    val bookingItem: @Composable (BookingBo) -> Unit = { itemBooking ->
        BookingItem(itemBooking)
    }

    /**
     * An unspecified tint keeps the drawable's own colours, and a null description leaves it out
     * of accessibility.
     */
    val successIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_warning_success_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
    }
}

object CommunityEventsScreenLambdas {
    val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        BaseLoadView(Modifier.fillMaxSize())
    }
}
