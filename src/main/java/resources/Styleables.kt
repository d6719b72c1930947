package resources

import com.inditex.oyshotwu.R

/** The styleable arrays the custom widgets read their XML attributes with. */
object Styleables {
    val expandableText: IntArray get() = R.styleable.CustomExpandableText
}
