/*
 * Shows a countdown row that splits the time left until a widget's end date into days, hours,
 * minutes and seconds, draws each unit in its own DraftjsView, and swaps to a final message when
 * the time runs out. bindWidget stores the widget and its two styles, then runs the steps in a
 * fixed order. initDates turns the date strings into epoch millis, setupViews picks the units and
 * text labels to show and sets up the progress bar, and startCountDown builds a one-second
 * CountDownTimer. The unit toggles and the last drawn values are written during binding and read
 * on every tick. Attaching and detaching the row restart and cancel the timer.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDateStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLabelPaddingBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLabelStyleBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProgressBarBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFinalCountDownBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.getDateWithOtherTimeZone
import es.braratra.sdosproject.inditexcms.util.getFormatDate
import es.braratra.sdosproject.inditexcms.util.getFormattedNumberDate
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

import java.util.Date

/**
 * Each view lookup below is nullable, and every use goes through a safe call, so a missing id
 * leaves only that part undrawn.
 */
class CMSFinalCountDownHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) : CMSBaseHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_final_count_down, parent, false), listener) {

    /**
     * Both styles are copied from the bound widget and are read again on each tick to re-render
     * the unit labels.
     */
    private var dateStyle: CMSDateStyleBO? = null
    private var labelStyle: CMSLabelStyleBO? = null
    /**
     * Epoch millis set by initDates. A date that fails to parse leaves 0, and an end time of 0
     * stops startCountDown from building a timer.
     */
    private var startDateTime: Long = 0
    private var endDateTime: Long = 0
    /**
     * These are the effective unit toggles after setupViews applies its dependency rule, and
     * onTick uses them to decide how far to split the remaining seconds. They are only rewritten
     * when the widget has a dateStyle.
     */
    private var showMinutesToggle = false
    private var showDaysToggle = false
    private var showHoursToggle = false
    private var showSecondsToggle = false
    private var showLabelsToggle = false
    /**
     * These are set only when the label style's showLabelToggle is on, and each one is combined
     * with the matching unit toggle.
     */
    private var showTextLabelsToggleSecond = false
    private var showTextLabelsToggleMinute = false
    private var showTextLabelsToggleHour = false
    private var showTextLabelsToggleDay = false
    /**
     * The value is (end - start) / 1000, so a start of 10:00 and an end of 12:00 gives 7200. It
     * becomes the progress bar's max.
     */
    private var totalTimeInSeconds: Long = 0
    /**
     * These hold the last value drawn for each unit, so onTick re-renders a label only when its
     * number changes. bindWidget resets them to 0.
     */
    private var updateDay: Long = 0
    private var updateHour: Long = 0
    private var updateMinute: Long = 0
    private var updateSecond: Long = 0
    /**
     * This is the running timer, and null means none is running. startCountDown only builds a new
     * one while this is null.
     */
    private var countDownObject: CountDownTimer? = null

    private var widget: CMSWidgetFinalCountDownBO? = null

    /**
     * bindWidget does nothing when this is missing. All five styling hooks at the end of the class
     * also target it.
     */
    private val mainContainer: ViewGroup? = itemView.findViewById(R.id.final_countdown__container__parent)


    private val containerDate: ConstraintLayout? = itemView.findViewById(R.id.cms_row__final_countdown__container_countdown)

    private val labelDay: DraftjsView? = itemView.findViewById(R.id.cms_row__label__label_day)
    private val labelHour: DraftjsView? = itemView.findViewById(R.id.cms_row__label__label_hour)
    private val labelMinute: DraftjsView? = itemView.findViewById(R.id.cms_row__label__label_minute)
    private val labelSecond: DraftjsView? = itemView.findViewById(R.id.cms_row__label__label_second)
    private val daysTextFormat: DraftjsView? = itemView.findViewById(R.id.cms_row__label__days_text_format)
    private val hoursTextFormat: DraftjsView? = itemView.findViewById(R.id.cms_row__label__hours_text_format)
    private val minutesTextFormat: DraftjsView? = itemView.findViewById(R.id.cms_row__label__minutes_text_format)
    private val secondsTextFormat: DraftjsView? = itemView.findViewById(R.id.cms_row__label__seconds_text_format)
    private val labelFinalCounterText: DraftjsView? = itemView.findViewById(R.id.cms_row__label__final_counter_text)
    private val progressBar: ProgressBar? = itemView.findViewById(R.id.cms_row__progress_bar__final_countdown)

