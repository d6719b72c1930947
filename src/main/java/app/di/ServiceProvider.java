/*
 * Produces a new ExerciseServiceConnection on every get call, after checking that an app module
 * was supplied; a null module throws NullPointerException instead.
 */
package app.di;

import java.util.Objects;

import app.inject.DependencyFactory;

import es.braratra.android.project.wearable.service.ExerciseServiceConnection;

public final class ServiceProvider implements DependencyFactory {
    public final AppModule appModule;

    public ServiceProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new ExerciseServiceConnection();
    }
}
