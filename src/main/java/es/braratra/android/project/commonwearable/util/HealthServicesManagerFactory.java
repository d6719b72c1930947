/*
 * Dagger factory whose get() asks the HealthServicesClient provider for a client on each call and
 * wraps it in a fresh HealthServicesManager, so no instance is cached here.
 */
package es.braratra.android.project.commonwearable.util;

import androidx.health.services.client.HealthServicesClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HealthServicesManagerFactory implements Factory {
    public final Provider<HealthServicesClient> managerProvider;

    public HealthServicesManagerFactory(Provider<HealthServicesClient> managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        return new HealthServicesManager(managerProvider.get());
    }
}
