/*
 * Restyles one row of a PurposeSelectionAdapter when it gains or loses focus. It swaps the row
 * background, label colour, toggle tint and card elevation between the theme's purpose focus
 * colours and default colours. All colours are strings parsed by Color.parseColor, so a malformed
 * theme or default value throws IllegalArgumentException as focus changes.
 */
package ui.consent;

import android.graphics.Color;
import android.view.View;

import config.UiConfig;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final PurposeSelectionAdapter adapter;
    public final PurposeSelectionAdapter.PurposeViewHolder holder;
    public final UiConfig themeConfig;
    /**
     * On focus loss only the row background uses this value, while the label and toggle go back to
     * the adapter's own defaultColor.
     */
    public final String defaultColor;

    public ItemFocusListener(
            PurposeSelectionAdapter adapter,
            PurposeSelectionAdapter.PurposeViewHolder holder,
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
            // Elevation 6 when focused against 1 when not lifts the focused card above its
            // neighbours.
            holder.card.setCardElevation(6f);
        } else {
            holder.row.setBackgroundColor(Color.parseColor(defaultColor));
            holder.label.setTextColor(Color.parseColor(adapter.defaultColor));
            adapter.tintCompoundButton(holder.toggle, Color.parseColor(adapter.defaultColor));
            holder.card.setCardElevation(1f);
        }
    }
}