    /**
     * The padding is applied to the view as raw pixel values in left, top, right, bottom order. A
     * null item leaves the view's padding unchanged.
     */
    private fun adjustPaddingSize(item: CMSLabelPaddingBO?, view: DraftjsView?) {
        item?.apply {
            // Only the digits are kept, so "16px" becomes 16. A value with no digits leaves an
            // empty string, which counts as 0.
            val bottomPadding: Int = paddingBottom.filter { it.isDigit() }.toIntOrNull() ?: 0
            val topPadding: Int = paddingTop.filter { it.isDigit() }.toIntOrNull() ?: 0
            val leftPadding: Int = paddingLeft.filter { it.isDigit() }.toIntOrNull() ?: 0
            val rightPadding: Int = paddingRight.filter { it.isDigit() }.toIntOrNull() ?: 0

            view?.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
        }
    }

    /**
     * Both helpers call the same utility with the same pattern, but they pass the two zones in
     * swapped order.
     */
    private fun convertToLocal(date: Date?): Date? {
        return getDateWithOtherTimeZone(date, "yyyy-MM-dd'T'HH:mm", "Europe/Madrid", "UTC")
    }

    private fun convertToUTC(date: Date?): Date? {
        return getDateWithOtherTimeZone(date, "yyyy-MM-dd'T'HH:mm", "UTC", "Europe/Madrid")
    }

    /**
     * Both date strings are parsed with the minute-precision pattern. LOCAL uses the dates after
     * the UTC conversion and the round trip back, while UTC uses them after only the first
     * conversion. A null parse gives 0 for that end. For any other type, the fields keep their
     * earlier values.
     */
    private fun initDates() {
        widget?.apply {
            val startingDate = startDate
            val endingDate = endDate

            val formatStartDate: Date? = getFormatDate("yyyy-MM-dd'T'HH:mm", startingDate)
            val formatEndDate: Date? = getFormatDate("yyyy-MM-dd'T'HH:mm", endingDate)

            // Convert Dates to UTC
            val formatStartDateUTC: Date? = convertToUTC(formatStartDate)
            val formatEndDateUTC: Date? = convertToUTC(formatEndDate)
            // Convert the UTC dates to the local timezone
            val formatStartDateLocalTimeZone: Date? = convertToLocal(formatStartDateUTC)
            val formatEndDateLocalTimeZone: Date? = convertToLocal(formatEndDateUTC)

            when (typeOfDate) {
                CMSWidgetFinalCountDownBO.DateType.LOCAL -> {
                    startDateTime = formatStartDateLocalTimeZone?.time ?: 0
                    endDateTime = formatEndDateLocalTimeZone?.time ?: 0
                    totalTimeInSeconds = (endDateTime - startDateTime) / 1000L
                }
                CMSWidgetFinalCountDownBO.DateType.UTC -> {
                    // Set start / end date - as UTC/Z
                    startDateTime = formatStartDateUTC?.time ?: 0
                    endDateTime = formatEndDateUTC?.time ?: 0
                    totalTimeInSeconds = (endDateTime - startDateTime) / 1000L
                }
                else -> {}
            }
        }
    }

    /**
     * The number is formatted with getFormattedNumberDate and rendered into the style's template
     * with the animation reset. An empty formatted string skips rendering.
     */
    private fun initLabels(date: Long, item: CMSDraftJsDataBO?, view: DraftjsView?) {
        val fullDate: String = getFormattedNumberDate(date)

        setUpLabelsDigitText(item, fullDate, view, true)

    }

    /**
     * Empty data is skipped. The templates are built from the draft data with numberDate as the
     * value to fill in, and null data is passed as "". The listener may replace the placeholder
     * list, and otherwise the built list is used unchanged.
     */
    private fun setJsonData(item: CMSDraftJsDataBO?, widgetView: DraftjsView?, numberDate: String?, shouldResetAnimation: Boolean = false) {
        item?.let {
            if (!it.isDataEmpty) {
                val data = it.data
                val placeholdersList: MutableList<DJSPlaceHolder> = getTemplates(listener, data
                                ?: "", null, numberDate).filterNotNull().toMutableList()
                val selectedPlaceholdersList: MutableList<DJSPlaceHolder> = listener?.getPlaceholderList(placeholdersList) ?: placeholdersList

                widgetView?.setJsonData(data, null, selectedPlaceholdersList, CMS.baseFontsUri, CMS.baseDefaultRegularFontUri, CMS.baseDefaultBoldFontUri, getDraftJsBehaviour(), true, null, shouldResetAnimation)
            }

        }

    }

    private fun setUpLabelsDigitText(item: CMSDraftJsDataBO?, numberDate: String, widgetView: DraftjsView?, shouldResetAnimation: Boolean = false) {
        item?.let {
            if (numberDate.isNotEmpty()) {
                setJsonData(it, widgetView, numberDate, shouldResetAnimation)
            }
        }
    }

