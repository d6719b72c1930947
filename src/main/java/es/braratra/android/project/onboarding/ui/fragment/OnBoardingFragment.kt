/*
 * Drives a multi-step onboarding screen: an intro layout, a horizontally paged list of questions,
 * and a final biometric step where the user picks gender, height and weight. The view model holds
 * the answers and the question list, so they outlive view re-creation. lastQuestionPosition and
 * lastGenderSelected are saved in the instance state and read back in onViewCreated to put the
 * screen back where it was. The adapter reports every page change and tap through
 * questionListener, which updates the header image, titles, button states and analytics and
 * rewrites viewModel.questions. MotionLayout transitions and the withAd argument decide whether
 * the intro or the questions appear first, while finishing, leaving early and resetting all go
 * through the view model.
 */
package es.braratra.android.project.onboarding.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import es.braratra.android.project.common.util.ZeroDefaults
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.inditex.oyshotwu.R

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import es.braratra.android.project.commonfeatures.ui.dialogs.HeightWeightPickerDialog
import es.braratra.android.project.commonfeatures.ui.dialogs.HeightWeightPickerListener
import es.braratra.android.project.commonfeatures.widget.NoScrollHorizontalLayoutManager
import es.braratra.android.project.commonfeatures.widget.NoScrollRecyclerView
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.questions.OptionBo
import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.onboarding.viewmodel.AnalyticsViewModel
import es.braratra.android.project.onboarding.viewmodel.OnBoardingViewModel

import javax.inject.Inject

import com.inditex.oyshotwu.databinding.OnBoardingBinding
import es.braratra.android.project.onboarding.ui.adapter.QuestionListener
import es.braratra.android.project.onboarding.ui.adapter.QuestionsAdapter
import session.SessionDataSource
import imageloader.ImageLoaderProvider
import imageloader.ImageLoader
import callback.ImageLoadCallback as ImageLoadListener
import imageloader.ImageLoadOptions
import factory.ViewModelFactory

class OnBoardingFragment : BaseFragment<OnBoardingBinding>(), HeightWeightPickerListener {

    /**
     * Both lazy view models read these factories, so neither viewModel nor analyticsViewModel may
     * be touched before injection; an uninitialized lateinit throws on read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<OnBoardingViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    /**
     * Read once in onViewCreated for the stored profile's height and weight, which are used only
     * when the view model holds none.
     */
    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Opens the height picker seeded with the number currently shown. The label text is parsed as
     * a Float, and any text that is not a plain number, such as the hint, falls back to 60.
     * Nothing happens unless the fragment is added, because childFragmentManager needs an attached
     * fragment.
     */
    private val filterButtonClickListener = View.OnClickListener {
        val defaultHeight = 60.0F
        if (isAdded) {
            val height = heightValue?.text.toString().toFloatOrNull() ?: defaultHeight
            HeightWeightPickerDialog.newInstance(DIALOG_TAG_HEIGHT, height).show(childFragmentManager, DIALOG_TAG_HEIGHT)
        }
    }

    /**
     * Opens the weight picker, always seeded with 0 rather than the shown weight, after logging a
     * weight event under the fixed id used by trackOption.
     */
    private val noFilterButtonClickListener = View.OnClickListener {
        if (isAdded) {
            trackOption(getString(R.string.weight))
            HeightWeightPickerDialog.newInstance(DIALOG_TAG_WEIGHT, 0.0F).show(childFragmentManager, DIALOG_TAG_WEIGHT)
        }
    }

    /**
     * Each gender tap logs two events: its own label here, and the generic gender label inside
     * selectGender.
     */
    private val feminineGenderOnClickListener = View.OnClickListener {
        trackOption(getString(R.string.female))
        selectGender(GenderType.Female)
    }
    private val masculineGenderOnClickListener = View.OnClickListener {
        trackOption(getString(R.string.male))
        selectGender(GenderType.Male)
    }
    /**
     * The non-binary button selects GenderType.Unknown.
     */
    private val nonBinaryGenderOnClickListener = View.OnClickListener {
        trackOption(getString(R.string.non_binary))
        selectGender(GenderType.Unknown)
    }

