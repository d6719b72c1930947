package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pager adapter of a screen's tabs: one page per item, made by [createPage] from the item's position. */
class TabsAdapter(
    fragment: Fragment,
    val items: List<*>,
    private val createPage: (Int) -> Fragment,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = createPage(position)
}
