/*
 * Picks which CMS segment applies to the current user and turns its content into the list of
 * widgets to show. fillActivateWidgets walks the segments and tests their criteria through
 * isActiveCriteria. That method checks country, language and platform, then the date rules:
 * one-off windows in checkSimpleDate, repeating ones in checkRepeatDate and its weekly, monthly
 * and yearly helpers. The chosen segment goes to createWidgets, which either copies its widgets or
 * groups them into slice widgets. The result lives in mActiveWidgetList, and all time checks use
 * the device clock in the default Calendar time zone.
 */
package es.braratra.sdosproject.inditexcms.repository;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSContentBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCriteriaBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDateBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSegmentBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceBO;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WidgetMaker {

    // RepeatRange
    private static final String REPEAT_RANGE_DAILY = "daily";
    private static final String REPEAT_RANGE_WEEKLY = "weekly";
    private static final String REPEAT_RANGE_MONTHLY = "monthly";
    private static final String REPEAT_RANGE_YEARLY = "yearly";

    // Monthly RepeatRate
    private static final String DAY_OF_MONTH = "day-of-month";
    private static final String DAY_OF_WEEK = "day-of-week";

    /**
     * A new list is made on each fillActivateWidgets call before createWidgets appends to it, so a
     * list returned by an earlier call is not changed by later calls.
     */
    private List<CMSWidgetBO> mActiveWidgetList; // Activated widget, ready to show in the UI

    /**
     * Returns an empty list when the data, its segments or a matching segment is missing. The
     * first segment whose criteria report empty becomes the default. Every later segment, empty
     * criteria or not, then goes through isActiveCriteria, and the first one that passes replaces
     * the default and stops the loop. Segments before the default are tested as well. Example: [A
     * inactive, B empty, C active] selects C, while [A inactive, B empty, D inactive] keeps B.
     */
    public List<CMSWidgetBO> fillActivateWidgets(CMSDataBO cmsDataBO, String languageCode, String countryCode) {

        mActiveWidgetList = new ArrayList<>();

        if (cmsDataBO != null) {
            List<CMSSegmentBO> segmentBOList = cmsDataBO.getSegments();
            if (segmentBOList != null) {

                int size = segmentBOList.size();
                CMSSegmentBO segmentSelected = null;
                CMSSegmentBO segmentAux;
                CMSCriteriaBO criteriaBO;
                int i = 0;
                boolean isFound = false;

                while (i < size && !isFound) {

                    segmentAux = segmentBOList.get(i);
                    criteriaBO = segmentAux.getCriteria();

                    if (segmentSelected != null || !criteriaBO.isEmptyCriteria()) {
                        // If there is criteria
                        isFound = isActiveCriteria(criteriaBO, languageCode, countryCode);
                        if (isFound) {
                            segmentSelected = segmentAux;
                        }
                    } else {
                        // First segment without criteria acts as the default one
                        segmentSelected = segmentAux;
                    }

                    i++;
                }

                if (segmentSelected != null) {
                    createWidgets(segmentSelected);
                }
            }
        }

        return mActiveWidgetList;
    }

    /**
     * Calendar.SUNDAY = 1
     * Calendar.SATURDAY = 7
     */
    private boolean checkRepeatDate(CMSDateBO dateBO) {
        boolean allValid = false;

        // Outside the repeat period (now before fromDate, or past endRepeatDate and not
        // never-ending) nothing matches.
        // Within it the range picks the check, and unknown ranges fall to the daily one. A null
        // range throws NullPointerException, as a switch on a String does.
        if (System.currentTimeMillis() >= dateBO.getFromDate() &&
                (dateBO.isRepeatNeverEnds() || (System.currentTimeMillis() <= dateBO.getEndRepeatDate()))) {

            switch (dateBO.getRepeatRange()) {
                case REPEAT_RANGE_WEEKLY:
                    allValid = checkWeeklyRepeat(dateBO);
                    break;
                case REPEAT_RANGE_MONTHLY:
                    allValid = checkMonthlyRepeat(dateBO);
                    break;
                case REPEAT_RANGE_YEARLY:
                    allValid = checkYearlyRepeat(dateBO);
                    break;
                case REPEAT_RANGE_DAILY:
                default:
                    // Daily repeats check a window on today's date, built by applyTimeNow from the
                    // stored times of day.
                    Calendar fromCal = applyTimeNow(dateBO.getFromDate());
                    Calendar toCal = applyTimeNow(dateBO.getToDate());

                    allValid = checkSimpleDate(fromCal.getTimeInMillis(), toCal.getTimeInMillis(), dateBO.isAllDay());
                    break;
            }
        }

        return allValid;
    }

    /**
     * Tests whether now falls inside a window, with both ends included. With allDay the window is
     * the whole calendar day of fromDate, 00:00:00 to 23:59:59. Otherwise it runs from fromDate to
     * toDate, or to 23:59:59 today when toDate is 0 or less. Example: fromDate yesterday at 10:00,
     * toDate 0 and not all day stays valid until the end of today.
     */
    private boolean checkSimpleDate(long fromDate, long toDate, boolean allDay) {

        boolean isValid = false;
        Calendar calendarFrom = Calendar.getInstance();
        Calendar calendarTo = Calendar.getInstance();
        long currentDate = System.currentTimeMillis();

        if (fromDate > 0) {
            calendarFrom.setTimeInMillis(fromDate);

            if ((allDay)) {
                calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
                calendarFrom.set(Calendar.MINUTE, 0);
                calendarFrom.set(Calendar.SECOND, 0);

                calendarTo.setTimeInMillis(calendarFrom.getTimeInMillis());
                calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                calendarTo.set(Calendar.MINUTE, 59);
                calendarTo.set(Calendar.SECOND, 59);

            } else {
                if (toDate > 0) {

                    calendarTo.setTimeInMillis(toDate);

                } else {

                    calendarTo.setTimeInMillis(currentDate);
                    calendarTo.set(Calendar.HOUR_OF_DAY, 23);
                    calendarTo.set(Calendar.MINUTE, 59);
                    calendarTo.set(Calendar.SECOND, 59);
                }
            }
        }

        if (currentDate >= calendarFrom.getTimeInMillis() &&
                currentDate <= calendarTo.getTimeInMillis()) {
            isValid = true;
        }
        return isValid;
    }

    private boolean checkWeeklyRepeat(CMSDateBO dateBO) {

        boolean isValid = false;
        boolean repeatDays[] = dateBO.getRepeatDays();

        if (repeatDays != null) {
            Calendar calendar = Calendar.getInstance();

            // Calendar numbers days from Sunday 1 to Saturday 7, and that number is the index. So
            // slot 0 is never read, and Saturday is only checked when the array has at least 8
            // entries. An index out of range gives false. A selected day then checks today's time
            // window.
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

            if (currentDay >= 0 && currentDay < repeatDays.length && repeatDays[currentDay]) {
                Calendar fromCal = applyTimeNow(dateBO.getFromDate());
                Calendar toCal = applyTimeNow(dateBO.getToDate());
                isValid = checkSimpleDate(fromCal.getTimeInMillis(), toCal.getTimeInMillis(), dateBO.isAllDay());
            }
        }
        return isValid;
    }

    /**
     * The month rate picks how fromDate recurs. "day-of-week" means the same weekday in the same
     * week bucket of the month; any other value, "day-of-month" included, means the same day
     * number as fromDate. On a match, applyTimeNow rebuilds the time window on today's date and
     * checkSimpleDate checks it. Example: a fromDate on the 31st matches only in months that have
     * a 31st.
     */
    private boolean checkMonthlyRepeat(CMSDateBO dateBO) {
        boolean isValid = false;

        switch (dateBO.getMonthRate()) {
            case DAY_OF_MONTH:
            default:
                int currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                Calendar fromCal = Calendar.getInstance();
                fromCal.setTimeInMillis(dateBO.getFromDate());
                int fromDayOfMonth = fromCal.get(Calendar.DAY_OF_MONTH);

                if (currentDayOfMonth == fromDayOfMonth) {
                    fromCal = applyTimeNow(dateBO.getFromDate());
                    Calendar toCal = applyTimeNow(dateBO.getToDate());

                    isValid = checkSimpleDate(fromCal.getTimeInMillis(), toCal.getTimeInMillis(), dateBO.isAllDay());
                }
                break;

            case DAY_OF_WEEK:
                Calendar nowCal = Calendar.getInstance();
                int nowDayOfWeek = nowCal.get(Calendar.DAY_OF_WEEK);
                int nowWeekOfYear = nowCal.get(Calendar.DAY_OF_MONTH);

                Calendar fromCal2 = Calendar.getInstance();
                fromCal2.setTimeInMillis(dateBO.getFromDate());
                int fromDayOfWeek = fromCal2.get(Calendar.DAY_OF_WEEK);
                int fromWeekOfYear = fromCal2.get(Calendar.DAY_OF_MONTH);

                // Day of month minus one, divided by 7, buckets the month: days 1–7 give 0, 8–14
                // give 1, 15–21 give 2. A match needs the same weekday as fromDate and the same bucket.
                if (nowDayOfWeek == fromDayOfWeek &&
                        (nowWeekOfYear - 1) / 7 == (fromWeekOfYear - 1) / 7) {

                    fromCal2 = applyTimeNow(dateBO.getFromDate());
                    Calendar toCal2 = applyTimeNow(dateBO.getToDate());
                    isValid = checkSimpleDate(fromCal2.getTimeInMillis(), toCal2.getTimeInMillis(), dateBO.isAllDay());
                }
                break;
        }
        return isValid;
    }

    /**
     * Matches when today has the same day and month as fromDate, then checks today's time window.
     * Calendar months are zero-based on both sides, so the comparison holds. A fromDate on 29
     * February matches only in leap years.
     */
    private boolean checkYearlyRepeat(CMSDateBO dateBO) {
        boolean isValid = false;

        // Get current date (DD.MM.YYYY)
        Calendar nowCal = Calendar.getInstance();
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        int nowMonth = nowCal.get(Calendar.MONTH);

        Calendar fromCal = Calendar.getInstance();
        fromCal.setTimeInMillis(dateBO.getFromDate());
        int fromDay = fromCal.get(Calendar.DAY_OF_MONTH);
        int fromMonth = fromCal.get(Calendar.MONTH);

        if (nowDay == fromDay && nowMonth == fromMonth) {

            fromCal = applyTimeNow(dateBO.getFromDate());
            Calendar toCal = applyTimeNow(dateBO.getToDate());

            isValid = checkSimpleDate(fromCal.getTimeInMillis(), toCal.getTimeInMillis(), dateBO.isAllDay());
        }
        return isValid;
    }

    /**
     * Returns today's date carrying the hour, minute and second of timeInMillis, with the
     * milliseconds of now, so repeat checks apply the stored time of day to today. Example: a
     * fromDate of last March at 09:30:00 becomes today at 09:30:00. Under allDay in
     * checkSimpleDate, this makes the window all of today.
     */
    private Calendar applyTimeNow(long timeInMillis) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeInMillis);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar1.get(Calendar.SECOND));
        return calendar;
    }

    /**
     * When the content has slices, only the slice widgets built from them are added, and the plain
     * widget list serves as the lookup table for their children. Without slices the widgets are
     * added as they are. A null widget list adds nothing, even when slices exist.
     */
    private void createWidgets(CMSSegmentBO segmentBO) {

        CMSContentBO contentBO = segmentBO.getContent();

        if (contentBO != null) {

            List<CMSWidgetBO> widgetsAux = contentBO.getWidgets();
            if (widgetsAux != null){
                // Check if this version has slices or not
                if (CollectionUtils.isNotEmpty(contentBO.getSlices())) {

                    List<CMSWidgetBO> tmpList = createWidgetsSlicesFromWidgetList(contentBO);

                    if (tmpList.size() > 0) {
                        mActiveWidgetList.addAll(tmpList);
                    }

                } else {
                    mActiveWidgetList.addAll(widgetsAux);
                }
            }
        }
    }

    /**
     * Builds one slice widget per slice, holding the widgets referenced by its children
     */
    private List<CMSWidgetBO> createWidgetsSlicesFromWidgetList(CMSContentBO contentBO) {

        List<CMSWidgetBO> cmsWidgetList = new ArrayList<>();

        List<CMSSliceBO> sliceList = contentBO.getSlices();
        CMSWidgetSliceBO sliceWidget;
        CMSWidgetBO widgetAux;

        for (int i = 0, size = sliceList.size(); i < size; i++) {

            CMSSliceBO slice = sliceList.get(i);

            // The factory picks the concrete type from "slice"; a slice whose result isn't a
            // CMSWidgetSliceBO is left out of the result.
            widgetAux = CMSWidgetBO.createWidgetBO("slice", slice.getId(), null);

            if (widgetAux instanceof CMSWidgetSliceBO) {

                sliceWidget = (CMSWidgetSliceBO) widgetAux;

                sliceWidget.setSlice(slice);

                // The list is attached before it is filled, and the widget keeps that same
                // reference, so the additions below show up in it.
                ArrayList<CMSWidgetBO> widgetList = new ArrayList<>();
                sliceWidget.setWidgets(widgetList);

                List<CMSWidgetBO> widgetsList = contentBO.getWidgets();

                // Get all the widgets of this slices
                if (CollectionUtils.isNotEmpty(widgetsList) && slice.getChildren() != null) {

                    // Children are resolved in the map's iteration order. Ids with no matching
                    // widget are skipped, and an id listed twice adds its widget twice. A slice
                    // without children still yields an empty slice widget.
                    for (String children : slice.getChildren().values()) {

                        widgetAux = findWidgetById(children, widgetsList);

                        if (widgetAux != null) {
                            widgetList.add(widgetAux);
                        }
                    }
                }

                cmsWidgetList.add(sliceWidget);
            }
        }

        return cmsWidgetList;
    }

    /**
     * Linear search that returns the first widget whose id equals the given one, or null when none
     * does; the loop stops as soon as a match is found.
     */
    private CMSWidgetBO findWidgetById(String id, List<CMSWidgetBO> widgetsList) {

        CMSWidgetBO resultWidget = null;

        for (int i = 0, size = widgetsList.size(); i < size && resultWidget == null; i++) {

            if (widgetsList.get(i).getId().equals(id)) {
                resultWidget = widgetsList.get(i);
            }
        }
        return resultWidget;
    }


    /**
     * Country, language and platform must all pass, checked in that order and stopping at the
     * first failure. A null or empty date list leaves the criteria valid. Otherwise at least one
     * date must be active, and the loop stops at the first active one. Null criteria gives false.
     */
    private boolean isActiveCriteria(CMSCriteriaBO criteriaBO, String languageCode, String countryCode) {

        boolean isValid = false;

        if (criteriaBO != null) {
            isValid =   verifyCountry(criteriaBO.getCountries(), countryCode) &&
                        verifyLanguage(criteriaBO.getLanguages(),languageCode) &&
                        verifyPlatform();

            if (isValid) {
                List<CMSDateBO> dateBOList = criteriaBO.getDates();

                if (dateBOList != null) {

                    int size = dateBOList.size();

                    boolean isOverlapped = size == 0;
                    CMSDateBO dateBO;

                    for (int i = 0; i <size && !isOverlapped; i++) {
                        dateBO = dateBOList.get(i);
                        isOverlapped = isActiveDate(dateBO);
                    }
                    isValid = isOverlapped;
                }
            }
        }

        return isValid;
    }

    /**
     * A fromDate of 0 or less makes the date inactive, whether it repeats or not. Otherwise
     * one-off dates use their stored window and repeating ones go through checkRepeatDate.
     */
    private boolean isActiveDate(CMSDateBO dateBO) {

        boolean isValid = false;

        long fromDate = dateBO.getFromDate();
        long toDate = dateBO.getToDate();
        boolean isAllDay = dateBO.isAllDay();

        if (fromDate > 0) {

            if (!dateBO.isRepeat()) {
                isValid = checkSimpleDate(fromDate, toDate, isAllDay);

            } else {

                isValid = checkRepeatDate(dateBO);
            }
            return isValid;
        }

        return false;
    }


    // ----------------------------------------------------
    // CRITERIA
    // ----------------------------------------------------
    private boolean verifyCountry(List<String> countries, String requestCountryCode) {

        boolean isValid = true;

        // An absent or empty list places no restriction, so any code passes, even null; otherwise
        // the code must equal a list entry exactly. Example: ["ES","FR"] accepts "ES" but not "es"
        // or null.
        if (countries != null && countries.size() > 0) {
            isValid = requestCountryCode != null && countries.indexOf(requestCountryCode) >= 0;
        }

        return isValid;
    }


    private boolean verifyLanguage(List<String> languages, String requestLanguageCode) {
        boolean isValid = true;

        // Same rule as verifyCountry, applied to language codes.
        if (languages != null && languages.size() > 0) {

            isValid = requestLanguageCode != null && languages.indexOf(requestLanguageCode) >= 0;
        }

        return isValid;

    }

    private boolean verifyPlatform() {
        // Always passes, so platform never filters out a segment.
        return true;
    }

}
