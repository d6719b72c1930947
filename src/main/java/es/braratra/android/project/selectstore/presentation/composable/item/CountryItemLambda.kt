/*
 * Builds one country entry of the store list as a column: a clickable, padded row with the country
 * name, a weighted gap and an arrow, then a divider below the row. The click handler is kept in
 * the composer and rebuilt only when the callback changes. Each layout node is opened, given its
 * measure policy, composition locals and key hash, and filled with content. It is then closed by a
 * fixed run of composer calls, so opening and closing calls must stay paired and in order.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import androidx.compose.foundation.i_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.e0_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.lazy.a_2
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.g_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.e_2
import androidx.compose.ui.layout.o_2
import androidx.compose.ui.node.ComposeUiNode
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.data.model.stores.StoreBo
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import q1.c_2
import theme.DefaultColors

/**
 * Captures the click callback, the store whose countryName is shown and the expanded flag that
 * picks the arrow icon.
 */
internal class CountryItemLambda(
    private val onCountryClicked: () -> Unit,
    private val store: StoreBo,
    private val isExpanded: Boolean
) : Lambda<Unit>(3), Function3<a_2, g_2, Int, Unit> {
    override fun invoke(it: a_2, composer: g_2, invalid: Int) {
        if ((invalid and 0x51) != 16 || !composer.t()) {
            // Column holding the country row and its divider
            composer.e(-483455358)
            val modifier = e_2.a_2.b
            // The column's measure policy comes from d_2.c and the alignment l; the row further
            // down uses d_2.a and j instead.
            val columnMeasurePolicy = j_2.a(d_2.c, androidx.compose.ui.a_2.a_3.l, composer)
            composer.e(-1323940314)
            val columnKeyHash = composer.E()
            val columnLocals = composer.A()
            val nodeFactory = ComposeUiNode.Companion.b
            val columnContent = o_2.b(modifier)
            // If composer.v() is not a d_2 instance, e_2.c() is called before the node is created
            // or reused.
            if (composer.v() !is androidx.compose.runtime.d_2<*>) {
                androidx.compose.runtime.e_2.c()
            }
            composer.s()
            // When composer.n() is true, the node factory is passed to composer.f; otherwise
            // composer.B() is called, and the setters below run in both cases.
            if (composer.n()) {
                composer.f(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            s2_2.d(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.e
            s2_2.d(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.i
            // The key hash is written only when composer.n() is true or the value held by the
            // composer differs, so an unchanged hash is not written again.
            if (composer.n() || composer.g() != columnKeyHash) {
                i0.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            androidx.compose.material.g_2.b(0, columnContent, u1_2(composer), composer, 2058660585)

            // Click handler remembered for the current callback
            composer.e(1157296644)
            // The handler is rebuilt when onCountryClicked differs from the stored one or when the
            // slot still holds the g_2.a_2.a marker. The stored instance is then reused, so the
            // row modifier keeps getting the same object.
            val callbackChanged = composer.J(onCountryClicked)
            var onClick = composer.g()
            if (callbackChanged || onClick === g_2.a_2.a) {
                onClick = CountryItemClickLambda(onCountryClicked)
                composer.D(onClick)
            }
            composer.H()
            @Suppress("UNCHECKED_CAST")
            val rowModifier = PaddingKt.g(i_2.b(modifier, onClick as () -> Unit), 16f, 18f)

            // Row with the country name and the expand arrow
            val verticalAlignment = androidx.compose.ui.a_2.a_3.j
            composer.e(693286680)
            val rowMeasurePolicy = e0_2.a(d_2.a, verticalAlignment, composer)
            composer.e(-1323940314)
            val rowKeyHash = composer.E()
            val rowLocals = composer.A()
            val rowContent = o_2.b(rowModifier)
            if (composer.v() !is androidx.compose.runtime.d_2<*>) {
                androidx.compose.runtime.e_2.c()
            }
            composer.s()
            if (composer.n()) {
                composer.f(nodeFactory)
            } else {
                composer.B()
            }
            s2_2.d(composer, rowMeasurePolicy, setMeasurePolicy)
            s2_2.d(composer, rowLocals, setLocals)
            if (composer.n() || composer.g() != rowKeyHash) {
                i0.a(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            androidx.compose.material.g_2.b(0, rowContent, u1_2(composer), composer, 2058660585)
            BaseText(store.countryName, null, 0L, 0L, null, null, null, null, 0L, 0, 0, null, composer, 0, 0, 4094)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
            }
            // The weight of 1.0 with true takes the row's leftover width, pushing the arrow to the
            // row's end after the name.
            j0_2.a(LayoutWeightElement(gr.j_2.m(1.0f, Float.MAX_VALUE), true), composer)
            // takeIf returns null when isExpanded is false, so the elvis picks ic_dark_up_arrow;
            // when it is true, ic_dark_down_arrow is used.
            IconKt.a(
                c_2.a(
                    R.drawable.ic_dark_down_arrow.takeIf { isExpanded } ?: R.drawable.ic_dark_up_arrow,
                    composer
                ),
                null,
                h0_2.e(modifier, 24f),
                0L,
                composer,
                440,
                8
            )
            // This H, I, H, H run closes the row in the same way the run after the divider closes
            // the column. The divider is therefore placed after the row and inside the column.
            composer.H()
            composer.I()
            composer.H()
            composer.H()
            // Called with 1f and DefaultColors.dividerColor; it is the column's last child, below
            // the row.
            DividerKt.a(null, 1f, DefaultColors.dividerColor, composer, 0x30, 0x1)
            composer.H()
            composer.I()
            composer.H()
            composer.H()
        } else {
            // Both skip checks passed, so nothing in the column is emitted again.
            composer.w()
        }
    }
}
