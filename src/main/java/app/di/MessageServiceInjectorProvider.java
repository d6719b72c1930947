/*
 * On each get, supplies a new MessageServiceInjectorFactory built on the component's self
 * reference, which is the same component.
 */
package app.di;

import app.inject.DependencyProvider;

public final class MessageServiceInjectorProvider implements DependencyProvider<Object> {
    public final AppComponent component;

    public MessageServiceInjectorProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        return new MessageServiceInjectorFactory(this.component.self);
    }
}
