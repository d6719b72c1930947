/*
 * Mutable record of a date range with repeat rules: start and end as long values, an all-day flag,
 * a repeat flag with its range string, month rate string, end-repeat value or never-ends flag, and
 * a per-day boolean array. It only stores values; nothing here checks that they agree with each
 * other.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSDateBO {

    private boolean mAllDay;

    private long mEndRepeatDate;

    private long mFromDate;

    private String mMonthRate;

    private boolean mRepeat;

    /**
     * Primitive fields start at false or 0, but this array stays null until setRepeatDays is
     * called.
     */
    private boolean[] mRepeatDays;

    private String mRepeatRange;

    private boolean mRepeatNeverEnds;

    private long mToDate;

    public long getEndRepeatDate() {
        return mEndRepeatDate;
    }

    public long getFromDate() {
        return mFromDate;
    }

    public String getMonthRate() {
        return mMonthRate;
    }

    /**
     * Returns the stored array itself, so writes through it change this object.
     */
    public boolean[] getRepeatDays() {
        return mRepeatDays;
    }

    public String getRepeatRange() {
        return mRepeatRange;
    }

    public long getToDate() {
        return mToDate;
    }

    public boolean isAllDay() {
        return mAllDay;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public boolean isRepeatNeverEnds() {
        return mRepeatNeverEnds;
    }

    public void setAllDay(boolean pAllDay) {
        mAllDay = pAllDay;
    }

    public void setEndRepeatDate(long pEndRepeatDate) {
        mEndRepeatDate = pEndRepeatDate;
    }

    public void setFromDate(long pFromDate) {
        mFromDate = pFromDate;
    }

    public void setMonthRate(String pMonthRate) {
        mMonthRate = pMonthRate;
    }

    public void setRepeat(boolean pRepeat) {
        mRepeat = pRepeat;
    }

    public void setRepeatDays(boolean[] pRepeatDays) {
        mRepeatDays = pRepeatDays;
    }

    public void setRepeatNeverEnds(boolean pRepeatNeverEnds) {
        mRepeatNeverEnds = pRepeatNeverEnds;
    }

    public void setRepeatRange(String pRepeatRange) {
        mRepeatRange = pRepeatRange;
    }

    public void setToDate(long pToDate) {
        mToDate = pToDate;
    }
}
