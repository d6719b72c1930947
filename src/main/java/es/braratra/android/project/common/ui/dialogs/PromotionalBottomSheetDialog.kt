/*
 * Finds the running challenge whose id arrives in the arguments and fills the sheet from the first
 * active promotional code it has. onAttach creates the LocalizableManager used for texts.
 * onCreateView hooks the sheet's show event and caches the views. onViewCreated writes the chosen
 * challenge back to the view model and sets the subtitle, image, discount, code and expiry date.
 * The discount and date containers depend on whether that code is still unexpired.
 */
package es.braratra.android.project.common.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import es.braratra.android.project.common.util.DateFormats
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseBottomSheetDialogFragment
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.viewmodel.RunningChallengesViewModel
import factory.ViewModelFactory
import javax.inject.Inject
import imageloader.ImageLoader

/**
 * Bottom sheet showing the promotional code of a running challenge.
 */
class PromotionalBottomSheetDialog : BaseBottomSheetDialogFragment() {

    /**
     * Must be set before viewModel is first read, because the lazy provider uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningChallengesViewModel>
    /**
     * Owned by this fragment, so it is scoped to this dialog.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[RunningChallengesViewModel::class.java] }

    /**
     * An absent arguments bundle or key both give an empty id.
     */
    private val challengeId by lazy {
        arguments?.getString("ID_KEY", "").orEmpty()
    }
    /**
     * Created in onAttach; until then every localized text below comes out null.
     */
    private var localizableManager: LocalizableManager? = null
    private var mainImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var discountPercentage: TextView? = null
    private var subtitle: TextView? = null
    private var codeLabel: TextView? = null
    private var codeContainer: LinearLayout? = null
    private var discountContainer: LinearLayout? = null
    private var dateContainer: LinearLayout? = null
    private var dateLabel: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        localizableManager = LocalizableManager(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same expanded, non-draggable setup as the game sheet, applied when the dialog is shown.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).let { bsd ->
                    bsd.state = BottomSheetBehavior.STATE_EXPANDED
                    bsd.skipCollapsed = true
                    bsd.disableShapeAnimations()
                    bsd.isDraggable = false
                    bsd.isFitToContents = true
                }
            }
        }
        return inflater.inflate(
                R.layout.bottom_sheet_promotional_code,
                container,
                false
        ).apply {
            closeButton =  findViewById(R.id.promotional__img__close)
            mainImage =  findViewById(R.id.promotional__img__main)
            discountPercentage =  findViewById(R.id.discount__label__percentage)
            subtitle =  findViewById(R.id.promotional__label__subtitle)
            codeContainer =  findViewById(R.id.discount__container__code)
            discountContainer =  findViewById(R.id.promotional__container__discount)
            dateContainer =  findViewById(R.id.promotional__container__date)
            codeLabel =  findViewById(R.id.discount__label__code)
            dateLabel =  findViewById(R.id.promotional__label__date)
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer close the sheet; only the close button does.
        isCancelable = false

        // Takes the first challenge in the current list with a matching id; with no match the
        // selection becomes null and the whole block below is skipped.
        viewModel.selectedRunningChallenge =
            viewModel.runningChallenges.value.filter { it.id == challengeId }.firstOrNull()
        viewModel.selectedRunningChallenge?.let { runningChallenge ->
            val hasValidPromotionalCode =
                (runningChallenge.userPromotionCodes.isNotEmpty()) && (runningChallenge.userPromotionCodes.firstOrNull { it.active }?.expirationDateCalendar?.timeInMillis
                    ?: 0L) >= System.currentTimeMillis()

            // A valid code shows the reward text; otherwise the sheet invites the user to continue
            // with running challenges.
            subtitle?.text = localizableManager?.getResourceName(
                if (hasValidPromotionalCode) R.string.ot_discount_reward
                else R.string.ot_continue_with_running_challenges
            )
            // Uses the landscape image unless its URL is empty, then falls back to the square one.
            ImageLoader.loadImage(
                mainImage,
                runningChallenge.landscapeImageUrl.takeIf { it.isNotEmpty() } ?: runningChallenge.squareImageUrl,
                null
            )
            // The same code the validity check used; with none, the discount and code texts are
            // set to null.
            val promotionalCodeBO = runningChallenge.userPromotionCodes.firstOrNull { it.active }
            discountPercentage?.text = promotionalCodeBO?.discount
            codeLabel?.text = promotionalCodeBO?.code
            // The localized template receives the formatted expiry day, or null when there is no
            // active code or date.
            dateLabel?.text = String.format(
                localizableManager?.getResourceName(R.string.ot_until_date).orEmpty(),
                promotionalCodeBO?.expirationDateCalendar?.let { DateFormats.formatDay(it) }
            )
            // The validity flag is passed to ViewUtils.setVisible for both the discount and date
            // containers.
            ViewUtils.setVisible(
                hasValidPromotionalCode,
                discountContainer,
                dateContainer,
            )
        }

        closeButton?.setOnClickListener { dismiss() }
        codeContainer?.setOnClickListener { }
    }
}
