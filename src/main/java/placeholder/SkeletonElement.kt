package placeholder

/** A block of a loading skeleton: a section header or an item row. */
sealed class SkeletonElement {
	object Header : SkeletonElement()
	object Item : SkeletonElement()
}
