/*
 * Top-level document bound by Gson: a list of DJSBlock entries and a map of DJSEntityMap values
 * keyed by integer. hasFontSizeSpans asks each non-null block whether it carries font-size spans.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import com.google.gson.annotations.SerializedName;

public class DJSObject {

    @SerializedName("blocks")
    private List<DJSBlock> mBlocks;

    @SerializedName("entityMap")
    private Map<Integer, DJSEntityMap> mEntityMaps;

    public boolean hasFontSizeSpans() {
        // False when the list is null. Null blocks are skipped, and the check stops at the first
        // block that reports font-size spans.
        return mBlocks != null && CollectionsKt.any(mBlocks, block -> block != null && block.containsFontSizeSpans());
    }

    public List<DJSBlock> getBlocks() {
        return mBlocks;
    }

    public Map<Integer, DJSEntityMap> getEntityMap() {
        return mEntityMaps;
    }

    public void setBlocks(List<DJSBlock> blocks) {
        mBlocks = blocks;
    }

    public void setEntityMap(Map<Integer, DJSEntityMap> entityMaps) {
        mEntityMaps = entityMaps;
    }
}
