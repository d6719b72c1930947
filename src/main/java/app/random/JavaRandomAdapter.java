/*
 * Kotlin Random base whose subclasses supply a java.util.Random; nextJavaInt draws ints from it.
 */
package app.random;

import kotlin.random.Random;

public abstract class JavaRandomAdapter extends Random {
    public abstract java.util.Random getJavaRandom();

    public final int nextJavaInt() {
        return this.getJavaRandom().nextInt();
    }
}
