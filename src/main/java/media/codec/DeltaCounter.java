/*
 * Holds one mutable int count that alone decides equality, hash and text, so two counters with the
 * same count are equal.
 */
package media.codec;

public final class DeltaCounter {
    public int count;

    /**
     * Delegates to the int constructor, which starts the count at zero.
     */
    public DeltaCounter() {
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) other).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "DeltaCounter(count=" + this.count + ')';
    }

    // The argument is not used; the count always starts at zero.
    public DeltaCounter(int i) {
        this.count = 0;
    }
}
