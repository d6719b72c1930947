package androidx.compose.foundation.lazy;

/** The wear graph's exercise module (Health Services and the exercise use cases). It carries no state. */
public final class g_2 {
}
