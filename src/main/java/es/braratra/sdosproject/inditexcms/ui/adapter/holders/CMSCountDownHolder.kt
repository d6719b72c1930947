/*
 * Shows a countdown widget in a CMS list row that ticks once per second until an end date taken
 * from the widget settings. bindWidget resolves start, end and current times, styles and measures
 * the labels, then startCountDown posts countDownRunnable on a background HandlerThread. Each tick
 * builds a CMSCountDownVO snapshot, hands it to the UI thread through refreshUi, and posts itself
 * again while time remains. The millisecond fields are shared between that thread and the
 * lifecycle callbacks, so they are written inside blocks synchronized on the holder. Pause removes
 * pending ticks, resume recomputes the remaining time from the clock, and destroy also quits the
 * thread.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.R.id as ViewIds
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCountdownPositionType
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSettingsBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetCountDownBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.getDateWithHours
import es.braratra.sdosproject.inditexcms.util.getDateWithOtherTimeZone
import es.braratra.sdosproject.inditexcms.util.getFormatDate
import es.braratra.sdosproject.inditexcms.util.getFormattedNumberDate
import es.braratra.sdosproject.inditexcms.util.getFormattedTime
import es.braratra.sdosproject.inditexcms.util.getSafetyColor
import es.braratra.sdosproject.inditexcms.util.LooperUtils
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexdrafjsrender.utils.FontManager
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every view except mainContainer is looked up as nullable, so a layout may leave out any
 * countdown view and the `?.` calls below then do nothing for it.
 */
