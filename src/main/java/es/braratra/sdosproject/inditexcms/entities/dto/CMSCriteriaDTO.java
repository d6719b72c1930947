/*
 * Maps a criteria JSON object holding a list of dates, and converts each date in order into a
 * CMSCriteriaBO.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCriteriaBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDateBO;

import java.util.ArrayList;
import java.util.List;

public class CMSCriteriaDTO {

    @com.google.gson.annotations.SerializedName("dates")
    private List<CMSDateDTO> mDates;

    public List<CMSDateDTO> getDates() {
        return mDates;
    }

    public void setDates(List<CMSDateDTO> dates) {
        mDates = dates;
    }

    public CMSCriteriaBO convertToBO() {
        CMSCriteriaBO cmsCriteriaBO = new CMSCriteriaBO();

        ArrayList<CMSDateBO> cmsDateBOList = new ArrayList<>();

        // A missing dates list yields an empty list rather than null. Element order is preserved.
        if (mDates != null) {
            int datesSize = mDates.size();
            for (int i = 0; i < datesSize; i++) {
                cmsDateBOList.add(mDates.get(i).convertToBO());
            }
        }

        cmsCriteriaBO.setDates(cmsDateBOList);

        return cmsCriteriaBO;
    }
}
