/*
 * Holds one shared SimpleDensity constant built with both values 1.0.
 */
package drawscope;

import unit.SimpleDensity;

public final class DrawDefaults {
    public static final SimpleDensity UnitSize = new SimpleDensity(1.0f, 1.0f);
}
