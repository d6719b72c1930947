/*
 * When a vendor row gains focus, it clears keepFocus on the host AlphabetFilterFragment and asks
 * the host to show this row's JSON. It then applies the focused text and background colours and
 * stores holder.c() as the adapter's selectedPosition. On blur it applies the unfocused colours.
 * The adapter's uiConfig is read on every call instead of being captured at construction.
 */
package ui.consent;

import android.graphics.Color;
import android.view.View;

import org.json.JSONObject;

import config.UiConfig;
import fragments.AlphabetFilterFragment;

public final class VendorFocusListener implements View.OnFocusChangeListener {
    public final VendorListAdapter owner;
    public final VendorListAdapter.VendorViewHolder holder;
    /**
     * The data object given at construction, passed unchanged to showVendorDetails each time this
     * row gains focus.
     */
    public final JSONObject purposeJson;

    public VendorFocusListener(
            VendorListAdapter adapter,
            JSONObject data,
            VendorListAdapter.VendorViewHolder viewHolder) {
        this.owner = adapter;
        this.purposeJson = data;
        this.holder = viewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        UiConfig uiConfig = owner.uiConfig;
        VendorListAdapter.VendorViewHolder holder = this.holder;

        if (hasFocus) {
            ((AlphabetFilterFragment) owner.host).keepFocus = false;
            ((AlphabetFilterFragment) owner.host).showVendorDetails(purposeJson);
            holder.nameView.setTextColor(Color.parseColor(uiConfig.theme.vendorStyle.focusedText));
            holder.rowView.setBackgroundColor(Color.parseColor(uiConfig.theme.vendorStyle.focusedBackground));
            // A value of -1 is never stored, and an equal value is skipped because writing it
            // again would change nothing.
            if (holder.c() != -1 && holder.c() != owner.selectedPosition) {
                owner.selectedPosition = holder.c();
            }
        } else {
            holder.nameView.setTextColor(Color.parseColor(uiConfig.theme.vendorStyle.unfocusedText));
            holder.rowView.setBackgroundColor(Color.parseColor(uiConfig.theme.vendorStyle.unfocusedBackground));
        }
    }
}
