package androidx.compose.foundation;

/** The wear graph's session module (the session store). It carries no state. */
public final class d0_2 {
    public d0_2(int unused) {
    }
}