    /**
     * Only asks the view model to finish; the result arrives through finishResultLiveData, which
     * loadingObserver watches.
     */
    private val nextQuestionOnClickListener = View.OnClickListener {
        doOnBoarding()
    }
    /**
     * Leaves onboarding without finishing: it navigates to the combination list and then clears
     * all onboarding state.
     */
    private var doItLaterOnClickListener = View.OnClickListener {
        navigateToCombinationList()
    }
    /**
     * Skip and start both (re)request the questions, whose reply reaches questionsObserver through
     * questionsLiveData.
     */
    private val skipClickListener = View.OnClickListener {
        viewModel.requestOnBoardingQuestions()
    }
    private val startOnboardingClickListener = View.OnClickListener {
        viewModel.requestOnBoardingQuestions()
    }
    /**
     * With the withAd argument, back leads to the simple onboarding instead of popping the back
     * stack.
     */
    private val backClickListener = View.OnClickListener {
        if (navArgs.value.withAd) {
            findNavController().navigateSafe(R.id.go_to_simple_on_boarding)
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Receives the adapter's callbacks and keeps the header, titles, buttons, analytics and view
     * model in step with the page shown.
     */
    private val questionListener = object : QuestionListener {
        // Shows the question page, scrolls the list to it and loads its image. A question whose
        // normalized image URL is empty falls back to firstImageUrl. The subtitle is hidden when
        // empty, and one screen view is tracked per question id.
        override fun onQuestionShown(questionBo: QuestionBo, adapterPosition: Int) {
            questionsMotionLayout?.visibility = View.VISIBLE
            biometricMotionLayout?.visibility = View.GONE
            questionsList?.smoothScrollToPosition(adapterPosition)
            headerImage?.let {
                val tempUrl = UrlNormalizer.normalize(questionBo.imageUrl)
                val url = if (tempUrl.isEmpty()) firstImageUrl else tempUrl
                ImageLoader.load(it, url, imageLoadOptions)
            }
            val title = questionBo.title
            questionTitle?.text = title
            questionSubtitle?.visibility = if (questionBo.subtitle.isNotEmpty() == true) View.VISIBLE else View.GONE
            questionSubtitle?.text = questionBo.subtitle
            AnalyticsHelper.trackScreen(AnalyticsViewModel.screenId(questionBo.id))
        }

        // Switches from the questions to the biometric step. It swaps the header image and hides
        // skip. The question motion layout becomes INVISIBLE, so it keeps its space, and the
        // biometric layout is shown. The screen view uses the same fixed id as trackOption.
        override fun onLastQuestionShown() {
            headerImage?.let { ImageLoader.load(it, biometricImageUrl, imageLoadOptions) }
            skipButton?.visibility = View.GONE
            questionsMotionLayout?.visibility = View.INVISIBLE
            biometricMotionLayout?.visibility = View.VISIBLE
            questionTitle?.text = localizableManager?.getLocalizedString(R.string.onboarding_last_question_subtitle)
            questionSubtitle?.text = localizableManager?.getLocalizedString(R.string.onboarding_last_question_title)
            AnalyticsHelper.trackScreen(AnalyticsViewModel.screenId("0000000000000000000000011"))
        }

        override fun onShowSkipButton() {
            skipButton?.visibility = View.VISIBLE
        }

        // Rebuilds viewModel.questions from the answered list in order, with no id twice. Example:
        // answered [A, B], where A has a selected option whose secondary questions are [B, C],
        // gives [A, B, C], and B's later appearance is skipped. Each question is added before the
        // secondaries of its selected options. Secondaries are checked against what has been added
        // so far.
        override fun onQuestionsAnswered(
            lastQuestionShownPosition: Int,
            questionsAnswered: ArrayList<QuestionBo>
        ) {
            // Back is hidden only when both hold: the flow is withAd and the page is position 0.
            backButton?.visibility = if (navArgs.value.withAd && lastQuestionShownPosition == 0)
                View.GONE
            else
                View.VISIBLE

            // Kept so onSaveInstanceState can store it and submitQuestions can reopen this page.
            lastQuestionPosition = lastQuestionShownPosition
            val questions = mutableListOf<QuestionBo>()
            questionsAnswered.forEach { question ->
                // re-mapping the list of questions to delete duplicated questions by default questions that share between an option
                if (questions.find { it.id == question.id } == null) {
                    questions.add(question)
                }
                question.options.filter { it.selected }.forEach { oby ->
                    val secondaryQuestions = oby.questions.filter { secondaryQuestion ->
                        questions.find { logicQuestion -> logicQuestion.id == secondaryQuestion.id } == null
                    }
                    questions.addAll(secondaryQuestions)
                }
            }

            viewModel.questions = questions
        }

        // On the first question the questions transition runs to its end state; on any other
        // question it runs back to its start.
        override fun onFirstQuestionChanged(isFirstQuestion: Boolean) {
            if (isFirstQuestion) questionsMotionLayout?.transitionToEnd()
            else questionsMotionLayout?.transitionToStart()
        }

        // A null list also reads as scrolling, since null is not equal to SCROLL_STATE_IDLE.
        override fun isScrolling(): Boolean {
            return questionsList?.scrollState != RecyclerView.SCROLL_STATE_IDLE
        }

        // When maxAnswers is not 1, a tap turns a selected option off, or turns it on only while
        // fewer than maxAnswers are selected. For example, with maxAnswers 2 and two already
        // chosen, a third tap is ignored. With maxAnswers 1, any other selected option is cleared
        // and the tapped one toggled, so tapping the chosen one leaves none. Next is enabled only
        // while at least one option is selected. Without the next button nothing changes, but the
        // tap is still tracked.
        override fun onOptionSelected(
            questionBo: QuestionBo,
            optionSelectedBo: OptionBo
        ) {
            nextQuestionButton?.let {
                val isMultiChoice = questionBo.maxAnswers != 1
                if (isMultiChoice) {
                    val numberCurrentOptionsSelected = questionBo.options.filter { option -> option.selected }.size
                    if (optionSelectedBo.selected) {
                        optionSelectedBo.selected = false
                    } else {
                        if (numberCurrentOptionsSelected < questionBo.maxAnswers) {
                            optionSelectedBo.selected = true
                        }
                    }
                } else {
                    val optionSelected = questionBo.options.firstOrNull { option -> option.selected }
                    if (optionSelected != optionSelectedBo && optionSelected != null) {
                        optionSelected.selected = false
                    }
                    optionSelectedBo.selected = !optionSelectedBo.selected
                }
                val numberIsOptionSelected = questionBo.options.filter { it.selected }.size
                it.isEnabled = numberIsOptionSelected != 0
            }
            analyticsViewModel.trackOption(questionBo.id, optionSelectedBo.title)
        }

        // Large devices show the content in a dialog. Others show a ContentFragment that gets the
        // slug under the key KEY_CONTENT_SLUG.
        override fun onContentClick(slug: String) {
            if (isLargeDevice){
                val dialog = ContentDialog.newInstance(slug)
                dialog.show(childFragmentManager, null)
            } else {
                val contentFragment = ContentFragment().apply {
                    arguments = Bundle().apply {
                        putString("KEY_CONTENT_SLUG", slug)
                    }
                }
                contentFragment.show(childFragmentManager, null)
            }
        }
    }
    /**
     * Read through .value at each use. onCreate, backClickListener, the motion listener,
     * onViewCreated and submitQuestions branch on withAd or goToSimpleOnBoarding.
     */
    private val navArgs = navArgs<OnBoardingFragmentArgs>()
    /**
     * Lazy, so the injected factory is read only after injection. listener?.onViewModelCreated()
     * runs once, on first access.
     */
    private val viewModel: OnBoardingViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[OnBoardingViewModel::class.java]
    }
    /**
     * Built the same way as viewModel, so listener?.onViewModelCreated() also fires on this one's
     * first access, in addition to the call made for viewModel.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
    }
    /**
     * Computed once, passing whatever headerImage holds at first access. onViewCreated first reads
     * both URLs after headerImage has been found.
     */
    private val firstImageUrl: String by lazy { ImageFileWriter.getImageUrl("onboarding_00", headerImage) }
    private val biometricImageUrl: String by lazy { ImageFileWriter.getImageUrl("onboarding_end", headerImage) }
    /**
     * Subscribed to questionsLiveData in onViewCreated, with the view lifecycle as owner.
     */
    private val questionsObserver = QuestionsObserver(this, 0)
    /**
     * The view references below are looked up in onViewCreated. Each stays null if its id is
     * absent, and this class uses them only through safe calls.
     */
    private var baseContainer: ConstraintLayout? = null
    /**
     * Internal, unlike the other views, so other code in the same module can reach it.
     */
    internal var loadingView: LoadingProgressBar? = null
    private var headerImage: ImageView? = null
    private var skipButton: IndiTextView? = null
    private var questionsMotionLayout: MotionLayout? = null
    private var biometricMotionLayout: MotionLayout? = null
    private var backButton: AppCompatImageView? = null
    private var startOnboardingButton: InditexButton? = null
    private var questionTitle: TextView? = null
    private var questionSubtitle: TextView? = null
    private var nextQuestionButton: InditexButton? = null
    private var initialLayout: ConstraintLayout? = null
    private var questionsMainLayout: ConstraintLayout? = null
    private var questionsList: NoScrollRecyclerView? = null
    private var mainMotionLayout: MotionLayout? = null
    private var weightValue: TextView? = null
    private var heightValue: TextView? = null
    private var weightContainer: ConstraintLayout? = null
    private var heightContainer: ConstraintLayout? = null
    private var genderFemaleLayout: FrameLayout? = null
    private var genderMaleLayout: FrameLayout? = null
    private var genderUnknownLayout: FrameLayout? = null
    private var finishButton: InditexButton? = null
    private var doItLaterButton: InditexButton? = null
    /**
     * When a load fails, the header drawable is cleared through the view's message queue.
     * Successful loads need no extra step.
     */
    private val imageLoadListener = object : ImageLoadListener {
        override fun onResourceReady(resource: Bitmap?, model: Any?) {}
        override fun onLoadFailed(model: Any?) {
            headerImage?.post {
                headerImage?.setImageDrawable(null)
            }
        }
    }

    /**
     * Shared by every header image load: cross-fade, center-inside scaling and the failure
     * listener above.
     */
    private val imageLoadOptions = ImageLoadOptions(
        listener = imageLoadListener,
        crossFade = true,
        centerInside = true
    )

    /**
     * Created in onViewCreated and set to null in onDestroyView, so it is null whenever there is
     * no view.
     */
    internal var questionsAdapter: QuestionsAdapter? = null
    /**
     * -1 means no question page has been shown yet. The value is saved across re-creation and
     * decides both the initial transition and the page submitQuestions reopens.
     */
    internal var lastQuestionPosition: Int = -1
    /**
     * Gender code kept for the saved state. If it is non-null on restore, the gender is re-applied
     * and the biometric step opened.
     */
    private var lastGenderSelected: String? = null

    /**
     * Subscribed to finishResultLiveData in onViewCreated, with the view lifecycle as owner.
     */
    private val loadingObserver = ConfigurationMapper(this)
    /**
     * Only onTransitionChange acts. When the main transition reaches progress 1.0, the questions
     * container is hidden. Then either the questions (withAd, or a page already shown) or the
     * intro layout is displayed.
     */
    private val motionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            if (progress == 1.0F) {
                questionsMainLayout?.visibility = View.GONE
                if (navArgs.value.withAd || lastQuestionPosition > -1) showQuestions()
                else initialLayout?.visibility = View.VISIBLE
            }
        }
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}
    }

    /**
     * Gives the chosen gender's container the filled background and the other two the bordered
     * one, then stores the type in the view model and its code for the saved state. The analytics
     * event is sent first, even without a context. Everything else, storing the choice included,
     * is skipped when there is no context. Any other GenderType changes no background but is still
     * stored.
     */
    private fun selectGender(genderType: GenderType) {
        trackOption(localizableManager?.getLocalizedString(R.string.gender).toString())
        context?.let { localContext ->
            when (genderType) {
                is GenderType.Female -> {
                    genderMaleLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.border_option)
                    genderFemaleLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.filled_option)
                    genderUnknownLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.border_option)
                }
                is GenderType.Male -> {
                    genderMaleLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.filled_option)
                    genderFemaleLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.border_option)
                    genderUnknownLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.border_option)
                }
                is GenderType.Unknown -> {
                    genderMaleLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.border_option)
                    genderFemaleLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.border_option)
                    genderUnknownLayout?.background = AppCompatResources.getDrawable(localContext, R.drawable.filled_option)
                }
                else -> {}
            }
            viewModel.genderType = genderType
            lastGenderSelected = genderType.code
        }
    }

    /**
     * Every biometric option is logged under this one fixed question id, which onLastQuestionShown
     * also uses for its screen view.
     */
    private fun trackOption(option: String) {
        analyticsViewModel.trackOption("0000000000000000000000011", option)
    }

    /**
     * Nothing is sent while the fragment has no context.
     */
    private fun doOnBoarding() {
        // The height and weight picked are in the view model already.
        context?.let {
            viewModel.finishOnBoarding()
        }
    }

    /**
     * BaseFragment receives the onboarding view model here, and reading it triggers the lazy
     * creation.
     */
    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * The base container found in onViewCreated, which is null before that.
     */
    override val containerView: ViewGroup?
        get() {
            return baseContainer
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): OnBoardingBinding {
        return OnBoardingBinding.inflate(inflater, container, false)
    }

    /**
     * Calls super first, but returns its own inflation of fragment__on_boarding. Every view this
     * class uses is looked up in that view by id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment__on_boarding, container, false)
    }

    /**
     * Both values go into the bundle that onViewCreated reads back, with defaults of -1 and null
     * when absent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_LAST_QUESTION_POSITION, lastQuestionPosition)
        outState.putString(KEY_LAST_GENDER_SELECTED, lastGenderSelected)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The goToSimpleOnBoarding argument sends the user straight on to the simple onboarding as
        // soon as the fragment is created.
        if (navArgs.value.goToSimpleOnBoarding) {
            findNavController().navigateSafe(R.id.go_to_simple_on_boarding)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        baseContainer = view.findViewById(R.id.on_boarding__container__base)
        loadingView = view.findViewById(R.id.on_boarding__view__loading)

        headerImage = view.findViewById(R.id.on_boarding__img__header)

        skipButton = view.findViewById(R.id.on__boarding__label__skip_button)
        questionsMotionLayout = view.findViewById(R.id.on_boarding__container__motion_questions)
        biometricMotionLayout = view.findViewById(R.id.on_boarding__view__biometric_question)
        backButton = view.findViewById(R.id.on__boarding__img__back_button)
        startOnboardingButton = view.findViewById(R.id.on_boarding__label__start_onboarding)
        questionTitle = view.findViewById(R.id.on_boarding__label__question_title)
        questionSubtitle = view.findViewById(R.id.on_boarding__label__question_subtitle)
        nextQuestionButton = view.findViewById(R.id.on_boarding__btn__next_question)
        initialLayout = view.findViewById(R.id.on_boarding__container__initial_layout)
        questionsMainLayout = view.findViewById(R.id.on_boarding__container__questions_main_layout)
        questionsList = view.findViewById(R.id.on_boarding__list__questions)
        mainMotionLayout = view.findViewById(R.id.on_boarding__container__motion_main)
        // The biometric controls are searched for inside the biometric motion layout, so they all
        // stay null if that layout is missing.
        biometricMotionLayout?.apply {
            weightValue = findViewById(R.id.biometric__label__weight_value)
            heightValue = findViewById(R.id.biometric__label__height_value)
            weightContainer = findViewById(R.id.biometric__container__weight_layout)
            heightContainer = findViewById(R.id.biometric__container__height_layout)
            genderFemaleLayout = findViewById(R.id.biometric__container__gender_female_layout)
            genderMaleLayout = findViewById(R.id.biometric__container__gender_male_layout)
            genderUnknownLayout = findViewById(R.id.biometric__container__gender_unknown_layout)
            finishButton = findViewById(R.id.biometric__btn__finish_on_boarding)
            doItLaterButton = findViewById(R.id.biometric__btn__do_it_later)
        }

        // This restore has to come before the gender restore and the transition choice below,
        // since both read these fields.
        savedInstanceState?.let {
            lastQuestionPosition = it.getInt(KEY_LAST_QUESTION_POSITION, -1)
            // Absent gender reads as null, which skips the gender restore below; non-binary's code
            // is the empty string.
            lastGenderSelected = it.getString(KEY_LAST_GENDER_SELECTED)
        }

        // Default bindings
        viewModel.questionsLiveData.observe(viewLifecycleOwner, questionsObserver)
        // Both observers are bound to viewLifecycleOwner, so they stop with this view and are
        // added again for each new view.
        viewModel.finishResultLiveData.observe(viewLifecycleOwner, loadingObserver)
        // Both lazy URLs are first read here, after headerImage is set, and the two header images
        // are preloaded.
        headerImage?.context?.let { localContext ->
            ImageLoaderProvider.imageLoaderHelper.preload(localContext, firstImageUrl)
            ImageLoaderProvider.imageLoaderHelper.preload(localContext, biometricImageUrl) // Buffer the biometric image too
        }

        // The stored profile supplies height and weight only when the view model holds none.
        val user: UserProfileBo = sessionDataSource.getUserProfile()

        context?.let {
            // Each measure prefers a positive view model value, then a positive profile value
            // (copied into the view model), then the hint. Example: with view model height null
            // and profile height 170, viewModel.height becomes 170 and the label is formatted from
            // 170. Without a context neither label is filled.
            heightValue?.text = if (ZeroDefaults.intOrZero(viewModel.height) > 0) {
                String.format(MeasureHelper.getHeightUnit(it), MeasureHelper.formatHeight(ZeroDefaults.intOrZero(viewModel.height)))
            } else if (user.height > 0) {
                viewModel.height = user.height
                String.format(MeasureHelper.getHeightUnit(it), MeasureHelper.formatHeight(user.height))
            } else MeasureHelper.getHeightHint(it)
            weightValue?.text = if (ZeroDefaults.intOrZero(viewModel.weight) > 0) {
                String.format(MeasureHelper.getWeightUnit(it), MeasureHelper.formatWeight(ZeroDefaults.intOrZero(viewModel.weight)))
            } else if (user.weight > 0) {
                viewModel.weight = user.weight
                String.format(MeasureHelper.getWeightUnit(it), MeasureHelper.formatWeight(user.weight))
            } else MeasureHelper.getWeightHint(it)
        }

		// If user selected a gender and configuration changed, re-select again at onViewCreated
        if (lastGenderSelected != null){
            val selectedGender = GenderType.newInstance(lastGenderSelected)
            selectGender(selectedGender)
            // selectGender here also re-sends its analytics events. showBiometricQuestion then
            // runs the biometric transition unless it is already at its end state.
            showBiometricQuestion()
        }

        backButton?.setOnClickListener(backClickListener)

        // withAd hides back from the start, and onQuestionsAnswered later sets it for each page.
        if (navArgs.value.withAd) {
            backButton?.visibility = View.GONE
        } else {
            backButton?.visibility = View.VISIBLE
        }
        startOnboardingButton?.setOnClickListener(startOnboardingClickListener)
        skipButton?.setOnClickListener(skipClickListener)
        genderFemaleLayout?.setOnClickListener(feminineGenderOnClickListener)
        genderUnknownLayout?.setOnClickListener(nonBinaryGenderOnClickListener)
        genderMaleLayout?.setOnClickListener(masculineGenderOnClickListener)
        heightContainer?.setOnClickListener(filterButtonClickListener)
        weightContainer?.setOnClickListener(noFilterButtonClickListener)
        finishButton?.setOnClickListener(nextQuestionOnClickListener)
        doItLaterButton?.setOnClickListener(doItLaterOnClickListener)
        // Next only moves the adapter forward, and the adapter's callbacks then update the screen.
        nextQuestionButton?.setOnClickListener { questionsAdapter?.goToNextQuestion() }
        // A new adapter is built for each view. The pager snap settles the list on one page after
        // a scroll. The layout manager is set only when a context exists.
        questionsList?.let { recycler ->
            questionsAdapter = QuestionsAdapter(questionListener)
            recycler.adapter = questionsAdapter
            PagerSnapHelper().attachToRecyclerView(recycler)
            context?.let {
                recycler.layoutManager = NoScrollHorizontalLayoutManager(it)
            }
        }
        mainMotionLayout?.setTransitionListener(motionListener)

        // A fresh start without withAd plays the intro. Otherwise the main transition jumps to its
        // end and the questions are shown at once.
        if (!navArgs.value.withAd && lastQuestionPosition <= -1) {
            // On large landscape devices the motion layouts are not used for the questions,
            // instead we just commute the views' visibility
            if (isLargeLandDevice) {
                headerImage?.let { ImageLoader.load(it, firstImageUrl, imageLoadOptions) }
                questionsMainLayout?.visibility = View.GONE
                if (navArgs.value.withAd || lastQuestionPosition > -1) showQuestions()
                else initialLayout?.visibility = View.VISIBLE
            } else {
                // Posted so the transition starts after layout, and motionListener shows the intro
                // layout once progress reaches 1.0.
                mainMotionLayout?.post {
                    mainMotionLayout?.transitionToEnd()
                }
            }
        } else {
            // Zero duration makes the jump instant, so restored or withAd screens skip the intro
            // animation.
            mainMotionLayout?.setTransitionDuration(0)
            mainMotionLayout?.transitionToEnd()
            showQuestions()
        }

        setHasOptionsMenu(true)

        val questions = viewModel.questions

        // Questions kept in the view model across re-creation are reused, and only an empty list
        // triggers a request.
        if(questions.isEmpty()){
            viewModel.requestOnBoardingQuestions()
        } else {
            preloadImages(questions)
            submitQuestions(questions)
        }

    }

    /**
     * Public entry that repeats the question loading done at the end of onViewCreated.
     */
    fun loadData() {
        val questions = viewModel.questions

        if(questions.isEmpty()){
            viewModel.requestOnBoardingQuestions()
        } else {
            preloadImages(questions)
            submitQuestions(questions)
        }
    }

    /**
     * Preloads every question's image. Nothing is preloaded until the header image view exists,
     * since its context is used.
     */
    internal fun preloadImages(list: List<QuestionBo>){
        headerImage?.context?.let {
            for (question in list){
                ImageLoaderProvider.imageLoaderHelper.preload(it, question.imageUrl)
            }
        }
    }

    /**
     * Hands the list to the adapter and then restores the page. A saved position above -1 is
     * reopened. Otherwise a withAd flow starts at INITIAL_QUESTION_INDEX (0) and records it as the
     * last position. With neither, the adapter keeps its own starting state.
     */
    internal fun submitQuestions(list: List<QuestionBo>){
        questionsAdapter?.submitList(list as? MutableList<QuestionBo>)

        val position = lastQuestionPosition
        if (position > -1) {
            questionsAdapter?.goToQuestion(position)
            // A new view's list is not laid out yet, so its smooth scroll to the page would stop: jump.
            questionsList?.scrollToPosition(position)
        } else if (navArgs.value.withAd){
            lastQuestionPosition = INITIAL_QUESTION_INDEX
            questionsAdapter?.goToFirstQuestion()
        }
    }

    /**
     * The motion listener, onViewCreated and the restore path all end here to show the questions
     * in place of the intro.
     */
    internal fun showQuestions() {
        questionsMainLayout?.visibility = View.VISIBLE
        initialLayout?.visibility = View.GONE
    }

    /**
     * Only runs the transition when the biometric layout is not already in its end state, so a
     * repeated call does nothing.
     */
    fun showBiometricQuestion() {
        if (biometricMotionLayout?.currentState != R.id.end) {
            biometricMotionLayout?.transitionToEnd()
        }
    }

    /**
     * Navigation is requested first, and the view model is cleared afterwards.
     */
    internal fun navigateToCombinationList() {
        findNavController().navigate(R.id.go_to_combination_list)
        resetOnBoarding()
    }

    /**
     * Replaces both live data objects and clears questions, selections, gender, height and weight.
     * Observers attached to the previous live data objects stay on them. Inside apply, questions
     * names the view model's property, so selectedQuestions gets the list that was just emptied.
     */
    fun resetOnBoarding() {
        viewModel.apply {
            questionsLiveData = MutableLiveData() // CAUTION: (Re-)create live data to ensure a clean state between reloads!!
            finishResultLiveData = MutableLiveData() // CAUTION: (Re-)create live data to ensure a clean state between reloads!!
            questions = emptyList()
            selectedQuestions = questions
            genderType = null
            height = null
            weight = null
        }
        listener?.onReset()
    }

    /**
     * Converts the picked value with a factor that depends on the measure system, truncates it to
     * Int and stores it. Example: metric height 1.75 × 100 = 175; non-metric weight 150 ×
     * 453.59238 = 68038.857, stored as 68038. The height label shows the picked value as given,
     * while the weight label is formatted from the converted integer. Null or empty tags are
     * ignored, and every other tag that is not the height tag counts as weight.
     */
    override fun onValueChanged(
        value: Float,
        tag: String?
    ) {
        if(tag.isNullOrEmpty()) return
        context?.let { context ->
            if (tag == DIALOG_TAG_HEIGHT) {
                val factorConversion = if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) 100f else 30.48f
                val height = (value * factorConversion).toInt()
                viewModel.height = height
                heightValue?.text = String.format(MeasureHelper.getHeightUnit(context), value)
                trackOption(localizableManager?.getLocalizedString(R.string.height)?.toString() ?: "")
            } else {
                val factorConversion = if (MeasureHelper.getSystemMeasure() is SystemMeasure.Metric) 1000f else 453.59238f
                val weight = (value * factorConversion).toInt()
                viewModel.weight = weight
                weightValue?.text = String.format(MeasureHelper.getWeightUnit(context), MeasureHelper.formatWeight(weight))
                trackOption(localizableManager?.getLocalizedString(R.string.weight)?.toString() ?: "")
            }
        }
    }

    /**
     * A height tag clears the height and restores its hint. Any other tag, null included, clears
     * the weight. Nothing is cleared without a context.
     */
    override fun clearMeasure(tag: String?){
        context?.let { context ->
            if(tag == DIALOG_TAG_HEIGHT){
                viewModel.height = null
                heightValue?.text = MeasureHelper.getHeightHint(context)
            } else {
                viewModel.weight = null
                weightValue?.text = MeasureHelper.getWeightHint(context)
            }
        }
    }

    /**
     * The adapter reference is dropped with the view, and onViewCreated builds a new one.
     */
    override fun onDestroyView() {
        questionsAdapter = null
        super.onDestroyView()
    }

    override fun clearBindings() {
        // This method is intentionally left blank
    }

    /**
     * Keys for the saved state, and the tags that tell the picker callbacks which measure is
     * meant.
     */
    companion object {
        private const val KEY_LAST_QUESTION_POSITION = "KEY_LAST_QUESTION_POSITION"
        private const val KEY_LAST_GENDER_SELECTED = "KEY_LAST_GENDER_SELECTED"
        private const val DIALOG_TAG_HEIGHT = "DIALOG_TAG_HEIGHT"
        private const val DIALOG_TAG_WEIGHT = "DIALOG_TAG_WEIGHT"
        private const val INITIAL_QUESTION_INDEX = 0
    }


}
