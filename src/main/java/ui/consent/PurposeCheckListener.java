/*
 * Keeps the adapter's selectedPurposes map in step with one row's toggle. When the toggle is
 * checked, purposeId is mapped to purposeName; when it is unchecked, the id is removed. After each
 * change the same map reference is handed to the host PurposeSelectionFragment and a message is
 * passed to OTLogger.a. A host of any other type makes the cast throw ClassCastException.
 */
package ui.consent;

import android.widget.CompoundButton;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import fragments.PurposeSelectionFragment;

public final class PurposeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PurposeSelectionAdapter adapter;
    public final PurposeSelectionAdapter.PurposeViewHolder holder;
    public final String purposeId;
    public final String purposeName;

    public PurposeCheckListener(
            PurposeSelectionAdapter adapter,
            PurposeSelectionAdapter.PurposeViewHolder holder,
            String purposeId,
            String purposeName) {
        this.adapter = adapter;
        this.holder = holder;
        this.purposeId = purposeId;
        this.purposeName = purposeName;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String message;
        if (holder.toggle.isChecked()) {
            // A purpose that is already present counts as a duplicate, and the early return skips
            // the host update and the message.
            if (adapter.selectedPurposes.containsKey(purposeId)) {
                return;
            }
            adapter.selectedPurposes.put(purposeId, purposeName);
            ((PurposeSelectionFragment) adapter.host).selectedPurposes = adapter.selectedPurposes;
            message = "Purposes Added : " + purposeId;
        } else {
            // Removing an absent id leaves the map unchanged, yet the host assignment and the
            // "Removed" message still happen.
            adapter.selectedPurposes.remove(purposeId);
            ((PurposeSelectionFragment) adapter.host).selectedPurposes = adapter.selectedPurposes;
            message = "Purposes Removed : " + purposeId;
        }
        OTLogger.a(4, "OneTrust", message);
    }
}
