package privacy

/**
 * Consent state read by analytics. Minimal, with the members AnalyticsHelper reads, until the
 * consent part's OneTrustHolder (over OneTrustClient) is on main: on a merge, keep that one.
 */
object OneTrustHolder {
    interface ErrorHandler {
        fun onError(e: Throwable)
    }

    interface Client {
        val errorHandler: ErrorHandler?
        fun isCategoryEnabled(categoryId: String): Boolean
    }

    /** No consent SDK here: no category is granted. */
    val client: Client = object : Client {
        override val errorHandler: ErrorHandler? = null
        override fun isCategoryEnabled(categoryId: String) = false
    }

    var isAnalyticsCategoryEnabled = false
    var isFunctionalCategoryEnabled = false
}
