/*
 * Creates injectors for ExerciseService instances, each bound to the component this factory holds.
 */
package app.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import es.braratra.android.project.wearable.service.ExerciseService;

public final class ExerciseServiceInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public ExerciseServiceInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // The cast rejects any other type with ClassCastException, and requireNonNull rejects
        // null, before an injector is built.
        Objects.requireNonNull((ExerciseService) instance);
        return new ExerciseServiceInjector(this.component);
    }
}
