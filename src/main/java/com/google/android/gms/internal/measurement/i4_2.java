package com.google.android.gms.internal.measurement;

/** The wear graph's use-case module (local sport tracks). It carries no state. */
public final class i4_2 {
}
