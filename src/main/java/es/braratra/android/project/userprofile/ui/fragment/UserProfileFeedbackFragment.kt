/*
 * Lets the user write feedback and accept the privacy terms, sends the message through
 * UserProfileViewModel, and moves to the "sent" screen once sendFeedbackState reports Success. On
 * view creation it logs the screen view through AnalyticsHelper. It also builds the terms text
 * from two localized strings and turns the privacy-policy phrase inside it into a clickable span
 * that opens the policy screen with a remote PDF path and a cache file to save it to. The send
 * button's enabled state is recomputed from both the text listener and the checkbox listener.
 * clearBindings empties the terms text and drops the binding.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import databinding.FragmentUserProfileFeedbackBinding
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import factory.ViewModelFactory
import javax.inject.Inject

class UserProfileFeedbackFragment : BaseFragment<FragmentUserProfileFeedbackBinding>() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>

    @Inject
    internal lateinit var analyticsViewModelFactory: ViewModelFactory<UserProfileAnalyticsViewModel>

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.also { listener?.onViewModelCreated() })[UserProfileViewModel::class.java]
    }
    /**
     * A second, separate view model used for analytics. Like viewModel it is created on first
     * access, so the listener callback runs once for each of the two.
     */
    private val analyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory.also { listener?.onViewModelCreated() })[UserProfileAnalyticsViewModel::class.java]
    }

    override fun getFragmentViewModel() = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentUserProfileFeedbackBinding.inflate(inflater, container, false).also { _binding = it }

    /**
     * The span text is cleared while the binding still exists. After _binding is nulled, any read
     * of binding throws until createBinding runs again.
     */
    override fun clearBindings() {
        binding.feedbackCheckText.text = null
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) findNavController().navigateUp()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.sendFeedbackState.observe(
            viewLifecycleOwner,
            resultObserver
        )
        viewModel.localizableManager = localizableManager
        setHasOptionsMenu(true)
        // Reading analyticsViewModel as the run receiver forces its creation. The screen event
        // itself is called on AnalyticsHelper directly, not on the view model.
        analyticsViewModel.run { AnalyticsHelper.onUserProfileFeedbackScreenShowed() }
        val policyText =
            localizableManager?.getLocalizedString(R.string.accept_terms_and_condition)?.toString().orEmpty()
        val policySpanText =
            localizableManager?.getLocalizedString(R.string.privacy_policy_span)?.toString().orEmpty()

        val spannable = SpannableString(policyText)
        val startIndex = policyText.indexOf(policySpanText)
        if (startIndex != -1) {
            val endIndex = startIndex + policySpanText.length
            spannable.setSpan(
                policySpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.feedbackCheckText.text = spannable
            // Without LinkMovementMethod, taps on the text view would not reach the ClickableSpan.
            binding.feedbackCheckText.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.feedbackButtonSend.setOnClickListener {
            // An empty message becomes null through takeIf before reaching safeLet. The checkbox
            // value is passed alongside it, and the lambda ignores it.
            safeLet(
                binding.feedbackEdit.text?.takeIf { it.isNotEmpty() }?.toString(),
                binding.feedbackCheck.isChecked
            ) { message, _ -> viewModel.sendFeedback(message) }
        }
        binding.feedbackCheckText.setOnClickListener { }
        with(binding) {
            // Both this listener and the text listener apply the same rule to both widgets, so
            // whichever changes last decides. For example, the text "hi" with the box unchecked
            // gives a disabled button, and checking the box enables it.
            feedbackCheck.setOnCheckedChangeListener { _, isChecked ->
                val message = feedbackEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
                feedbackButtonSend.isEnabled = message.isNotEmpty() && isChecked
            }
        }
        with(binding) {
            feedbackEdit.doOnTextChanged { _, _, _, _ ->
                val msg = feedbackEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
                feedbackButtonSend.isEnabled = msg.isNotEmpty() && feedbackCheck.isChecked
            }
        }
    }

    private val policySpan = object : ClickableSpan() {
        // Builds the destination's arguments on each tap. The remote path comes from
        // UrlNormalizer.normalize applied to the pattern, the save location is the cache directory
        // plus the file name, and the title is the same localized phrase that was made clickable.
        override fun onClick(widget: View) {
            // File.toString gives the path without a trailing separator, which is why fileName
            // begins with "/".
            val cacheDirPath = binding.root.context.cacheDir.toString()
            val fileName = "/policy_privacy.pdf"
            findNavController().navigateSafe(
                UserProfileFeedbackFragmentDirections.actionUserProfileFeedbackFragmentToUserProfilePolicyFragment(
                    filePath = UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf"),
                    pathToSave = cacheDirPath + fileName,
                    title = localizableManager?.getLocalizedString(R.string.privacy_policy_span)?.toString().orEmpty()
                )
            )
        }
    }

    private var _binding: FragmentUserProfileFeedbackBinding? = null

    private val binding: FragmentUserProfileFeedbackBinding get() = _binding!!

    /** Loading shows the progress; once sent, the "sent" screen follows. */
    private val resultObserver = Observer<Resource<Boolean?>> { result ->
        binding.loadingView.isVisible = result is Resource.Loading
        // Only Success navigates. An Error result just hides the loading view and shows no message
        // on this screen.
        if (result is Resource.Success) {
            findNavController().navigateSafe(R.id.action_userProfileFeedbackFragment_to_userProfileFeedbackSentFragment)
        }
    }

    companion object
}
