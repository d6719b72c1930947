/*
 * Reads seven optional day flags keyed "1" to "7" in JSON and flattens them into a seven-slot
 * boolean array, where key "n" lands at index n-1. Missing or null flags become false, so every
 * slot holds a definite value. Each call to convertToBO builds a new array.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

public class CMSRepeatDaysDTO {

	//-- API attributes
	
    @SerializedName("1")
    private Boolean mDay1;
    @SerializedName("2")
    private Boolean mDay2;
    @SerializedName("3")
    private Boolean mDay3;
    @SerializedName("4")
    private Boolean mDay4;
    @SerializedName("5")
    private Boolean mDay5;
    @SerializedName("6")
    private Boolean mDay6;
    @SerializedName("7")
    private Boolean mDay7;

	//-- BO Converter

    public boolean[] convertToBO() {
        // Java zero-initializes a boolean array, so every slot starts false before the assignments
        // below overwrite it.
        boolean[] daysActive = new boolean[7];

        // Key "1" maps to index 0; e.g. JSON {"1":true,"3":false} gives [true, false, false,
        // false, false, false, false].
        daysActive[0] = mDay1 != null ? mDay1 : false;
        daysActive[1] = mDay2 != null ? mDay2 : false;
        daysActive[2] = mDay3 != null ? mDay3 : false;
        daysActive[3] = mDay4 != null ? mDay4 : false;
        daysActive[4] = mDay5 != null ? mDay5 : false;
        daysActive[5] = mDay6 != null ? mDay6 : false;
        daysActive[6] = mDay7 != null ? mDay7: false;
        
        return daysActive;
    }

	//-- Getters & setters

    public Boolean getDay1() {
        return mDay1;
    }

    public Boolean getDay2() {
        return mDay2;
    }

    public Boolean getDay3() {
        return mDay3;
    }

    public Boolean getDay4() {
        return mDay4;
    }

    public Boolean getDay5() {
        return mDay5;
    }

    public Boolean getDay6() {
        return mDay6;
    }

    public Boolean getDay7() {
        return mDay7;
    }

    public void setDay1(Boolean mDay1) {
        this.mDay1 = mDay1;
    }

    public void setDay2(Boolean mDay2) {
        this.mDay2 = mDay2;
    }

    public void setDay3(Boolean mDay3) {
        this.mDay3 = mDay3;
    }

    public void setDay4(Boolean mDay4) {
        this.mDay4 = mDay4;
    }

    public void setDay5(Boolean mDay5) {
        this.mDay5 = mDay5;
    }

    public void setDay6(Boolean mDay6) {
        this.mDay6 = mDay6;
    }

    public void setDay7(Boolean mDay7) {
        this.mDay7 = mDay7;
    }
}
