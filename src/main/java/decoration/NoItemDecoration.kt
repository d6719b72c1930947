package decoration

import androidx.recyclerview.widget.RecyclerView

/** A phone's catalogue list: its rows keep the spacing of their own layout. */
class NoItemDecoration : RecyclerView.ItemDecoration()
