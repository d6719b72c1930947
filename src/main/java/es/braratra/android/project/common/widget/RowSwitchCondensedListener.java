/*
 * Forwards every checked change of a switch to a RowSwitchCallback with no isPressed() test.
 * setChecked calls from code reach the callback too, and a null callback makes the listener a
 * no-op.
 */
package es.braratra.android.project.common.widget;

import callback.RowSwitchCallback;

import android.widget.CompoundButton;

public final class RowSwitchCondensedListener implements CompoundButton.OnCheckedChangeListener {
    public final RowSwitchCallback callback;

    public RowSwitchCondensedListener(RowSwitchCallback callback) {
        this.callback = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RowSwitchCallback rowSwitchCallback = this.callback;
        if (rowSwitchCallback != null) {
            rowSwitchCallback.onCheckedChange(isChecked);
        }
    }
}
