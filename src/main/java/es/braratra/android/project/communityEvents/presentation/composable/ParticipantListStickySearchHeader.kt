package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.g_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.l1_2
import androidx.compose.ui.graphics.w3_2
import androidx.compose.ui.layout.o_2
import androidx.compose.ui.layout.x_2
import androidx.compose.ui.node.ComposeUiNode

import ar.ClientCallback
import ar.Function2
import ar.Function3
import ar.ZeroArgFunction

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.SearchBar
import es.braratra.android.project.common.localizable.LocalizableManager

private class ParticipantListStickySearchHeader(
    private val searchText: String?,
    private val needToCleanSearchText: Boolean,
    private val localizableManager: LocalizableManager,
    private val onSearchTextCleaned: ZeroArgFunction<Unit>,
    private val onSearchValueChange: ClientCallback<String, Unit>,
    private val dirty: Int,
    private val dirty1: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The whole header is skipped only when the changed mask matches and the composer is
        // skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier: Modifier = b_2.b(Modifier, l1_2.c, w3_2.a)
        // Column holding the search bar and a spacer, laid out by hand
        composer.startReplaceableGroup(-483455358)
        val measurePolicy: x_2 = j_2.a(
            d_2.c,
            androidx.compose.ui.a_2.a_3.l,
            composer,
        )
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash: Int = composer.compoundKeyHash
        val localMap: f1_2 = composer.currentCompositionLocalMap
        val constructor: ZeroArgFunction<ComposeUiNode> = ComposeUiNode.Constructor
        val materializer: ComposableLambdaImpl = o_2.b(modifier)
        // This check runs before any node is created or reused below.
        if (composer.applier !is androidx.compose.runtime.d_2) {
            e_2.c()
        }
        composer.startReusableNode()
        // A node is created only while inserting. On recomposition the existing node is reused
        // instead.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        s2_2.d(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        s2_2.d(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash: Function2<ComposeUiNode, Int, Unit> = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written on insertion or when it differs from the remembered value, so an
        // unchanged hash is not set again.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            i0.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        g_2.b(0, materializer, u1_2(composer), composer, 2058660585)
        val fillWidth: Modifier = h0_2.b(Modifier, 1.0f)
        // Bits 15 and up of dirty are shifted down so they line up with the masks in SearchBar's
        // changed argument.
        val shiftedDirty: Int = dirty shr 15
        // Infix and/or group left to right, so the middle term is (shiftedDirty and 0xe) or 0x1c0.
        SearchBar(
            showCleanSearch = needToCleanSearchText,
            localizableManager = localizableManager,
            modifier = fillWidth,
            placeholder = R.string.ot_search_participant,
            searchText = searchText.orEmpty(),
            onCleanSearchClicked = onSearchTextCleaned,
            onSearchValueChange = onSearchValueChange,
            composer = composer,
            changed = (shiftedDirty and 0x70) or (shiftedDirty and 0xe or 0x1c0) or (dirty shr 12 and 0x70000) or (dirty1 shl 18 and 0x380000),
            changed1 = 0,
        )
        j0_2.a(h0_2.c(Modifier, 24), composer)
        // These end calls close the groups and the node opened above, innermost first. Reordering
        // or dropping one unbalances the composer.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
