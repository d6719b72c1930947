/*
 * On each get, supplies a new MainActivityInjectorFactory built on the component's self reference,
 * which is the same component.
 */
package app.di;

import app.inject.DependencyProvider;

public final class MainActivityInjectorProvider implements DependencyProvider<Object> {
    public final AppComponent component;

    public MainActivityInjectorProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        return new MainActivityInjectorFactory(this.component.self);
    }
}
