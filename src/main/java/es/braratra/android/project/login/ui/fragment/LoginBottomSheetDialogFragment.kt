/*
 * Shows a bottom sheet dialog with one button and reports its display and button click to
 * AnalyticsHelper. onCreateDialog picks the dialog, onCreateView inflates the layout and builds
 * the binding by hand, and onViewCreated locks dragging, wires the button and logs the display.
 * The binding exists only between onCreateView and onDestroyView. Before each analytics call, the
 * lazily created LoginAnalyticsViewModel is read, so it already exists by then.
 */
package es.braratra.android.project.login.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.inditex.oyshotwu.R
import databinding.FragmentLoginBottomSheetBinding
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseBottomSheetDialogFragment
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.login.viewmodel.LoginAnalyticsViewModel
import javax.inject.Inject
import factory.ViewModelFactory

class LoginBottomSheetDialogFragment: BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it may only be dereferenced while the
     * view exists.
     */
    private var binding: FragmentLoginBottomSheetBinding? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<LoginAnalyticsViewModel>

    /**
     * Built on first access with the injected factory, so injection must happen before
     * onViewCreated or a click reads this property.
     */
    private val analyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory).get(LoginAnalyticsViewModel::class.java)
    }

    interface Listener {
        fun onDismiss()
    }

    /**
     * When R.bool.isLargeDevice is true, a themed BottomSheetDialog opens already expanded.
     * Otherwise the base class dialog is used unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        if (resources.getBoolean(R.bool.isLargeDevice)) {
            BottomSheetDialog(requireContext(), theme).apply {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            super.onCreateDialog(savedInstanceState)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment__login_bottom_sheet, container, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.login_bottom_sheet__btn__understood
        // The nested lookups keep missingId equal to the view being checked. For example, if the
        // button and image are found but the description is not, the exception names
        // login_bottom_sheet_label_description.
        val button = ViewBindings.findChildViewById<View>(view, R.id.login_bottom_sheet__btn__understood) as InditexButton?
        if (button != null) {
            missingId = R.id.login_bottom_sheet__img__info
            if ((ViewBindings.findChildViewById<View>(view, R.id.login_bottom_sheet__img__info) as ImageView?) != null) {
                missingId = R.id.login_bottom_sheet_label_description
                if ((ViewBindings.findChildViewById<View>(view, R.id.login_bottom_sheet_label_description) as IndiTextView?) != null) {
                    missingId = R.id.login_bottom_sheet_label_title
                    if ((ViewBindings.findChildViewById<View>(view, R.id.login_bottom_sheet_label_title) as IndiTextView?) != null) {
                        // The root is cast to ConstraintLayout. Only the root and the button are
                        // passed to the binding.
                        val layout = view as ConstraintLayout
                        binding = FragmentLoginBottomSheetBinding(layout, button)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept alive by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        // Relies on the binding set in onCreateView.
        binding!!.button.setOnClickListener(onClickListener)
        // Creates the analytics view model before tracking the dialog
        analyticsViewModel
        AnalyticsHelper.onLinksAccountsDialogShowed()
    }


    private val onClickListener = View.OnClickListener {
        // runCatching swallows any exception from dismissing or from the analytics calls, so the
        // click never crashes.
        runCatching {
            dismiss()
            analyticsViewModel
            AnalyticsHelper.onLinksAccountsButtonClicked()
        }
    }
}
