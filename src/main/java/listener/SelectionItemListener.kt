package listener

import es.braratra.android.project.sportclasses.vo.ContentItemVo

/** Hears the item tapped in a selection list (in multiple mode, with its new selected state). */
interface SelectionItemListener {
    fun onItemSelected(item: ContentItemVo)
}
