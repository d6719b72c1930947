package es.braratra.android.project.commonwearable.util;

import m2.c_2;

import oe.b_2;
import oe.d_2;

import qg.a_2;

public final class HealthServicesManagerFactory implements b_2 {
    public final a_2<c_2> managerProvider;

    public HealthServicesManagerFactory(d_2 managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        // Builds a new HealthServicesManager on every call from the provider's current value, so
        // nothing is cached here.
        return new HealthServicesManager(managerProvider.get());
    }
}
