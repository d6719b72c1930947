package es.braratra.sdosproject.inditexcms.repository

/**
 * Receives the result of CMSBaseRepository.requestCMSData: the raw CMS JSON, or an error, for the
 * cache key it was asked for.
 */
interface RequestCmsDataListener {
    fun onGetCmsData(jsonCmsData: String, cacheKey: String)

    fun onErrorGettingCmsData(cacheKey: String, errorMessage: String)
}