    /**
     * This must run after initDates, because the bar's max comes from totalTimeInSeconds. The
     * configured width is used as the bar's height. A null item leaves the bar as it was.
     */
    private fun setUpProgressBar(item: CMSProgressBarBO?) {
        item?.apply {
            if (showProgressBarToggle && progressBar != null) {
                progressBar.run {
                    val measurement = CMSUnitMeasurement(this@apply.width, true)
                    visibility = View.VISIBLE
                    this.layoutParams?.apply {
                        this.height = measurement.value
                    }
                    progressTintList = ColorStateList.valueOf(item.backgroundColorFormatted)
                    progressBackgroundTintList = ColorStateList.valueOf(item.foreGroundColorFormatted)
                    max = totalTimeInSeconds.toInt()
                    progress = 0
                }
            } else {
                progressBar?.visibility = View.GONE
            }
        }

    }

    /**
     * The padding is applied first, then the text is rendered with no number to fill in.
     */
    private fun setupDataView(item: CMSDraftJsDataBO?, paddingValues: CMSLabelPaddingBO?, view: DraftjsView?) {

        adjustPaddingSize(item = paddingValues, view = view)

        setJsonData(item, view, null)

    }

    /**
     * This runs before the timer starts, so each visible unit first shows 0.
     */
    private fun setupViews(widgetFinalCountDown: CMSWidgetFinalCountDownBO) {

        dateStyle?.let { style ->
            showMinutesToggle = style.showMinutesToggle
            // Days need hours and minutes, and hours need minutes, so onTick's nested split always
            // matches what is shown. For example, days on with hours off hides both days and
            // hours.
            showDaysToggle = style.showDaysToggle && style.showHoursToggle && style.showMinutesToggle
            showHoursToggle = style.showHoursToggle && style.showMinutesToggle
            showSecondsToggle = style.showSecondsToggle
        }

        // 1- UnitNumber Labels

        if (showSecondsToggle) {
            initLabels(date = 0, item = dateStyle?.secondsTextFormat, view = labelSecond)
            labelSecond?.visibility = View.VISIBLE
        }
        if (showMinutesToggle) {
            initLabels(date = 0, item = dateStyle?.minutesTextFormat, view = labelMinute)

            labelMinute?.visibility = View.VISIBLE
        }
        if (showDaysToggle) {
            initLabels(date = 0, item = dateStyle?.daysTextFormat, view = labelDay)

            labelDay?.visibility = View.VISIBLE
        }
        if (showHoursToggle) {
            initLabels(date = 0, item = dateStyle?.hoursTextFormat, view = labelHour)

            labelHour?.visibility = View.VISIBLE
        }

        // A text label appears only if the label style enables it and its unit is shown as well.
        if (labelStyle?.showLabelToggle == true) {
            showLabelsToggle = true
            showTextLabelsToggleSecond = labelStyle?.showSecondsToggle == true
            showTextLabelsToggleMinute = labelStyle?.showMinutesToggle == true
            showTextLabelsToggleHour = labelStyle?.showHoursToggle == true
            showTextLabelsToggleDay = labelStyle?.showDaysToggle == true

            // 2- Labels text format
            if (showTextLabelsToggleSecond && showSecondsToggle) {
                secondsTextFormat?.visibility = View.VISIBLE
                setupDataView(labelStyle?.secondsTextFormat, labelStyle?.labelSecondPadding, secondsTextFormat)
            }

            if (showTextLabelsToggleMinute && showMinutesToggle) {
                minutesTextFormat?.visibility = View.VISIBLE
                setupDataView(labelStyle?.minutesTextFormat, labelStyle?.labelMinutePadding, minutesTextFormat)
            }

            if (showTextLabelsToggleHour && showHoursToggle) {
                hoursTextFormat?.visibility = View.VISIBLE
                setupDataView(labelStyle?.hoursTextFormat, labelStyle?.labelHourPadding, hoursTextFormat)
            }

            if (showTextLabelsToggleDay && showDaysToggle) {
                daysTextFormat?.visibility = View.VISIBLE
                setupDataView(labelStyle?.daysTextFormat, labelStyle?.labelDayPadding, daysTextFormat)
            }

        }

        // 3- CMSFinalCounterTextBO

        widgetFinalCountDown.finalCounterText?.apply {
            if (showTextToggle) {
                setupDataView(text, labelPadding, labelFinalCounterText)
            }
        }

        // 4- Progress Bar

        setUpProgressBar(widgetFinalCountDown.progressBar)

    }

