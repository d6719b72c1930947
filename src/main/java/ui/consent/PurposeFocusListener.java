/*
 * Applies focus styling to one row of a ConsentPurposeAdapter. On focus it uses the theme's
 * purpose focus background and text colours and sets card elevation 6. On blur it restores the
 * given defaultColor to the background, the adapter's defaultColor to the label and toggle, and
 * elevation 1. Every colour goes through Color.parseColor, so an unparsable string throws when
 * focus moves.
 */
package ui.consent;

import android.graphics.Color;
import android.view.View;

import config.UiConfig;

public final class PurposeFocusListener implements View.OnFocusChangeListener {
    public final ConsentPurposeAdapter adapter;
    public final ConsentPurposeAdapter.ItemViewHolder holder;
    public final UiConfig themeConfig;
    /**
     * Used only for the row background on blur, and is separate from the adapter's defaultColor
     * used for the text and toggle.
     */
    public final String defaultColor;

    public PurposeFocusListener(
            ConsentPurposeAdapter adapter,
            ConsentPurposeAdapter.ItemViewHolder holder,
            UiConfig config,
            String defaultColor) {
        this.adapter = adapter;
        this.holder = holder;
        this.themeConfig = config;
        this.defaultColor = defaultColor;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            holder.row.setBackgroundColor(Color.parseColor(themeConfig.theme.purposeStyle.focusBackground));
            holder.label.setTextColor(Color.parseColor(themeConfig.theme.purposeStyle.focusText));
            adapter.tintCompoundButton(holder.toggle, Color.parseColor(themeConfig.theme.purposeStyle.focusText));
            holder.card.setCardElevation(6f);
        } else {
            holder.row.setBackgroundColor(Color.parseColor(defaultColor));
            holder.label.setTextColor(Color.parseColor(adapter.defaultColor));
            adapter.tintCompoundButton(holder.toggle, Color.parseColor(adapter.defaultColor));
            holder.card.setCardElevation(1f);
        }
    }
}
