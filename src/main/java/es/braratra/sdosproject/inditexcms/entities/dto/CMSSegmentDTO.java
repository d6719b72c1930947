/*
 * Pairs a criteria object and a content object read from JSON with an id that is not read from the
 * JSON. convertToBO turns both into a CMSSegmentBO. setId has to be called before convertToBO for
 * the content conversion to receive a non-null id, because that id is passed into it along with
 * the density.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSContentBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCriteriaBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSegmentBO;

public class CMSSegmentDTO {

	//-- API attributes

    @SerializedName("criteria")
    private CMSCriteriaDTO mCriteria;
    @SerializedName("content")
    private CMSContentDTO mContent;
    
    //-- DTO attributes
    
    private String id; // Not read from the JSON, set through setId

	//-- BO Converter

    public CMSSegmentBO convertToBO(float pDensity) {
        CMSSegmentBO segmentBO = new CMSSegmentBO();

        // Absent criteria or content are replaced by empty BOs rather than passed on as null.
        segmentBO.setCriteria(mCriteria == null ? new CMSCriteriaBO() : mCriteria.convertToBO());
        segmentBO.setContent(mContent == null ? new CMSContentBO() : mContent.convertToBO(id, pDensity));

        return segmentBO;
    }

	//-- Getters & setters

    public CMSContentDTO getContent() {
        return mContent;
    }

    public CMSCriteriaDTO getCriteria() {
        return mCriteria;
    }

    public String getId() {
        return id;
    }

    public void setContent(CMSContentDTO pContent) {
        mContent = pContent;
    }

    public void setCriteria(CMSCriteriaDTO pCriteria) {
        mCriteria = pCriteria;
    }

    public void setId(String pId) {
        id = pId;
    }

}