    /**
     * The remaining time is measured against CMS.getAkamaiTimeServer(), not the device clock. If
     * the end has already passed, the non-positive duration makes CountDownTimer call onFinish
     * right away.
     */
    private fun startCountDown() {

        // Each bind and each detach cancel any earlier timer before this runs. An end time
        // of 0 means no usable date.
        if (countDownObject == null && endDateTime > 0) {
            // For example, an end of 12:00:00 and a server time of 11:58:30 give 90000, which
            // produces ticks from about 90 seconds down.
            val remainingTime = endDateTime - CMS.getAkamaiTimeServer()
            countDownObject = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    // Update remaining time left
                    var secondsRemaining: Long = millisUntilFinished / 1000
                    // Get conditions (Days, Hours, Minutes & Seconds)
                    var days: Long = 0
                    var hours: Long = 0
                    var minutes: Long = 0
                    var seconds: Long = 0

                    // It have minutes it could have hours
                    if (showMinutesToggle) {
                        // Get minutes
                        minutes = secondsRemaining / 60
                        seconds = secondsRemaining % 60

                        // It have hours it could have days
                        if (showHoursToggle) {
                            // Get hours
                            hours = minutes / 60
                            minutes = minutes % 60

                            if (showDaysToggle) {
                                days = hours / 24
                                hours = hours % 24
                            }
                        }
                    } else {
                        // With minutes off, seconds carries the whole remaining total, for example
                        // 90061.
                        seconds = secondsRemaining
                    }

                    // Result Days Hours Minutes Seconds
                    // If they are visible so you have to update them
                    if (showDaysToggle && updateDay != days) {
                        updateDay = days
                        initLabels(date = updateDay, item = dateStyle?.daysTextFormat, view = labelDay)
                    }

                    if (showHoursToggle && updateHour != hours) {
                        updateHour = hours
                        initLabels(date = updateHour, item = dateStyle?.hoursTextFormat, view = labelHour)
                    }

                    if (showMinutesToggle && updateMinute != minutes) {
                        updateMinute = minutes
                        initLabels(date = updateMinute, item = dateStyle?.minutesTextFormat, view = labelMinute)
                    }

                    if (showSecondsToggle && updateSecond != seconds) {
                        updateSecond = seconds
                        initLabels(date = updateSecond, item = dateStyle?.secondsTextFormat, view = labelSecond)
                    }
                    // Count Down Progress Bar
                    progressBar?.run {
                        val timeInSecsAtCurrentMoment = totalTimeInSeconds - secondsRemaining
                        progress = timeInSecsAtCurrentMoment.toInt()
                    }

                }

                // The counter and bar stay hidden until the next bind makes containerDate visible
                // again.
                override fun onFinish() {
                    progressBar?.progress = 0
                    // Hide Counters
                    ViewUtils.setVisible(false, containerDate, progressBar)
                    // Show final Message
                    ViewUtils.setVisible(true, labelFinalCounterText)
                }

            }

            countDownObject?.start()

        }

    }

    /**
     * initDates runs before setupViews, so the progress bar's max is known when it is set. The old
     * timer is cancelled and nulled before startCountDown, which would otherwise keep the timer
     * built for the earlier widget.
     */
    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {

        if (widgetBO is CMSWidgetFinalCountDownBO && mainContainer != null) {
            this.widget = widgetBO
            this.dateStyle = widgetBO.dateStyle
            this.labelStyle = widgetBO.labelStyle

            initDates()
            // The labels restart at 0 in a visible container, so the new timer redraws every unit.
            updateDay = 0
            updateHour = 0
            updateMinute = 0
            updateSecond = 0
            ViewUtils.setVisible(true, containerDate)
            setupViews(widgetBO)
            countDownObject?.cancel()
            countDownObject = null
            startCountDown()
        }

    }

    /**
     * A row taken off the screen stops its timer, and starts one again for the time left when it
     * comes back.
     */
    override fun onHolderAttachedToWindow() {
        super.onHolderAttachedToWindow()
        startCountDown()
    }

    /**
     * The timer is cleared so that the next attach or bind builds a fresh one from the current
     * server time.
     */
    override fun onHolderDetachedFromWindow() {
        super.onHolderDetachedFromWindow()
        countDownObject?.cancel()
        countDownObject = null
    }

    /**
     * The border, shadow, background, margins and padding all go to the same container.
     */
    override fun getViewToApplyDrawBorderWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyShadowWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyBackgroundWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyMarginsWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyPaddingWidget(): ViewGroup? = mainContainer

}
