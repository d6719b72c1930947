package es.braratra.android.project.userprofile.ui.fragment

import androidx.navigation.NavDirections
import navigation.PdfViewerArgs

/** Safe-Args directions of userProfileFeedbackFragment: the privacy policy opens in the PDF viewer. */
class UserProfileFeedbackFragmentDirections private constructor() {
    companion object {
        fun actionUserProfileFeedbackFragmentToUserProfilePolicyFragment(
            filePath: String,
            pathToSave: String,
            title: String
        ): NavDirections = PdfViewerArgs(filePath, pathToSave, title)
    }
}
