/*
 * Holds an Int in snapshot records, using the same read, locked-write and merge pattern as the
 * float and long variants.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.runtime.snapshots.f_2
import androidx.compose.runtime.snapshots.m_2
import androidx.compose.runtime.snapshots.y_2
import androidx.compose.runtime.snapshots.z_2

public open class g2_2 : y_2(), y0_2, m_2<Int> {
    @JvmField
    public var b: a_2? = null

    @Suppress("UNCHECKED_CAST")
    public override fun c(): j2_2<Int> = w2_2.a as j2_2<Int>

    public override fun d(): Int = SnapshotKt.s<a_2>(b, this).c

    public override fun f(value: z_2) {
        b = value as a_2
    }

    public override fun n(): z_2? = b

    public override fun o(
        previous: z_2,
        current: z_2,
        applied: z_2,
    ): z_2? = if ((current as a_2).c == (applied as a_2).c) current else null

    public override fun q(value: Int) {
        val oldRecord = SnapshotKt.i<a_2>(b)

        // Setting 3 while 3 is stored returns early, so no writable record is taken and no
        // notification is sent.
        if (oldRecord.c != value) {
            val currentRecord = b
            val snapshot: f_2
            synchronized(SnapshotKt.c) {
                snapshot = SnapshotKt.j()

                // The writable record is obtained and assigned while the SnapshotKt.c lock is
                // held, and the snapshot is kept for the notifying call after the lock.
                SnapshotKt.n<a_2>(currentRecord, this, snapshot, oldRecord).c = value
            }
            SnapshotKt.m(snapshot, this)
        }
    }

    /**
     * Text output reads the current record via SnapshotKt.i, e.g. MutableIntState(value=7)@
     * followed by the hash code.
     */
    public override fun toString(): String = "MutableIntState(value=" + SnapshotKt.i<a_2>(b).c + ")@" + hashCode()

    /**
     * a overwrites this record's value with another record's, and b returns a new record holding
     * the same Int.
     */
    public class a_2(@JvmField public var c: Int) : z_2() {
        public override fun a(value: z_2) {
            this.c = (value as a_2).c
        }

        public override fun b(): z_2 = a_2(c)
    }
}
