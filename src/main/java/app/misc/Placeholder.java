/*
 * Provider whose get reads StaticState.value and always returns null.
 */
package app.misc;

import app.inject.InstanceProvider;

public final class Placeholder implements InstanceProvider {
    @Override
    public final Object get() {
        int i = StaticState.value;
        return null;
    }
}
