/*
 * Holds a Float inside a chain of snapshot records. Reads resolve the record through SnapshotKt.s.
 * Writes obtain a writable record while holding the SnapshotKt.c lock, then call SnapshotKt.m once
 * the lock is released. o decides how two conflicting writes merge.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.runtime.snapshots.f_2
import androidx.compose.runtime.snapshots.m_2
import androidx.compose.runtime.snapshots.y_2
import androidx.compose.runtime.snapshots.z_2

public open class f2_2 : y_2(), x0_2, m_2<Float> {
    @JvmField
    public var b: a_2? = null

    public override fun b(): Float = SnapshotKt.s<a_2>(b, this).c

    @Suppress("UNCHECKED_CAST")
    public override fun c(): j2_2<Float> = w2_2.a as j2_2<Float>

    public override fun f(value: z_2) {
        b = value as a_2
    }

    public override fun k(value: Float) {
        val oldRecord = SnapshotKt.i<a_2>(b)

        // Writing the value already stored does nothing: no record is created and SnapshotKt.m is
        // not called.
        if (oldRecord.c != value) {
            val currentRecord = b
            val snapshot: f_2
            synchronized(SnapshotKt.c) {
                snapshot = SnapshotKt.j()

                SnapshotKt.n<a_2>(currentRecord, this, snapshot, oldRecord).c = value
            }
            // Runs after the synchronized block, so the lock is not held during this call.
            SnapshotKt.m(snapshot, this)
        }
    }

    public override fun n(): z_2? = b

    public override fun o(
        previous: z_2,
        current: z_2,
        applied: z_2,
    ): z_2? = if ((current as a_2).c == (applied as a_2).c) current else null

    public override fun toString(): String = "MutableFloatState(value=" + SnapshotKt.i<a_2>(b).c + ")@" + hashCode()

    /**
     * a copies the value from another record of this type, and b creates a fresh record holding
     * the same value.
     */
    public class a_2(@JvmField public var c: Float) : z_2() {
        public override fun a(value: z_2) {
            this.c = (value as a_2).c
        }

        public override fun b(): z_2 = a_2(c)
    }
}
