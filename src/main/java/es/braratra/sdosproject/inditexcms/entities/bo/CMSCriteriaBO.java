/*
 * Holds country, language and date lists that together form a criteria set, each stored and
 * returned by reference.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import es.braratra.sdosproject.inditexcms.util.CollectionUtils;

import java.util.List;

public class CMSCriteriaBO {

    private List<String> countries;

    private List<CMSDateBO> mDates;

    private List<String> languages;

    /**
     * True only when CollectionUtils.isEmpty holds for all three lists; a single entry in dates,
     * countries or languages makes the criteria non-empty.
     */
    public boolean isEmptyCriteria() {
        return CollectionUtils.isEmpty(mDates) &&
                CollectionUtils.isEmpty(countries) &&
                CollectionUtils.isEmpty(languages);
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<CMSDateBO> getDates() {
        return mDates;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setCountries(List<String> pCountries) {
        countries = pCountries;
    }

    public void setDates(List<CMSDateBO> pDates) {
        mDates = pDates;
    }

    public void setLanguages(List<String> pLanguages) {
        languages = pLanguages;
    }
}
