/*
 * Pairs one CMSContentBO with one CMSCriteriaBO in mutable fields; both stay null until set, and
 * no accessor checks or copies them.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSSegmentBO {

    private CMSContentBO mContent;

    private CMSCriteriaBO mCriteria;

    public CMSContentBO getContent() {
        return mContent;
    }

    public CMSCriteriaBO getCriteria() {
        return mCriteria;
    }

    public void setContent(CMSContentBO content) {
        mContent = content;
    }

    public void setCriteria(CMSCriteriaBO criteria) {
        mCriteria = criteria;
    }

}
