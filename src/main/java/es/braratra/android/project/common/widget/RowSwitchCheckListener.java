/*
 * Passes a switch's new checked state to a RowSwitchCallback, gated by the button's isPressed()
 * state. A setChecked call made while the button is not pressed is therefore never forwarded, and
 * with a null callback the listener does nothing.
 */
package es.braratra.android.project.common.widget;

import callback.RowSwitchCallback;

import android.widget.CompoundButton;

public final class RowSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RowSwitchCallback callback;

    public RowSwitchCheckListener(RowSwitchCallback callback) {
        this.callback = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user-initiated changes are forwarded.
        if (buttonView.isPressed()) {
            RowSwitchCallback rowSwitchCallback = this.callback;
            // The callback is optional; when it is null a pressed change is dropped without error.
            if (rowSwitchCallback != null) {
                rowSwitchCallback.onCheckedChange(isChecked);
            }
        }
    }
}
