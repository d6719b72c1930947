/*
 * Hands the adapter a java.util.Random cast from randomHolder's value.
 */
package app.random

import java.util.Random

class RandomSource : JavaRandomAdapter() {

    val randomHolder = RandomLazy()

    override fun getJavaRandom(): Random {
        return randomHolder.get() as Random
    }
}
