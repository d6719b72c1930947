/*
 * Lists where a sport track comes from as Serializable singletons, each with a fixed string code.
 */
package es.braratra.android.project.data.model.appconfig

import java.io.Serializable

sealed class SportTrackOrigin(val code: String) : Serializable {

    /**
     * As a data object, each origin stays a single instance even after deserialization, and it
     * gets equals and toString.
     */
    data object Watch : SportTrackOrigin("watch") {
        private const val serialVersionUID: Long = 1
    }

    data object Mobile : SportTrackOrigin("mobile") {
        private const val serialVersionUID: Long = 1
    }

    data object Tablet : SportTrackOrigin("tablet") {
        private const val serialVersionUID: Long = 1
    }

    data object Unknown : SportTrackOrigin("unknown") {
        private const val serialVersionUID: Long = 1
    }

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
