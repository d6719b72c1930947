/*
 * Handles keys on a vendor row. When h_2.a returns KEYCODE_DPAD_RIGHT, the row becomes the
 * adapter's selectedPosition. The host AlphabetFilterFragment then sets keepFocus, resets its
 * filterController and takes focus from its filter, sort and search fields, and the row shows the
 * selected colours. On the row where holder.c() is 0, a result of 25 moves focus to the range tab
 * that matches selectedRange. Every other key returns false.
 */
package ui.consent;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.onetrust.otpublishers.headless.UI.Helper.h_2;

import config.UiConfig;
import fragments.AlphabetFilterFragment;

public final class VendorKeyListener implements View.OnKeyListener {
    public final VendorListAdapter owner;
    public final VendorListAdapter.VendorViewHolder holder;

    public VendorKeyListener(
            VendorListAdapter adapter,
            VendorListAdapter.VendorViewHolder viewHolder) {
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // This stays false for every key not matched below, so those keys continue to default
        // handling.
        boolean handled = false;
        VendorListAdapter.VendorViewHolder holder = this.holder;
        UiConfig uiConfig = owner.uiConfig;

        if (h_2.a(keyCode, event) == KeyEvent.KEYCODE_DPAD_RIGHT) {
            owner.selectedPosition = holder.c();
            VendorListAdapter.ListHost host = owner.host;
            ((AlphabetFilterFragment) host).keepFocus = true;
            ((AlphabetFilterFragment) host).filterController.reset();
            ((AlphabetFilterFragment) host).filterField.clearFocus();
            ((AlphabetFilterFragment) host).sortField.clearFocus();
            ((AlphabetFilterFragment) host).searchField.clearFocus();
            // The selected colours are separate from the focused ones, so a row picked with
            // DPAD_RIGHT looks different from one that merely has focus.
            holder.nameView.setTextColor(Color.parseColor(uiConfig.theme.vendorStyle.selectedText));
            holder.rowView.setBackgroundColor(Color.parseColor(uiConfig.theme.vendorStyle.selectedBackground));
            handled = true;
        } else if (holder.c() == 0 && h_2.a(keyCode, event) == 25) {
            // From the first row, focus returns to the currently selected alphabet range tab.
            VendorListAdapter.ListHost host = owner.host;
            View target;
            // selectedRange is the receiver of equals, so a null value throws NullPointerException
            // here.
            if (((AlphabetFilterFragment) host).selectedRange.equals("A_F")) {
                target = ((AlphabetFilterFragment) host).rangeAtoF;
            } else if (((AlphabetFilterFragment) host).selectedRange.equals("G_L")) {
                target = ((AlphabetFilterFragment) host).rangeGtoL;
            } else if (((AlphabetFilterFragment) host).selectedRange.equals("M_R")) {
                target = ((AlphabetFilterFragment) host).rangeMtoR;
            } else if (((AlphabetFilterFragment) host).selectedRange.equals("S_Z")) {
                target = ((AlphabetFilterFragment) host).rangeStoZ;
            } else {
                // An unrecognised range still consumes the key by returning true, but no view
                // receives focus.
                return true;
            }
            target.requestFocus();
            handled = true;
        }
        return handled;
    }
}
