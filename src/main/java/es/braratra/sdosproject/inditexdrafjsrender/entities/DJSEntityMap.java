/*
 * Gson-mapped entity with a type string, a mutability string and a DJSEntityData payload. The two
 * public type constants give values that other code can compare getType against. The link and
 * mutability constants are private and unused here.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities;

import com.google.gson.annotations.SerializedName;

public class DJSEntityMap {

    public static final String TEXT_STYLE_TYPE = "textStyle";
    public static final String TRANSLATION_TYPE = "translation";

    private static final String TYPE_LINK = "LINK";

    private static final String MUTABILITY_MUTABLE = "MUTABLE";
    private static final String MUTABILITY_INMUTABLE = "INMUTABLE";
    private static final String MUTABILITY_SEGMENTED = "SEGMENTED";

    /**
     * Null when the JSON has no data object, so callers must check it before reading link fields.
     */
    @SerializedName("data")
    private DJSEntityData mData;
    @SerializedName("mutability")
    private String mMutability;
    @SerializedName("type")
    private String mType;

    public DJSEntityData getData() {
        return mData;
    }

    public String getMutability() {
        return mMutability;
    }

    public String getType() {
        return mType;
    }

    public void setData(DJSEntityData data) {
        this.mData = data;
    }

    public void setMutability(String mutability) {
        this.mMutability = mutability;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
