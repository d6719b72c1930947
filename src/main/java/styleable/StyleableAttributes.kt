package styleable

import com.inditex.oyshotwu.R

/** The styleable arrays the media widgets read their XML attributes with. */
object StyleableAttributes {
    val MediaView: IntArray get() = R.styleable.MediaView
}
