/*
 * Text view that shows a localised string from its layout attributes and restyles every text it
 * receives. setText asks HtmlUtils for body elements. With none, the text only goes through
 * ViewTextHelper.transformText. Otherwise the elements' text pieces and CSS entries are gathered
 * into an ordered map, a plain string is rebuilt from the pieces, and colour, size, font,
 * underline and bold spans are laid over it before the same transform. setText is final, so
 * subclasses keep this path, and the text assigned in init passes through it too.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import app.html.HtmlUtils
import androidx.appcompat.widget.AppCompatTextView
import org.jsoup.nodes.Element
import viewtext.ViewTextHelper

open class IndiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {

    /**
     * The resolved string, when LocalizableManager finds one, is assigned first, so ViewTextHelper
     * applies the remaining attributes after the localised text is in place.
     */
    init {
        val stringKey = LocalizableManager(context).resolveTextAttribute(attrs)
        stringKey?.let { text = it}
        attrs?.let{ ViewTextHelper.applyAttributes(this, it) }
    }

    final override fun setText(text: CharSequence?, type: BufferType?) {
        val htmlTags = text
            ?.toString()
            ?.let { HtmlUtils.selectBodyElements(it) }

        // A null text gives a null htmlTags and so also takes the plain path.
        val processed: CharSequence? = if (htmlTags.isNullOrEmpty()) {
            // no HTML-like block found; process the full string normally
            ViewTextHelper.transformText(this@IndiTextView, text)
        } else {
            // HTML-like block found; rebuild the text from its tagged parts and style them
            val htmlText = text?.toString()
            var spannable: SpannableStringBuilder? = null
            val ctx = context

            val selectedElements = htmlText?.let { HtmlUtils.selectBodyElements(it) }

            selectedElements?.let {
                // Keys are the text pieces to style and values are their CSS entries. A
                // LinkedHashMap keeps keys in insertion order, and a key put twice keeps its first
                // position but takes the later value.
                val cssList = linkedMapOf<String, List<String>>()
                it.forEach { element ->
                    HtmlUtils.collectTagsInto(element as Element, cssList)
                }
                var spannableText = StringBuilder()
                // Accepted keys are each appended after one space, so the rebuilt text starts with
                // a space: keys "Hi" and "there" give " Hi there". append returns the same
                // StringBuilder, so the reassignment keeps a single builder.
                cssList.entries.onEachIndexed { index, entry ->
                    if (entry.value.contains("")) {
                        spannableText = if (index != 0 && index < (cssList.entries.size - 1)) {
                            spannableText.append(" ${entry.key}").append("")
                        } else {
                            spannableText.append(" ${entry.key}")
                        }
                    }
                }

                val builder = SpannableStringBuilder(spannableText.toString())
                spannable = builder
                // Each key is styled at its first occurrence in the rebuilt text, with an
                // exclusive end. In " Hi there", "there" gives start 4 and end 9. Every span is
                // set with flags 0, and one key can collect several spans from its entries.
                cssList.entries.forEach { entry ->
                    if (spannableText.toString().contains(entry.key)) {
                        val start = spannableText.toString().indexOf(entry.key)
                        val end = start + entry.key.length

                        entry.value.forEach { rawCss ->
                            when {
                                // Branches are tried in order and only the first match applies.
                                // Only the text between the first "rgb(" and the first ")" is
                                // read, and it must split into exactly three comma parts. A part
                                // that fails to parse becomes 0, so "color: rgb(255, x, 10)" gives
                                // Color.rgb(255, 0, 10), while "rgb(1,2)" adds no span.
                                rawCss.contains("color: rgb(") -> {
                                    val colorRgb = rawCss
                                        .takeIf {
                                            rawCss.contains("(") &&
                                                    rawCss.contains("rgb(")
                                        }
                                        ?.let {
                                            val endIndex = rawCss.indexOf(")")
                                            val startIndex = rawCss.indexOf("rgb(") + 4
                                            if (endIndex != -1 && startIndex != -1) {
                                                val rgb = rawCss.substring(startIndex, endIndex)
                                                rgb.split(",")
                                                    .takeIf { r -> r.size == 3 }
                                                    ?.let { parts ->
                                                        val red = parts[0].trim().toIntOrNull() ?: 0
                                                        val green = parts[1].trim().toIntOrNull() ?: 0
                                                        val blue = parts[2].trim().toIntOrNull() ?: 0
                                                        Color.rgb(red, green, blue)
                                                    }
                                            } else {
                                                0
                                            }
                                        }
                                    colorRgb?.let { color ->
                                        val colorSpan = ForegroundColorSpan(
                                            color
                                        )
                                        builder.setSpan(
                                            colorSpan,
                                            start,
                                            end,
                                            0
                                        )
                                    }
                                }

                                // Named sizes map to sp dimension resources, which
                                // getDimensionPixelSize turns into whole pixels; "small", for
                                // example, reads R.dimen.sp13. Any other value must parse as an
                                // integer, which the single-argument AbsoluteSizeSpan takes as
                                // pixels, so "14" becomes 14 px. A value that does not parse adds
                                // no span.
                                rawCss.contains("font-size") -> {
                                    val sizeRaw = HtmlUtils.extractSuffix(rawCss, "font-size")
                                    val sizeValue = sizeRaw?.let { size ->
                                        when (size) {
                                            "normal" -> ctx.resources.getDimensionPixelSize(R.dimen.sp16)
                                            "small" -> ctx.resources.getDimensionPixelSize(R.dimen.sp13)
                                            "tiny" -> ctx.resources.getDimensionPixelSize(R.dimen.sp9)
                                            "huge" -> ctx.resources.getDimensionPixelSize(R.dimen.sp22)
                                            "big" -> ctx.resources.getDimensionPixelSize(R.dimen.sp19)
                                            else -> {
                                                size
                                                    .takeIf { it.contains("") }
                                                    ?.removeSuffix("")
                                                    ?.toIntOrNull()
                                                    ?: size.toIntOrNull()
                                            }
                                        }
                                    }

                                    sizeValue?.let {
                                        builder.setSpan(
                                            AbsoluteSizeSpan(it),
                                            start,
                                            end,
                                            0
                                        )
                                    }
                                }

                                // The family is looked up by name with NORMAL style. The resulting
                                // Typeface is applied through this package's TypefaceSpan, not the
                                // platform class of the same name.
                                rawCss.contains("font-family:") -> {
                                    val familyRaw =
                                        HtmlUtils.extractSuffix(
                                            rawCss,
                                            "font-family:"
                                        )
                                    val fontFamilyPatch = familyRaw
                                        ?.takeIf { it.contains("") }
                                        ?: familyRaw?.plus("")

                                    fontFamilyPatch?.let {
                                        Typeface.create(it, Typeface.NORMAL)?.let { tf ->
                                            builder.setSpan(
                                                TypefaceSpan(tf),
                                                start,
                                                end,
                                                0
                                            )
                                        }
                                    }
                                }

                                rawCss == "" -> {
                                    builder.setSpan(
                                        UnderlineSpan(),
                                        start,
                                        end,
                                        0
                                    )
                                }

                                // An entry equal to "strong" makes the range bold. Entries that
                                // match no branch add nothing.
                                rawCss == "strong" -> {
                                    builder.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        start,
                                        end,
                                        0
                                    )
                                }

                            }
                        }
                    }
                }

            }
            // The styled builder goes through the same transform as plain text, so both paths end
            // in one super.setText call with the caller's buffer type.
            ViewTextHelper.transformText(this@IndiTextView, spannable)
        }
        super.setText(processed, type)
    }



}
