package androidx.compose.foundation.gestures;

/** The wear graph's framework module (dispatchers, repositories, sensors). It carries no state. */
public final class c_2 {
}
