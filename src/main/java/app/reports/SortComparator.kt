package app.reports

import java.io.File

/**
 * Mode 0 orders report entries by time, newest first, with entries without a time first.
 * Any other mode orders files by name in descending order.
 */
class SortComparator(val mode: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        when (mode) {
            0 -> {
                val aRep = a as ReportEntry
                val bRep = b as ReportEntry
                // An entry without a time sorts first whenever it is a, even if b also lacks one.
                val aTime = aRep.time ?: return -1
                val bTime = bRep.time
                // When only b lacks a time, 1 puts b before a; otherwise later times come first.
                return bTime?.compareTo(aTime) ?: 1
            }
            else -> {
                val aFile = a as File
                val bFile = b as File
                return bFile.getName().compareTo(aFile.getName())
            }
        }
    }
}
