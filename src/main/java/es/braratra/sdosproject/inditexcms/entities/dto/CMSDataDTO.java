package es.braratra.sdosproject.inditexcms.entities.dto;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSDataBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSegmentBO;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSDataDTO extends CMSContentDTO {

    @com.google.gson.annotations.SerializedName("segments")
    private List<CMSSegmentDTO> mSegments;

    public List<CMSSegmentDTO> getSegments() {
        return mSegments;
    }

    public void setSegments(List<CMSSegmentDTO> segments) {
        mSegments = segments;
    }

    public CMSDataBO convertToObjectBO(float pixelDensity) {

        CMSDataBO cmsDataBO = new CMSDataBO();

        /**
         * We are going to support both situations, [DATA.widgets] and [DATA.content.widgets]
         *
         * In the case that the data tag comes with the widgets instead of traditionally come with a content widget.
         * We are going to convert that widgets into a new segment element like if it comes from the CMS.
         */

        // We check the widgets destination to know where they are coming from
        if (CollectionUtils.isNotEmpty(mWidgets)) {
            // If they are coming from the [DATA.widgets] tag root we create a new segment
            CMSLayoutDTO layoutDTO = new CMSLayoutDTO();
            // The widgets are copied into the new layout, which takes only the animation name from
            // the received layout. The root slices go with this segment.
            layoutDTO.setChildren(new ArrayList<>(mWidgets));
            if (mLayout != null) {
                layoutDTO.setAnimationName(mLayout.getAnimationName());
            }
            addWidgetsToNewSegment(layoutDTO, mSlices);
        }

        if (mLayout != null && CollectionUtils.isNotEmpty(mLayout.getChildren())) {
            // A root layout with children gets its own segment without slices. A payload with both
            // root widgets and layout children therefore yields two added segments.
            addWidgetsToNewSegment(mLayout, null);
        }

        // When there are no received segments and none were added, the result's segments are left
        // unset.
        if (CollectionUtils.isNotEmpty(mSegments)) {

            ArrayList<CMSSegmentBO> segmentBOList = new ArrayList<>();

            List<CMSSegmentDTO> segments = this.mSegments;
            if (segments != null) {
                int segmentsSize = segments.size();
                for (int i = 0; i < segmentsSize; i++) {
                    segmentBOList.add(this.mSegments.get(i).convertToBO(pixelDensity));
                }
            }

            cmsDataBO.setSegments(segmentBOList);
        }

        return cmsDataBO;
    }

    /**
     * Appends to this object's own segment list, creating it if null, so added segments follow any
     * received ones.
     */
    private void addWidgetsToNewSegment(CMSLayoutDTO layoutDTO, List<CMSSliceDTO> slices) {
        CMSSegmentDTO cmsSegmentDTO = new CMSSegmentDTO();
        CMSContentDTO cmsContentDTO = new CMSContentDTO();
        cmsContentDTO.setLayout(layoutDTO);
        cmsContentDTO.setSlices(slices);
        cmsSegmentDTO.setContent(cmsContentDTO);

        if (mSegments == null) {
            mSegments = new ArrayList<>();
        }
        mSegments.add(cmsSegmentDTO);
    }

}
