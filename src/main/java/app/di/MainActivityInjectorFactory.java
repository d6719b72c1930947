/*
 * Creates injectors for MainActivity instances, each bound to the component this factory holds.
 */
package app.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import es.braratra.android.project.wearable.ui.activity.MainActivity;

public final class MainActivityInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent component;

    public MainActivityInjectorFactory(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // The cast rejects any other type with ClassCastException, and requireNonNull rejects
        // null, before an injector is built.
        Objects.requireNonNull((MainActivity) instance);
        return new MainActivityInjector(this.component);
    }
}
