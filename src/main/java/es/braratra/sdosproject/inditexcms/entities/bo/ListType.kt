package es.braratra.sdosproject.inditexcms.entities.bo

/** The list widget's "listType", read upper-cased. */
enum class ListType {
    ORDERED,
    UNORDERED
}
