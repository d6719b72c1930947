/*
 * Holds an attachment's optional fields, all null by default; only name is public, and toString
 * prints id, name and path.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSAttachmentBO(
        private val id: String? = null,
        private val timestamp: String? = null,
        public val name: String? = null,
        private val path: String? = null,
        private val type: String? = null,
        private val codes: String? = null) {

    override fun toString(): String {
        return "$id - $name $path"
    }
}
