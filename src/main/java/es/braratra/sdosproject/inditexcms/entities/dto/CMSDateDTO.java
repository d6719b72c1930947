/*
 * Maps one schedule date from JSON: start and end times, an all-day flag and repetition settings
 * (range, days, month rate, end). convertToBO replaces every missing value with a default: 0 for
 * the three times, false for the three flags, and a seven-slot all-false array for the days. The
 * two strings are passed through as they are, possibly null.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSDateBO;

public class CMSDateDTO {

    @com.google.gson.annotations.SerializedName("allDay")
    private Boolean mAllDay;
    /**
     * Boxed Long, so an absent key stays null until conversion turns it into 0.
     */
    @com.google.gson.annotations.SerializedName("fromDate")
    private Long mFromDate;
    @com.google.gson.annotations.SerializedName("toDate")
    private Long mToDate;
    @com.google.gson.annotations.SerializedName("repeat")
    private Boolean mRepeat;
    @com.google.gson.annotations.SerializedName("repeatRange")
    private String mRepeatRange;
    @com.google.gson.annotations.SerializedName("repeatDays")
    private CMSRepeatDaysDTO mRepeatDays;
    @com.google.gson.annotations.SerializedName("monthRate")
    private String mMonthRate;
    @com.google.gson.annotations.SerializedName("repeatNeverEnds")
    private Boolean mRepeatNeverEnds;
    @com.google.gson.annotations.SerializedName("endRepeatDate")
    private Long mEndRepeatDate;

    public Boolean getAllDay() {
        return mAllDay;
    }

    public void setAllDay(Boolean allDay) {
        mAllDay = allDay;
    }

    public Long getFromDate() {
        return mFromDate;
    }

    public void setFromDate(Long fromDate) {
        mFromDate = fromDate;
    }

    public Long getToDate() {
        return mToDate;
    }

    public void setToDate(Long toDate) {
        mToDate = toDate;
    }

    public Boolean getRepeat() {
        return mRepeat;
    }

    public void setRepeat(Boolean repeat) {
        mRepeat = repeat;
    }

    public String getRepeatRange() {
        return mRepeatRange;
    }

    public void setRepeatRange(String repeatRange) {
        mRepeatRange = repeatRange;
    }

    public CMSRepeatDaysDTO getRepeatDays() {
        return mRepeatDays;
    }

    public void setRepeatDays(CMSRepeatDaysDTO repeatDays) {
        mRepeatDays = repeatDays;
    }

    public String getMonthRate() {
        return mMonthRate;
    }

    public void setMonthRate(String monthRate) {
        mMonthRate = monthRate;
    }

    public Boolean getRepeatNeverEnds() {
        return mRepeatNeverEnds;
    }

    public void setRepeatNeverEnds(Boolean repeatNeverEnds) {
        mRepeatNeverEnds = repeatNeverEnds;
    }

    public Long getEndRepeatDate() {
        return mEndRepeatDate;
    }

    public void setEndRepeatDate(Long endRepeatDate) {
        mEndRepeatDate = endRepeatDate;
    }

    public CMSDateBO convertToBO() {

        CMSDateBO cmsDateBO = new CMSDateBO();
        // Null becomes 0 through unboxing into the primitive setter. The end date on the next line
        // follows the same rule.
        cmsDateBO.setFromDate(mFromDate == null ? 0 : mFromDate);
        cmsDateBO.setToDate(mToDate == null ? 0 : mToDate);
        // An absent or false allDay gives false. Only an explicit true gives true, and repeat and
        // repeatNeverEnds below follow the same rule.
        cmsDateBO.setAllDay(mAllDay != null && mAllDay);
        cmsDateBO.setRepeat(mRepeat != null && mRepeat);
        // Passed through unchanged, so it may be null. The month rate below is handled the same
        // way.
        cmsDateBO.setRepeatRange(mRepeatRange);
        // With no repeat days, a fresh boolean[7] is used, with every slot false, so the result
        // never holds null here.
        cmsDateBO.setRepeatDays(mRepeatDays != null ? mRepeatDays.convertToBO() : new boolean[7]);
        cmsDateBO.setMonthRate(mMonthRate);
        cmsDateBO.setRepeatNeverEnds(mRepeatNeverEnds != null && mRepeatNeverEnds);
        // An absent end-of-repeat date becomes 0, matching how the from and to dates are
        // defaulted.
        cmsDateBO.setEndRepeatDate(mEndRepeatDate != null ? mEndRepeatDate : 0);

        return cmsDateBO;
    }
}
