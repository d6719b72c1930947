/*
 * Builds a Material alert whose buttons call back into the parent fragment. Creating it reports a
 * start click, the positive button asks the parent to navigate to the player, and the negative one
 * reports a pause click. With a parent that implements neither interface, the buttons only close
 * the dialog.
 */
package es.braratra.android.project.classdetails.ui.widget

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener

/** The survey offer shown over the class detail: answer it (opens the survey) or skip it. */
class TrainingSelectionDialogFragment : DialogFragment() {

    /**
     * Runs on every creation of the dialog, which includes rebuilding it after a configuration
     * change, so the start click can be tracked more than once.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        (parentFragment as? TrackPractice)?.trackStartClick()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.class_details_survey_title)
            .setPositiveButton(R.string.class_details_survey_answer) { _, _ ->
                (parentFragment as? TrainingSelectionListener)?.navigateToPlayer()
            }
            .setNegativeButton(R.string.class_details_survey_skip) { _, _ ->
                (parentFragment as? TrackPractice)?.trackPauseClick()
            }
            .create()
    }
}
