/*
 * On each get, supplies a new ExerciseServiceInjectorFactory built on the component's self
 * reference, which is the same component.
 */
package app.di;

import app.inject.DependencyProvider;

public final class ExerciseServiceInjectorProvider implements DependencyProvider<Object> {
    public final AppComponent component;

    public ExerciseServiceInjectorProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        return new ExerciseServiceInjectorFactory(this.component.self);
    }
}
