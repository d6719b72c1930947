/*
 * Shows one history event, chosen by the eventId navigation argument, and lets the user attend it.
 * onViewCreated attaches three observers to the view model's LiveData and requests the event, and
 * showEvent then fills the texts, the image, the attend button (through updateAttendView), the
 * go-to-live banner and an embedded CMS page. A clicked attend button asks the view model to
 * toggle attendance, and onAttendChanged re-renders through showEvent with a copied event. Between
 * onResume and onPause a time-tick receiver checks each minute whether the event has become live
 * and reveals the banner. Views are looked up in onCreateView and kept in nullable fields, so
 * every access goes through a safe call.
 */
package es.braratra.android.project.myactivity.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.inditex.oyshotwu.R

import databinding.HistoryEventDetailsBinding

import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.data.model.history.EventBo
import es.braratra.android.project.myactivity.ui.viewModel.AnalyticsViewModel
import es.braratra.android.project.myactivity.ui.viewModel.HistoryEventDetailsViewModel
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSInterface
import imageloader.ImageLoader

import java.util.Calendar

import javax.inject.Inject

import session.SessionDataSource
import factory.ViewModelFactory

/**
 * Implements TWUCMSInterface, whose onWidgetsReady callback hides the shimmer just as showEvent
 * does, so whichever of the two comes first ends the loading state.
 */
class HistoryEventDetailsFragment: BaseFragment<HistoryEventDetailsBinding>(), TWUCMSInterface {

    /**
     * These lateinit fields must be injected before viewModel, analyticsViewModel or any attend
     * logic is touched; reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HistoryEventDetailsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Resolved on first access from this fragment's ViewModelStore, so the same instance survives
     * configuration changes; listener is notified once per fragment instance, at that first
     * access.
     */
    val viewModel : HistoryEventDetailsViewModel
            by lazy {
                val factory = viewModelFactory
                listener?.onViewModelCreated()
                ViewModelProvider(this, factory)[HistoryEventDetailsViewModel::class.java]
            }

    /**
     * Built the same way as viewModel but with its own factory, and it also notifies listener at
     * its first access.
     */
    val analyticsViewModel: AnalyticsViewModel
            by lazy {
                val factory = analyticsViewModelFactory
                listener?.onViewModelCreated()
                ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
            }

    /**
     * The observers are fields so onViewCreated can attach these exact objects; they are bound to
     * viewLifecycleOwner there and stop receiving once the view is destroyed.
     */
    val analyticsObserver = AnalyticsObserver(this, 0)

    val stateObserver = StateObserver(this)

    val errorObserver = AttendObserver(this, 1)

