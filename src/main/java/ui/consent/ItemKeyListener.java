/*
 * Lets the keyboard flip a purpose row's toggle: when h_2.a returns KEYCODE_DPAD_LEFT the check
 * state is inverted, which triggers any checked-change listener on that toggle.
 */
package ui.consent;

import android.view.KeyEvent;
import android.view.View;

import com.onetrust.otpublishers.headless.UI.Helper.h_2;

public final class ItemKeyListener implements View.OnKeyListener {
    public final PurposeSelectionAdapter.PurposeViewHolder holder;

    public ItemKeyListener(PurposeSelectionAdapter.PurposeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (h_2.a(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            holder.toggle.setChecked(!holder.toggle.isChecked());
        }
        // Returning false leaves the event unconsumed, so default handling such as focus movement
        // still runs.
        return false;
    }
}
