/*
 * Injects a MessageWearableService by giving it a CoroutineDispatchers bundle made of the main,
 * default and IO dispatchers.
 */
package app.di;

import java.util.Objects;

import dagger.android.AndroidInjector;

import es.braratra.android.project.data.repository.util.CoroutineDispatchers;
import es.braratra.android.project.wearable.service.MessageWearableService;

import kotlinx.coroutines.Dispatchers;

public final class MessageServiceInjector implements AndroidInjector {
    public final AppComponent component;

    public MessageServiceInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        MessageWearableService service = (MessageWearableService) instance;
        // Throws NullPointerException if the component was built without a framework module; the
        // dispatchers set below come straight from Dispatchers.
        Objects.requireNonNull(this.component.frameworkModule);
        service.dispatchers = new CoroutineDispatchers(Dispatchers.getMain(), Dispatchers.getDefault(), Dispatchers.getIO());
    }
}