    /**
     * Only ever makes playerView visible and never hides it again.
     */
    val playbackListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // 3 is the player's ready state
            if (playbackState == 3) {
                playerView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * ACTION_TIME_TICK is sent by the system once a minute and reaches only receivers registered
     * at runtime, as onResume does.
     */
    val timeTickFilter =
        IntentFilter(Intent.ACTION_TIME_TICK)

    val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only while the banner exists and is not visible: a GONE banner gives false ==
            // false, while a null banner gives null and skips the check. Once shown, the banner is
            // never hidden by this receiver.
            if (intent?.action == Intent.ACTION_TIME_TICK && goToLiveContainer?.let { it.visibility == View.VISIBLE } == false)
                if (event?.let { HistoryEventDetailsViewModel.isEventLive(it, hasLiveStream) } == true) {
                    goToLiveContainer?.visibility = View.VISIBLE
                    // When the live banner appears, the separator and remember-me block are hidden
                    // so they are not shown alongside it.
                    ViewUtils.setVisible(false, separatorView, rememberMeContainer)
                }
        }
    }

    /**
     * Attached to backIcon in onViewCreated.
     */
    val backClickListener = BackClickListener(this, 0)

    /**
     * Current attendance as this fragment knows it: set by showEvent and onAttendChanged, read at
     * click time to send the opposite value, and used by updateAttendView to keep the legal bases
     * hidden.
     */
    var attended: Boolean = false
    var canAttend: Boolean = false
    /**
     * Last event passed to showEvent; while it is null, the tick receiver and onAttendChanged do
     * nothing.
     */
    var event: EventBo? = null
    /**
     * Taken from canAttendRaffles on each showEvent; it decides whether an unattended raffle's
     * button is enabled and how opaque it is.
     */
    var raffleEnabled = false
    /**
     * True only when the event streams and the session has streaming enabled; passed to
     * isEventLive.
     */
    var hasLiveStream = false

    /**
     * Each view stays null if its id is absent from the inflated layout.
     */
    var shimmerLayout: ShimmerFrameLayout? = null
    var goToLiveContainer: ConstraintLayout? = null
    var goToLiveLabel: IndiTextView? = null
    var separatorView: View? = null
    var rememberMeContainer: ConstraintLayout? = null
    var attendButton: InditexButton? = null
    var backIcon: ImageView? = null
    var questionLabel: TextView? = null
    var legalBasesContainer:View? = null
    var legalBasesLabel: IndiTextView? = null
    var legalBasesGroup: Group? = null
    var mainImage: ImageView? = null
    var titleLabel: TextView? = null
    var descriptionLabel: TextView? = null
    var playerView: com.google.android.exoplayer2.ui.PlayerView? = null

    override fun getRecyclerViewAttachment(): RecyclerView.ItemDecoration? = null

    override fun getFragmentViewModel() = viewModel

    /**
     * Confirms that every required id exists and fails fast with a NullPointerException naming the
     * first missing one, then wraps the root view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryEventDetailsBinding {
        val view = inflater.inflate(R.layout.fragment_history_event_details, container, false)
        // Id of the first required view that the inflated layout lacks, if any
        val missingId: Int? = run {
            ViewBindings.findChildViewById<InditexButton>(view, R.id.history_event_details__btn__attend)
                ?: return@run R.id.history_event_details__btn__attend
            ViewBindings.findChildViewById<ImageView>(view, R.id.history_event_details__btn__go_to_live)
                ?: return@run R.id.history_event_details__btn__go_to_live
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.history_event_details__container__cms)
                ?: return@run R.id.history_event_details__container__cms
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.history_event_details__container__go_to_live)
                ?: return@run R.id.history_event_details__container__go_to_live
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.history_event_details__container__remember_me)
                ?: return@run R.id.history_event_details__container__remember_me
            ViewBindings.findChildViewById<Group>(view, R.id.history_event_details__group__legal_bases)
                ?: return@run R.id.history_event_details__group__legal_bases
            ViewBindings.findChildViewById<ImageButton>(view, R.id.history_event_details__img__back_icon)
                ?: return@run R.id.history_event_details__img__back_icon
            ViewBindings.findChildViewById<ImageView>(view, R.id.history_event_details__img__main)
                ?: return@run R.id.history_event_details__img__main
            val shimmerSkeleton = ViewBindings.findChildViewById<View>(view, R.id.history_event_details__include__shimmer_skeleton)
                ?: return@run R.id.history_event_details__include__shimmer_skeleton
            // The results of these two lookups inside the skeleton are discarded, so a missing
            // card does not stop the check; the cast below throws ClassCastException if the
            // include is not a ShimmerFrameLayout.
            ViewBindings.findChildViewById<CardView>(shimmerSkeleton, R.id.event_shimmer__card_view__header)
            ViewBindings.findChildViewById<CardView>(shimmerSkeleton, R.id.event_skeleton__card__header)
            shimmerSkeleton as ShimmerFrameLayout
            ViewBindings.findChildViewById<TextView>(view, R.id.history_event_details__label__description)
                ?: return@run R.id.history_event_details__label__description
            ViewBindings.findChildViewById<IndiTextView>(view, R.id.history_event_details__label__go_to_live)
                ?: return@run R.id.history_event_details__label__go_to_live
            ViewBindings.findChildViewById<IndiTextView>(view, R.id.history_event_details__label__legal_bases)
                ?: return@run R.id.history_event_details__label__legal_bases
            ViewBindings.findChildViewById<IndiTextView>(view, R.id.history_event_details__label__question)
                ?: return@run R.id.history_event_details__label__question
            ViewBindings.findChildViewById<TextView>(view, R.id.history_event_details__label__title)
                ?: return@run R.id.history_event_details__label__title
            ViewBindings.findChildViewById<PlayerView>(view, R.id.history_event_details__player__main)
                ?: return@run R.id.history_event_details__player__main
            ViewBindings.findChildViewById<View>(view, R.id.history_event_details__view__container_legal_bases)
                ?: return@run R.id.history_event_details__view__container_legal_bases
            ViewBindings.findChildViewById<View>(view, R.id.history_event_details__view__separator)
                ?: return@run R.id.history_event_details__view__separator
            // Reached only when every lookup above succeeded, because each return@run leaves the
            // block at the first missing id.
            null
        }
        if (missingId != null) {
            // getResourceName yields the full package:id/entry form, which makes the message
            // identify the view exactly.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        return HistoryEventDetailsBinding(view as ConstraintLayout)
    }

    /**
     * Releases the player held by the view model and clears the reference, so the view model keeps
     * no released instance.
     */
    override fun clearBindings() {
        viewModel.player?.release()
        viewModel.player = null
    }

    fun hideLoading() {
        shimmerLayout?.visibility = View.GONE
    }

    /**
     * Sets the attend button's background, icon, colour, text, visibility and enabled state, the
     * question text and the legal-bases block. It returns without changes when the fragment has no
     * context.
     */
    fun updateAttendView(
            isAttended: Boolean,
            live: Boolean,
            startingDate: Calendar,
            finishingDate: Calendar,
            hideAttendButton: Boolean,
            eventType: String?,
            raffleDeadlines: Boolean,
            termsUrl: String?
    ) {
        val context = context ?: return
        val drawable: Drawable?
        canAttend = if (eventType == "raffle") {
            sessionDataSource.canAttendEvents() && sessionDataSource.canAttendRaffles()
        } else {
            sessionDataSource.canAttendEvents()
        }

        attendButton?.apply {
            val drawableId = if (eventType == "raffle" && isAttended)
                R.drawable.attend_raffle_background_event_detail
            else if (isAttended)
                R.drawable.attend_event_background_event_detail
            else
                R.drawable.border_filter
            background = AppCompatResources.getDrawable(context, drawableId)
        }
        // hideAttendButton wins. Otherwise an attended event hides the button unless canAttend
        // holds, and an unattended one always shows it; for example, an attended raffle whose
        // session cannot attend raffles gets GONE.
        attendButton?.visibility = when {
            hideAttendButton -> View.GONE
            isAttended -> if (canAttend) View.VISIBLE else View.GONE
            else -> View.VISIBLE
        }

        val resource = if (isAttended) R.drawable.ic_scheduled else R.drawable.ic_calendar
        drawable = ContextCompat.getDrawable(context, resource)
        // setCompoundDrawables draws with the drawable's own bounds, so without this 60×60 pixel
        // box the icon would have empty bounds.
        drawable?.setBounds(0, 0, 60, 60)
        attendButton?.setCompoundDrawables(drawable, null, null, null)
        attendButton?.setTextColor(if (isAttended) Color.WHITE else context.getColor(R.color.row__events_adapter_text_color))

        // The checks run in order: a raffle wins over live, and live wins over premiere. For
        // example, an attended live raffle gets attended_raffle, and an unattended live premiere
        // gets attend_live.
        attendButton?.text = localizableManager?.getLocalizedString(
                when {
                    eventType == "raffle" && isAttended -> R.string.attended_raffle
                    eventType == "raffle" && !isAttended -> R.string.attend_raffle
                    live && isAttended -> R.string.attended_live
                    live && !isAttended -> R.string.attend_live
                    eventType == "premiere" && isAttended -> R.string.attended_premiere
                    eventType == "premiere" && !isAttended -> R.string.attend_premiere
                    isAttended -> R.string.attended
                    else -> R.string.attend
                }
        )

        // A premiere is the only type treated as virtual, which sends it to the timed question
        // texts.
        val isVirtual = eventType == "premiere"

        // Question text while outside the event's time range, null while it is running
        fun timedQuestionTextId(endedTextId: Int, waitingTextId: Int, interestedTextId: Int): Int? {
            val now = Calendar.getInstance().time.time
            return if (startingDate.time.time > now || now > finishingDate.time.time) {
                when {
                    now >= finishingDate.time.time -> {
                        endedTextId
                    }

                    isAttended -> {
                        waitingTextId
                    }

                    else -> {
                        interestedTextId
                    }
                }
            } else {
                null
            }
        }

        // Live events use the timed texts. Other non-premieres depend on raffleDeadlines, which
        // showEvent passes as !isSoldOut, so a sold-out event shows event_is_sold_out.
        val questionTextId: Int? = if (live) {
            timedQuestionTextId(R.string.ot_ended_live, R.string.ot_wait_for_you_live, R.string.ot_interested_live)
        } else {
            if (!isVirtual) {
                if (raffleDeadlines) {
                    if (isAttended) {
                        R.string.correctly_attended
                    } else {
                        R.string.interested_event
                    }
                } else {
                    R.string.event_is_sold_out
                }
            } else {
                timedQuestionTextId(R.string.ot_ended_premiere, R.string.ot_wait_for_you_premiere, R.string.ot_interested_premiere)
            }
        }
        if (questionTextId != null) {
            questionLabel?.text = localizableManager?.getLocalizedString(questionTextId)
        }

        // A raffle's button is enabled only if raffles can be attended or it is already attended,
        // so an attended raffle can still be toggled; every other type is always enabled.
        when (eventType == "raffle") {
            false -> {
                attendButton?.isEnabled = true
            }

            true -> {
                attendButton?.isEnabled = raffleEnabled || isAttended
            }
        }
        // The legal bases appear only for an open raffle that neither the argument nor the stored
        // attended field marks as attended.
        if (raffleDeadlines && eventType == "raffle" && !isAttended && !attended) {
            // isAttended is false inside this branch, so the alpha follows raffleEnabled alone:
            // 0.5 when raffles cannot be attended.
            attendButton?.alpha = if (raffleEnabled || isAttended) 1F else .5F
            legalBasesGroup?.visibility = View.VISIBLE

            val legalBases = localizableManager?.getLocalizedString(R.string.event_legal_bases)
            val legalBasesText = localizableManager?.getLocalizedString(R.string.legal_bases)
            // The lowercased legal_bases word is searched for in the event_legal_bases sentence
            // with a case-sensitive indexOf.
            val legalBasesTextLowercase = legalBasesText.toString().lowercase()
            val spannable = SpannableString(legalBases)
            // -1 when the word is not found or the sentence is null; the label text is then left
            // unchanged while the group stays visible.
            val wordPositionInString = legalBases?.indexOf(legalBasesTextLowercase) ?: -1

            if (wordPositionInString != -1) {
                spannable.setSpan(LegalBasesSpan(this, termsUrl), wordPositionInString, wordPositionInString + legalBasesTextLowercase.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                legalBasesLabel?.text = spannable
                legalBasesLabel?.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            legalBasesGroup?.visibility = View.GONE
        }
    }

    /**
     * The view returned here becomes the fragment's view, and every view field is filled from it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_history_event_details, container, false)

        val cmsContainer = view.findViewById<FragmentContainerView>(R.id.history_event_details__container__cms)
        shimmerLayout = view.findViewById(R.id.history_event_details__include__shimmer_skeleton)
        goToLiveContainer = view.findViewById(R.id.history_event_details__container__go_to_live)
        goToLiveLabel = view.findViewById(R.id.history_event_details__label__go_to_live)
        separatorView = view.findViewById(R.id.history_event_details__view__separator)
        rememberMeContainer = view.findViewById(R.id.history_event_details__container__remember_me)
        attendButton = view.findViewById(R.id.history_event_details__btn__attend)
        backIcon = view.findViewById(R.id.history_event_details__img__back_icon)
        questionLabel = view.findViewById(R.id.history_event_details__label__question)
        legalBasesContainer = view.findViewById(R.id.history_event_details__view__container_legal_bases)
        legalBasesLabel = view.findViewById(R.id.history_event_details__label__legal_bases)
        legalBasesGroup = view.findViewById(R.id.history_event_details__group__legal_bases)
        mainImage = view.findViewById(R.id.history_event_details__img__main)
        titleLabel = view.findViewById(R.id.history_event_details__label__title)
        descriptionLabel = view.findViewById(R.id.history_event_details__label__description)
        playerView = view.findViewById(R.id.history_event_details__player__main)

        val layoutParams = shimmerLayout?.findViewById<CardView>(R.id.event_skeleton__card__header)?.layoutParams
        // Resources.getSystem() gives the whole display's metrics; on a 1080 px wide screen the
        // skeleton header becomes 432 px tall.
        layoutParams?.height = (0.4F * Resources.getSystem().displayMetrics.widthPixels).toInt()

        return view
    }

    /**
     * Paired with the registration in onResume, so ticks arrive only while the fragment is
     * resumed; after a resume the banner is rechecked at the next tick.
     */
    override fun onPause() {
        context?.unregisterReceiver(timeTickReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        context?.registerReceiver(timeTickReceiver, timeTickFilter)
    }

    /**
     * Shows the shimmer until showEvent, onWidgetsReady or showSnackbarMessage hides it, then
     * requests the event named by the navigation argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.eventLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.messageLiveData.observe(viewLifecycleOwner, analyticsObserver)
        viewModel.eventSummaryLiveData.observe(viewLifecycleOwner, errorObserver)
        shimmerLayout?.visibility = View.VISIBLE

        backIcon?.setOnClickListener(backClickListener)

        viewModel.requestHistoryEventItem(navArgs.eventId)
    }

    /**
     * Shows a loaded event: texts, image, the attend button and question, the go-to-live banner
     * while it is live, and its CMS page (content slug) below.
     */
    fun showEvent(event: EventBo) {
        // The event and attended are stored before updateAttendView runs, so the receiver and
        // later clicks see the new state.
        this.event = event
        attended = event.attended
        titleLabel?.text = event.title
        descriptionLabel?.text = event.description
        ImageLoader.loadImage(mainImage, event.landscapeImageUrl, null)
        // Recomputed before isEventLive is called below, so the banner and the tick receiver use
        // the current streaming setting.
        hasLiveStream = event.streaming && sessionDataSource.isStreamingEnabled()
        raffleEnabled = sessionDataSource.canAttendRaffles()
        // Argument mapping: hideAttendButton is the inverse of canAttendEvents, raffleDeadlines is
        // !isSoldOut, and event.url serves as the terms URL for the legal-bases span.
        updateAttendView(
            event.attended, event.streaming, event.startDateCalendar, event.endDateCalendar,
            !sessionDataSource.canAttendEvents(), event.eventType, !event.isSoldOut, event.url
        )
        goToLiveContainer?.visibility = if (HistoryEventDetailsViewModel.isEventLive(event, hasLiveStream)) View.VISIBLE else View.GONE
        // The listener is replaced on each showEvent and captures this event's id, while the
        // attended value it inverts is read at click time.
        attendButton?.setOnClickListener { viewModel.attendEventHistory(event.id, !attended) }
        val language = sessionDataSource.getLanguage()
        // The CMS page is added at most once: it is skipped when the slug is empty, when there is
        // no language, or when the container already holds a fragment, as it does after a
        // re-render from onAttendChanged.
        if (event.contentSlug.isNotEmpty() && language != null && childFragmentManager.findFragmentById(R.id.history_event_details__container__cms) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.history_event_details__container__cms, TWUCMSFragment.create(sessionDataSource.getCmsUrl(event.contentSlug, language)))
                .commit()
        }
        hideLoading()
    }

    /** The server took the attendance: the button and question follow it. */
    fun onAttendChanged(isAttended: Boolean) {
        // Re-rendering through a copy with the new attendance updates the button, the question and
        // the legal bases in one pass.
        attended = isAttended
        event?.let { showEvent(it.copy(attended = isAttended)) }
    }

    override fun onWidgetsReady() {
        hideLoading()
    }

    /**
     * Ends the loading state even when no view exists, but the snackbar is shown only while the
     * fragment has a view.
     */
    fun showSnackbarMessage(messageText: String) {
        shimmerLayout?.visibility = View.GONE
        view?.run {
            SnackbarUtils.showMessage(this, messageText, null, null)
        }
    }

    /**
     * Reads the fragment's arguments lazily on first access; navArgs throws if the fragment has no
     * arguments by then.
     */
    val navArgs by navArgs<HistoryEventDetailsFragmentArgs>()
}