class CMSCountDownHolder(parent: ViewGroup, listener: CMSBaseHolderListener? = null) : CMSBaseHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_countdown, parent, false), listener) {
    private val mainContainer: ViewGroup = itemView.findViewById(ViewIds.cms_row__container__parent)
    private val dayLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__day)
    private val dayDescriptionLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__day_description)
    private val hourLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__hour)
    private val hourDescriptionLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__hour_description)
    private val minuteLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__minute)
    private val minuteDescriptionLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__minute_description)
    private val secondLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__second)
    private val secondDescriptionLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__second_description)
    private val countDownProgress: ProgressBar? = itemView.findViewById(ViewIds.cms_row__progress__count)
    private val daysContainer: LinearLayout? = itemView.findViewById(ViewIds.cms_row__container__days)
    private val fullCountDownContainer: View? = itemView.findViewById(ViewIds.cms_row__container__full_countdown)
    private val timeWithPointsLabel: TextView? = itemView.findViewById(ViewIds.cms_row__label__time_with_points)
    private val countDownContainer: FlexboxLayout? = itemView.findViewById(ViewIds.cms_row__container__countdown)

    /**
     * Read from the listener once, on first use, and only used as the target zone in the "1" date
     * format branch of getEndDate.
     */
    private val timeZone: String? by lazy { listener?.getTimeZoneValue() }

    /**
     * Created lazily but started at once in init, so ticks run on this thread's looper and not on
     * the main thread.
     */
    private val handlerThread: HandlerThread by lazy { HandlerThread(THREAD_NAME) }
    private val oneSecond: Long = TimeUnit.SECONDS.toMillis(1)
    /**
     * Extra pixels added to the measured width of each number label, leaving room for wider digits
     * on later ticks.
     */
    private val minimumWidthToNumbers by lazy { itemView.context.resources.getDimensionPixelOffset(R.dimen.big) }
    /**
     * Epoch milliseconds; each of these stays 0 when its date cannot be parsed, because of the `?:
     * 0` fallbacks in initDates.
     */
    private var startDateTime: Long = 0
    private var endDateTime: Long = 0
    private var currentDateTime: Long = 0
    /**
     * Set to endDateTime - currentDateTime by initDates and onActivityResume, and lowered by one
     * second per tick; it is negative when the end date has already passed.
     */
    private var millisUntilFinished: Long = 0

    /**
     * Translations are fetched once each; CMSCountDownVO picks the singular or plural form per
     * unit.
     */
    private val dayText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_day) }
    private val daysText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_days) }
    private val hourText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_hour) }
    private val hoursText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_hours) }
    private val minuteText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_minute) }
    private val minutesText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_minutes) }
    private val secondText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_second) }
    private val secondsText by lazy { listener?.getCMSTranslationValue(R.string.cms_translation_key__countdown_seconds) }
    /**
     * Renders the current snapshot first, then advances one second and reposts only while time
     * remains. Example: starting at 2500 ms, the ticks show 2 s, then 1 s, then 0 s (500 / 1000 is
     * 0, which counts as finished) and leave -500. One more tick renders 0 s and posts nothing.
     */
    private val countDownRunnable: Runnable = Runnable {
        synchronized(this@CMSCountDownHolder) {
            refreshUi(getCMSCountDownVO())

            if (millisUntilFinished > 0) {
                millisUntilFinished -= oneSecond
                currentDateTime += oneSecond
                startCountDown()
            }
        }
    }

    /**
     * Assigned in init from the background looper, so every posted runnable executes on
     * handlerThread.
     */
    private val countDownHandler: Handler

    /********************
     ***** Init View ****
     ********************/

    init {
        // The thread must be started before its looper is read; HandlerThread.getLooper returns
        // null for a thread that is not alive.
        handlerThread.start()
        countDownHandler = Handler(handlerThread.looper)
    }

    /**********************************
     ***** Implements Abstract Base ****
     **********************************/

    override fun getViewToApplyBackgroundWidget() = mainContainer

    /**
     * Background, margins, padding, border and shadow all target the same root container.
     */
    override fun getViewToApplyMarginsWidget() = mainContainer

    override fun getViewToApplyPaddingWidget() = mainContainer

    override fun getViewToApplyDrawBorderWidget(): View? = mainContainer


    override fun getViewToApplyShadowWidget(): ViewGroup? = mainContainer

    /**
     * Pending ticks are removed before the looper quits; quitSafely drops delayed messages that
     * are not yet due.
     */
    override fun onActivityDestroy() {
        cancelCountDown()
        handlerThread.quitSafely()
        super.onActivityDestroy()
    }

    override fun onActivityPause() {
        cancelCountDown()
        super.onActivityPause()
    }

    /**
     * The remaining time is recomputed from the wall clock instead of resuming the stored value,
     * so time spent paused is subtracted. This runs under the lock because the tick thread mutates
     * the same fields.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        synchronized(this) {
            currentDateTime = getCurrentDate().time
            millisUntilFinished = endDateTime - currentDateTime
        }
        startCountDown()
    }

    override fun onDestroyHolder() {
        cancelCountDown()
        handlerThread.quitSafely()
        super.onDestroyHolder()
    }

    /**
     * The order matters. initDates must come first because setUpLabels builds a snapshot from the
     * dates, and the labels must hold text before startCountDown, which schedules nothing while
     * they are empty. Widgets of another type, or without settings, leave the holder untouched.
     */
    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        if (widget is CMSWidgetCountDownBO) {
            widget.settings?.let {
                initDates(it)
                setUpLabels(it)
                setUpContainer(context)
                setUpProgressBar(it)
                setUpPosition(it)

                startCountDown()
            }
        }
    }

    /********************
     ***** Functions ****
     ********************/

    private fun cancelCountDown() {
        // Exceptions from removing callbacks are swallowed, so pause and destroy always continue
        // to their super calls.
        try {
            countDownHandler.removeCallbacks(countDownRunnable)
        } catch (e: Throwable) {
        }
    }

    /**
     * Splits millisUntilFinished by integer division into days, hours mod 24, minutes mod 60 and
     * seconds mod 60. Example: 93,784,000 ms gives 1 day, 2 h, 3 min, 4 s. With onlyHours set,
     * days are hidden and hours become 1 * 24 + 2 = 26.
     */
    private fun getCMSCountDownVO(): CMSCountDownVO {
        val widgetModel = currentWidget as? CMSWidgetCountDownBO

        var millis = millisUntilFinished
        val days = millis / (1000 * 60 * 60 * 24)
        val hour = millis / (1000 * 60 * 60) % 24
        val minute = millis / (1000 * 60) % 60
        val second = millis / 1000 % 60

        val progress = getProgress(currentDateTime, endDateTime, startDateTime)

        // Days are hidden when none remain or when the settings ask for hours only; in both cases
        // the days are folded into the hour count on the next line.
        val hideDays = days == 0L || widgetModel?.settings?.onlyHours == true
        val formattedHour = if (hideDays) (days * 24) + hour else hour
        val shouldHideLabels = widgetModel?.settings?.hideLabels ?: false

        return CMSCountDownVO(days, formattedHour, minute, second, progress, hideDays, shouldHideLabels)
    }

    /**
     * Elapsed share of the start-to-end span as a whole percentage, truncated by toInt. Example:
     * start 0, end 200, current 50 gives 100 * 0.25 = 25.
     */
    private fun getProgress(currentDateTime: Long, endDateTime: Long, startDateTime: Long) =
        (100 * ((currentDateTime - startDateTime).toDouble() / (endDateTime - startDateTime))).toInt()

    private fun getCurrentDate() = Calendar.getInstance().time

    /**
     * With dateFormat "2", parses the configuration value looked up by configName. With "1", joins
     * endDate with fromHour and fromMinutes, reads that as Madrid time, converts it to UTC and
     * then to the listener's time zone. Any other value parses the joined string with no zone
     * conversion. The result is nullable, and initDates maps null to 0.
     */
    private fun getEndDate(settings: CMSSettingsBO): Date? {
        val date = listener?.getCMSConfigurationValue(settings.configName)

        return when (settings.dateFormat) {
            "2" -> getFormatDate("yyyy-MM-dd'T'HH:mm:ss", date)
            "1" -> {
                val dateWithHours = getDateWithHours(
                    settings.endDate,
                    settings.fromHour,
                    settings.fromMinutes
                )
                val madridDate = getFormatDate("yyyy-MM-dd HH:mm", dateWithHours)
                val utcDate = getDateWithOtherTimeZone(
                    madridDate,
                    "yyyy-MM-dd HH:mm",
                    "Europe/Madrid",
                    "UTC"
                )

                getDateWithOtherTimeZone(
                    utcDate,
                    "yyyy-MM-dd HH:mm",
                    "UTC",
                    timeZone
                )
            }
            else -> getFormatDate(
                "yyyy-MM-dd HH:mm",
                getDateWithHours(settings.endDate, settings.fromHour, settings.fromMinutes)
            )
        }
    }

    /**
     * Synchronized because the tick runnable reads and writes these fields on the background
     * thread. A missing start date leaves startDateTime at 0, so progress is then measured from
     * the epoch.
     */
    private fun initDates(settings: CMSSettingsBO) = synchronized(this) {
        startDateTime = (getFormatDate("yyyy-MM-dd", settings.startDate)?.time
            ?: 0)

        endDateTime = (getEndDate(settings)?.time ?: 0)

        currentDateTime = (getCurrentDate().time)

        millisUntilFinished = endDateTime - currentDateTime
    }

    /**
     * Called from the tick thread; LooperUtils.runOnUi moves all view changes onto the UI thread.
     * A finished snapshot also calls setHasDataToRender(true).
     */
    private fun refreshUi(vo: CMSCountDownVO) {
        LooperUtils.runOnUi {
            setUpViewsToCountDownActive(vo)

            if (vo.isFinishedCountDown) {
                setHasDataToRender(true)
            }
        }
    }

    /**
     * Fixes each label's layout size to its measured text so the row does not resize as values
     * change. Number labels get minimumWidthToNumbers added to the width; description labels keep
     * the bare width. A null view leaves everything unchanged.
     */
    private fun setMeasureSize(view: TextView?, fixWidth: Boolean = true) {
        val measure = view?.let { getApproximateMeasure(it, -1, -1) }

        val width = if (fixWidth) measure?.first?.let { it + minimumWidthToNumbers } ?: 0 else measure?.first ?: 0
        val height = measure?.second ?: 0

        view?.layoutParams = view?.layoutParams?.apply {
            this.width = width
            this.height = height
        }
    }

    /**
     * Called last in setUpLabels, after size, typeface and texts are set, so the measurement
     * reflects the final rendered text.
     */
    private fun setTextMeasure() {
        setMeasureSize(dayLabel)
        setMeasureSize(hourLabel)
        setMeasureSize(minuteLabel)
        setMeasureSize(secondLabel)

        setMeasureSize(dayDescriptionLabel, fixWidth = false)
        setMeasureSize(hourDescriptionLabel, fixWidth = false)
        setMeasureSize(minuteDescriptionLabel, fixWidth = false)
        setMeasureSize(secondDescriptionLabel, fixWidth = false)
    }

    /**
     * On right-to-left layouts the flex row is reversed so the units read from the right.
     */
    private fun setUpContainer(context: Context) {
        val direction = if (ViewUtils.isRtlDirection(context)) FlexDirection.ROW_REVERSE else FlexDirection.ROW
        countDownContainer?.flexDirection = direction
    }

    /**
     * Numbers, descriptions and the compact time string share one colour.
     */
    private fun setUpLabelColor(settings: CMSSettingsBO) {
        val color = getSafetyColor(settings.colorDateEnd)

        dayLabel?.setTextColor(color)
        hourLabel?.setTextColor(color)
        minuteLabel?.setTextColor(color)
        secondLabel?.setTextColor(color)
        timeWithPointsLabel?.setTextColor(color)
        dayDescriptionLabel?.setTextColor(color)
        hourDescriptionLabel?.setTextColor(color)
        minuteDescriptionLabel?.setTextColor(color)
        secondDescriptionLabel?.setTextColor(color)
    }

    private fun setUpLabelSize(settings: CMSSettingsBO) {
        // TextView.textSize takes scaled pixels, so the plain values from CMSUnitMeasurement are
        // treated as sp.
        val dateEndSize = CMSUnitMeasurement(settings.sizeDateEnd).value.toFloat()
        val descriptionSize = CMSUnitMeasurement(settings.lowerTextSize).value.toFloat()

        dayLabel?.textSize = dateEndSize
        hourLabel?.textSize = dateEndSize
        minuteLabel?.textSize = dateEndSize
        secondLabel?.textSize = dateEndSize
        timeWithPointsLabel?.textSize = dateEndSize
        dayDescriptionLabel?.textSize = descriptionSize
        hourDescriptionLabel?.textSize = descriptionSize
        minuteDescriptionLabel?.textSize = descriptionSize
        secondDescriptionLabel?.textSize = descriptionSize
    }

    private fun setUpLabelStyle(settings: CMSSettingsBO) {
        // The typeface is only changed when fontApps is present; otherwise the layout's font
        // stays.
        settings.fontApps?.let {
            val font = FontManager.getInstance().getFont(CMS.baseFontsUri, it)

            dayLabel?.typeface = font
            hourLabel?.typeface = font
            minuteLabel?.typeface = font
            secondLabel?.typeface = font
            timeWithPointsLabel?.typeface = font
            dayDescriptionLabel?.typeface = font
            hourDescriptionLabel?.typeface = font
            minuteDescriptionLabel?.typeface = font
            secondDescriptionLabel?.typeface = font
        }
    }

    private fun setUpLabels(settings: CMSSettingsBO) {
        setUpLabelSize(settings)
        setUpLabelColor(settings)
        setUpLabelStyle(settings)
        setUpTexts()
        setTextMeasure()
    }

    /**
     * Day, hour and minute texts are reassigned only when they differ. Seconds and the compact
     * time string are set on every call because they change on almost every tick.
     */
    private fun setUpLabelsText(vo: CMSCountDownVO) {
        if (dayLabel?.text != vo.daysFormatted) {
            dayLabel?.text = vo.daysFormatted
        }

        if (hourLabel?.text != vo.hoursFormatted) {
            hourLabel?.text = vo.hoursFormatted
        }

        if (minuteLabel?.text != vo.minutesFormatted) {
            minuteLabel?.text = vo.minutesFormatted
        }

        secondLabel?.text = vo.secondsFormatted

        if (dayDescriptionLabel?.text != vo.dayDescription) {
            dayDescriptionLabel?.text = vo.dayDescription
        }

        if (hourDescriptionLabel?.text != vo.hourDescription) {
            hourDescriptionLabel?.text = vo.hourDescription
        }

        if (minuteDescriptionLabel?.text != vo.minuteDescription) {
            minuteDescriptionLabel?.text = vo.minuteDescription
        }

        secondDescriptionLabel?.text = vo.secondDescription
        timeWithPointsLabel?.text = vo.timeFormatted
    }

    /**
     * Gravity is applied only when the container sits in a FrameLayout. The compact label's text
     * alignment is set in either case. A null position leaves the layout as inflated.
     */
    private fun setUpPosition(settings: CMSSettingsBO) {
        settings.position?.let {
            val layoutParams = fullCountDownContainer?.layoutParams
            val frameLayoutParams = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
            val gravity = when (it) {
                is CMSCountdownPositionType.Start -> Gravity.START
                is CMSCountdownPositionType.Center -> Gravity.CENTER_HORIZONTAL
                is CMSCountdownPositionType.End -> Gravity.END
            }
            val textAlignment = when (it) {
                is CMSCountdownPositionType.Start -> View.TEXT_ALIGNMENT_VIEW_START
                is CMSCountdownPositionType.Center -> View.TEXT_ALIGNMENT_CENTER
                is CMSCountdownPositionType.End -> View.TEXT_ALIGNMENT_VIEW_END
            }

            if (frameLayoutParams != null) {
                frameLayoutParams.gravity = gravity
                fullCountDownContainer?.layoutParams = frameLayoutParams
            }
            timeWithPointsLabel?.textAlignment = textAlignment
        }
    }

    /**
     * The bar runs from 0 to 100, matching the percentage produced by getProgress.
     */
    private fun setUpProgressBar(settings: CMSSettingsBO) {
        val height = CMSUnitMeasurement(settings.progressBarHeight, true).value
        countDownProgress?.layoutParams?.height = height

        countDownProgress?.progressTintList = ColorStateList.valueOf(getSafetyColor(settings.progressBarColor))
        countDownProgress?.max = MAX_PERCENTAGE_PROGRESS
        countDownProgress?.progress = ZERO_PERCENTAGE_PROGRESS
    }

    /**
     * First render at bind time, including visibility. If the countdown is already finished, no
     * digits are written; when both the seconds and compact labels are still empty, startCountDown
     * then schedules nothing.
     */
    private fun setUpTexts() {
        val cmsCountDownVO = getCMSCountDownVO()

        ViewUtils.setVisible(!cmsCountDownVO.shouldHideDays, daysContainer)
        ViewUtils.setVisible(!cmsCountDownVO.shouldHideLabels, fullCountDownContainer)
        ViewUtils.setVisible(cmsCountDownVO.shouldHideLabels, timeWithPointsLabel)

        if (cmsCountDownVO.isFinishedCountDown) {
            setHasDataToRender(true)
        } else {
            setUpLabelsText(cmsCountDownVO)
        }
    }

    /**
     * Per-tick counterpart of setUpTexts that always writes the digits and also updates the
     * progress bar.
     */
    private fun setUpViewsToCountDownActive(vo: CMSCountDownVO) {
        ViewUtils.setVisible(!vo.shouldHideDays, daysContainer)
        ViewUtils.setVisible(!vo.shouldHideLabels, fullCountDownContainer)
        ViewUtils.setVisible(vo.shouldHideLabels, timeWithPointsLabel)

        setUpLabelsText(vo)
        countDownProgress?.progress = vo.progress
    }

    /********************
     ***** Countdown ****
     ********************/

    private fun startCountDown() {
        // No tick is scheduled until a seconds label or the compact label holds text.
        if (TextUtils.isEmpty(secondLabel?.text) && TextUtils.isEmpty(timeWithPointsLabel?.text)) {
            return
        }

        // Removing before posting keeps at most one pending tick, however often bind, resume and
        // the ticks themselves call this.
        countDownHandler.removeCallbacks(countDownRunnable)
        countDownHandler.postDelayed(countDownRunnable, oneSecond)
    }

    companion object {
        private const val THREAD_NAME = "countdown"
        private const val MAX_PERCENTAGE_PROGRESS = 100
        private const val ZERO_PERCENTAGE_PROGRESS = 0
    }

    /********************
     ***** Value Object ***
     ********************/

    inner class CMSCountDownVO(val days: Long, val hours: Long, val minutes: Long,
                               val seconds: Long, val progress: Int, val shouldHideDays: Boolean,
                               val shouldHideLabels: Boolean) {
        val daysFormatted = getFormattedNumberDate(days)
        val hoursFormatted = getFormattedNumberDate(hours)
        val minutesFormatted = getFormattedNumberDate(minutes)
        val secondsFormatted = getFormattedNumberDate(seconds)
        val timeFormatted = getFormattedTime(daysFormatted, hoursFormatted, minutesFormatted, secondsFormatted, shouldHideDays)
        /**
         * The plural form is used for every count except 1, including 0, and falls back to the
         * singular when the plural translation is null. Example: 1 day gives dayText, while 0 or 2
         * days give daysText.
         */
        val dayDescription = daysText.takeIf { days != 1L } ?: dayText
        val hourDescription = hoursText.takeIf { hours != 1L } ?: hourText
        val minuteDescription = minutesText.takeIf { minutes != 1L } ?: minuteText
        val secondDescription = secondsText.takeIf { seconds != 1L } ?: secondText
        /**
         * Finished once every part is zero or below; when days are hidden, the hours value already
         * includes them.
         */
        val isFinishedCountDown = (days <= 0 && hours <= 0 && minutes <= 0 && seconds <= 0)
    }
}
