/*
 * Builds the body of a country picker bottom sheet: a title row with a close button, a search
 * field bound to queryState, and a scrolling column of rows built from filtered. The class is
 * called as a composable lambda with a sheet scope, a composer and a flags int. Typing writes back
 * through OnboardingNextScreenKt.setCountryQuery, and tapping a row passes its ISO code to
 * onSelect. Three layouts are nested: the title row and the list column sit inside an outer
 * column. Each is opened with the same emit sequence and closed near the end, so the opening and
 * closing calls have to keep their order.
 */
package com.pelmenia.kaizerus.ui.screens

import B0.g_2
import N.g4_2
import P.I0_2
import P.n_2
import P.r0_2
import b0.l_2
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.components.TrackedIconButtonKt
import y.D0_2
import java.util.Locale

// Bottom sheet content: a title row with a close button, the search field and a scrollable country list.
internal class CountryPickerSheetLambda(
    private val onDismiss: () -> Unit,
    private val queryState: P.g0_2,
    private val filtered: List<String>,
    private val displayLocale: Locale,
    private val selected: String,
    private val onSelect: (String) -> Unit
) : (B.B_2, P.o_2?, Int) -> Unit {
    override fun invoke(modalBottomSheetScope: B.B_2, composer: P.o_2?, i: Int) {
        // Masking with 0x11 keeps bits 1 and 16, and the test holds only when bit 16 is set and
        // bit 1 is clear. For example, i = 16 passes, while 17 and 0 do not. Only then may the
        // body return early without emitting anything.
        if ((i and 0x11) == 16) {
            val composerImpl = composer as P.s_2
            if (composerImpl.E()) {
                composerImpl.R()
                return
            }
        }
        val modifierCompanion = l_2.a
        // Fills the sheet width, pads 18 on both sides and leaves 14 at the bottom of the content.
        val sheetModifier = androidx.compose.foundation.layout.b_2.i(
            androidx.compose.foundation.layout.b_2.g(
                18f, 0.0f, 2,
                androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            ),
            0.0f, 0.0f, 0.0f, 14f, 7
        )
        // Constructor values are copied into locals so the callbacks created below capture these
        // values directly.
        val onDismiss = this.onDismiss
        val queryState = this.queryState
        val filtered = this.filtered
        val displayLocale = this.displayLocale
        val selected = this.selected
        val onSelect = this.onSelect
        val composerImpl2 = composer as P.s_2
        composerImpl2.W(-483455358)
        val verticalArrangement = B.i_2.c
        val horizontalAlignment = b0.a_2.m
        val columnMeasurePolicy = B.A_2.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composerImpl2, 0)
        composerImpl2.W(-1323940314)
        val currentCompositeKeyHash = P.k.getCurrentCompositeKeyHash(composerImpl2, 0)
        val localMap: r0_2 = composerImpl2.o()
        val nodeConstructor = w0.j_2.b
        val columnContent = u0.w_2.a(sheetModifier)
        composerImpl2.Z()
        if (composerImpl2.O) {
            composerImpl2.n(nodeConstructor)
        } else {
            composerImpl2.l0()
        }
        val setMeasurePolicy = w0.j_2.f
        P.t_2.A(composerImpl2, columnMeasurePolicy, setMeasurePolicy)
        val setLocalMap = w0.j_2.e
        P.t_2.A(composerImpl2, localMap, setLocalMap)
        val setCompositeKeyHash = w0.j_2.g
        // The composite key hash is written when the same test that chose node creation holds, or
        // when the value read back differs from the current hash.
        if (composerImpl2.O || composerImpl2.M() != currentCompositeKeyHash) {
            com.ironsource.adapters.ironsource.a_2.r(currentCompositeKeyHash, composerImpl2, currentCompositeKeyHash, setCompositeKeyHash)
        }
        com.ironsource.adapters.ironsource.a_2.s(0, columnContent, I0_2(composerImpl2), composerImpl2, 2058660585)
        val centerVertically = b0.a_2.k
        composerImpl2.W(693286680)
        // Title and close button are centered vertically in the row.
        val rowMeasurePolicy = B.c0_2.rowMeasurePolicy(B.i_2.a, centerVertically, composerImpl2, 48)
        composerImpl2.W(-1323940314)
        val currentCompositeKeyHash1 = P.k.getCurrentCompositeKeyHash(composerImpl2, 0)
        val rowLocalMap: r0_2 = composerImpl2.o()
        val rowContent = u0.w_2.a(modifierCompanion)
        composerImpl2.Z()
        if (composerImpl2.O) {
            composerImpl2.n(nodeConstructor)
        } else {
            composerImpl2.l0()
        }
        P.t_2.A(composerImpl2, rowMeasurePolicy, setMeasurePolicy)
        P.t_2.A(composerImpl2, rowLocalMap, setLocalMap)
        if (composerImpl2.O || composerImpl2.M() != currentCompositeKeyHash1) {
            com.ironsource.adapters.ironsource.a_2.r(currentCompositeKeyHash1, composerImpl2, currentCompositeKeyHash1, setCompositeKeyHash)
        }
        com.ironsource.adapters.ironsource.a_2.s(0, rowContent, I0_2(composerImpl2), composerImpl2, 2058660585)
        val title = g_2.stringResource(R.string.country_sheet_title, composerImpl2, 0)
        val titleColor = h0.r_2.c
        val titleSize = s3.b_2.z(18)
        val titleWeight = J0.l_2.g
        g4_2.Text__4IGK_g(
            title, B.d0_2.a(1.0f), titleColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composerImpl2, 200064, 0, 131024
        )
        // The close button calls onDismiss directly, and its icon content comes from a shared
        // singleton lambda of the onboarding screen.
        TrackedIconButtonKt.TrackedIconButton(
            onDismiss, null, false,
            `ComposableSingletons$OnboardingNextScreenKt`.INSTANCE.`getLambda$_658831845$app_release`(), composerImpl2, 3072, 6
        )
        com.ironsource.adapters.ironsource.a_2.v(composerImpl2, false, true, false, false)
        val spacing = 10f
        B.g0_2.Spacer(androidx.compose.foundation.layout.c_2.f(modifierCompanion, spacing), composerImpl2, 6)
        // The field shows the current query from queryState and changes it only through the two
        // cached setters below.
        val query = OnboardingNextScreenKt.getCountryQuery(queryState)
        composerImpl2.W(5004770)
        // The text callback is built only when the value read back is the empty marker, so later
        // compositions reuse the same instance instead of a new lambda on each pass.
        var onQueryChange = composerImpl2.M()
        val empty = n_2.a
        if (onQueryChange === empty) {
            onQueryChange = { text: String -> OnboardingNextScreenKt.setCountryQuery(queryState, text) }
            composerImpl2.i0(onQueryChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onQueryChangeFn = onQueryChange as (String) -> Unit
        // The clear callback is cached the same way and resets the query to an empty string.
        var onClear = B.k.d(composerImpl2, false, 5004770)
        if (onClear === empty) {
            onClear = { OnboardingNextScreenKt.setCountryQuery(queryState, "") }
            composerImpl2.i0(onClear)
        }
        @Suppress("UNCHECKED_CAST")
        val onClearFn = onClear as () -> Unit
        composerImpl2.s(false)
        OnboardingNextScreenKt.CountrySearchField(
            query, onQueryChangeFn, onClearFn,
            g_2.stringResource(R.string.country_search_placeholder, composerImpl2, 0), composerImpl2, 432
        )
        B.g0_2.Spacer(androidx.compose.foundation.layout.c_2.f(modifierCompanion, 12f), composerImpl2, 6)
        // The list fills the width, is held between 220 and 420 in height and scrolls with a
        // remembered state that starts at offset 0. Long results therefore scroll inside the sheet
        // instead of growing it.
        val listModifier = D0_2.a(
            androidx.compose.foundation.layout.c_2.g(
                androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 220f, 420f
            ),
            D0_2.rememberScrollState(0, composerImpl2, 0, 1)
        )
        // Rows are spaced by the same 10 that the spacers around the search field use.
        val listMeasurePolicy = B.A_2.columnMeasurePolicy(
            com.ironsource.adapters.ironsource.a_2.f(spacing, composerImpl2, -483455358), horizontalAlignment, composerImpl2, 6
        )
        composerImpl2.W(-1323940314)
        val currentCompositeKeyHash2 = P.k.getCurrentCompositeKeyHash(composerImpl2, 0)
        val listLocalMap: r0_2 = composerImpl2.o()
        val listContent = u0.w_2.a(listModifier)
        composerImpl2.Z()
        if (composerImpl2.O) {
            composerImpl2.n(nodeConstructor)
        } else {
            composerImpl2.l0()
        }
        P.t_2.A(composerImpl2, listMeasurePolicy, setMeasurePolicy)
        P.t_2.A(composerImpl2, listLocalMap, setLocalMap)
        if (composerImpl2.O || composerImpl2.M() != currentCompositeKeyHash2) {
            com.ironsource.adapters.ironsource.a_2.r(currentCompositeKeyHash2, composerImpl2, currentCompositeKeyHash2, setCompositeKeyHash)
        }
        com.ironsource.adapters.ironsource.a_2.s(0, listContent, I0_2(composerImpl2), composerImpl2, 2058660585)
        composerImpl2.W(945659470)
        // One row per ISO country code; the click callback is remembered per code.
        for (iso in filtered) {
            // Names are localized with displayLocale. A row is marked selected only when its code
            // equals selected exactly, so with unique codes at most one row is marked. An empty
            // filtered list emits no rows at all.
            val countryName = OnboardingNextScreenKt.countryNameForIso(iso, displayLocale)
            val isSelected = iso == selected
            composerImpl2.W(-1633490746)
            // The click lambda is rebuilt when either check on onSelect or iso reports true, or
            // when nothing is cached yet. Otherwise each row keeps its stored callback for that
            // code.
            val changed = composerImpl2.g(onSelect) or composerImpl2.g(iso)
            var onClick = composerImpl2.M()
            if (changed || onClick === empty) {
                onClick = { onSelect.invoke(iso) }
                composerImpl2.i0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickFn = onClick as () -> Unit
            composerImpl2.s(false)
            OnboardingNextScreenKt.CountryRow(countryName, isSelected, onClickFn, composerImpl2, 0)
        }
        composerImpl2.s(false)
        // A trailing 10 spacer after the last row sits inside the scrolling list, so the final
        // country does not touch the list's bottom edge.
        B.g0_2.Spacer(androidx.compose.foundation.layout.c_2.f(modifierCompanion, spacing), composerImpl2, 6)
        composerImpl2.s(false)
        com.ironsource.adapters.ironsource.a_2.v(composerImpl2, true, false, false, false)
        B.k.o(composerImpl2, true, false, false)
    }
}
