package app.html

import logging.Logger
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import org.jsoup.select.Selector
import java.util.Collections

/**
 * Shared HTML parsing utilities.
 */
object HtmlUtils {

    /**
     * Walks a JSoup element tree and collects formatting values into [fonts].
     *
     * The [fonts] map is keyed by the text of each element; its values accumulate
     * the tag name (for `u`, `strong` and `p`) and the string form of the attribute list.
     * An element without text or formatting is skipped in favour of its first child.
     */
    @JvmStatic
    fun collectTagsInto(element: Element, fonts: LinkedHashMap<String, List<String>>) {
        val txt = element.text()
        val classes = element.attributes().asList()
        val children = Collections.unmodifiableList(element.childNodes())
        val isKnownTag = listOf("u", "strong", "p").any { it == element.tagName() }
        val isGenericTag = (classes.isNotEmpty() || isKnownTag) && txt.isNotEmpty()

        if (isGenericTag) {
            // An entry is created only for an element with exactly one child or a `p`; the steps
            // below append only when an entry already exists.
            if (fonts[txt] == null && ((children.size == 1) || element.tagName() == "p")) {
                fonts[txt] = listOf()
            }
            // The tag is appended before the class string, so a `strong` with classes yields
            // [strong, classes].
            if (fonts[txt] != null && isKnownTag) {
                val eTag = element.tagName()
                val current = fonts[txt] ?: emptyList<String>()
                val mutable = current.toMutableList()
                mutable.add(eTag)
                fonts[txt] = mutable.toList()
            }
            if (fonts[txt] != null && classes.isNotEmpty()) {
                val eClass = classes.toString()
                val current = fonts[txt] ?: emptyList<String>()
                val mutable = current.toMutableList()
                mutable.add(eClass)
                fonts[txt] = mutable.toList()
            }
        } else if (children.isNotEmpty() && children[0] is Element) {
            collectTagsInto(children[0] as Element, fonts)
        }
    }

    /**
     * Parses an HTML string into a flat [Elements] set containing every element
     * in the `<body>`, or returns `null` if parsing fails.
     *
     * Exceptions are caught and logged internally.
     */
    @JvmStatic
    fun selectBodyElements(html: String): Elements? = runCatching {
        // A null parse result returns null, the same as a failure.
        val doc = Jsoup.parse(html) ?: return@runCatching null
        // "body *" matches every descendant of body but not body itself.
        Selector.select("body *", doc)
    }.getOrElse { e ->
        Logger.log(e)
        null
    }

    /**
     * Takes the part of [rawValue] after the first occurrence of [prefix], then removes
     * common formatting characters (dashes, semicolons, quotes, colons, closing brackets)
     * and trims whitespace.
     * Returns `null` if the value does not contain [prefix].
     */
    @JvmStatic
    fun extractSuffix(rawValue: String, prefix: String): String? {
        if (!rawValue.contains(prefix)) return null
        // Only text after the first match is kept. Example: ("id: \"abc-1\";", "id") gives "abc1".
        return rawValue
            .substring(rawValue.indexOf(prefix) + prefix.length, rawValue.length)
            .replace("-", "")
            .replace(";", "")
            .replace("\"", "")
            .replace("]", "")
            .replace(":", "")
            .trim()
    }
}
