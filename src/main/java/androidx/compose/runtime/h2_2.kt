/*
 * Holds a Long in snapshot records. Reads go through SnapshotKt.s, changed writes go through
 * SnapshotKt.n under the SnapshotKt.c lock, and concurrent writes merge only when they agree.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.runtime.snapshots.f_2
import androidx.compose.runtime.snapshots.m_2
import androidx.compose.runtime.snapshots.y_2
import androidx.compose.runtime.snapshots.z_2

public open class h2_2 : y_2(), z0_2, m_2<Long> {
    @JvmField
    public var b: a_2? = null

    public override fun a(): Long = SnapshotKt.s<a_2>(b, this).c

    @Suppress("UNCHECKED_CAST")
    public override fun c(): j2_2<Long> = w2_2.a as j2_2<Long>

    public override fun f(value: z_2) {
        b = value as a_2
    }

    public override fun n(): z_2? = b

    public override fun o(
        previous: z_2,
        current: z_2,
        applied: z_2,
    ): z_2? = if ((current as a_2).c == (applied as a_2).c) current else null

    public override fun t(value: Long) {
        val oldRecord = SnapshotKt.i<a_2>(b)

        // Equal values skip the write, so nothing is recorded or reported to SnapshotKt.m.
        if (oldRecord.c != value) {
            val currentRecord = b
            val snapshot: f_2
            synchronized(SnapshotKt.c) {
                snapshot = SnapshotKt.j()

                SnapshotKt.n<a_2>(currentRecord, this, snapshot, oldRecord).c = value
            }
            // Called outside the synchronized block, using the snapshot captured inside it.
            SnapshotKt.m(snapshot, this)
        }
    }

    public override fun toString(): String = "MutableLongState(value=" + SnapshotKt.i<a_2>(b).c + ")@" + hashCode()

    /**
     * a copies another record's Long into this one, and b clones the record.
     */
    public class a_2(@JvmField public var c: Long) : z_2() {
        public override fun a(value: z_2) {
            this.c = (value as a_2).c
        }

        public override fun b(): z_2 = a_2(c)
    }
}
