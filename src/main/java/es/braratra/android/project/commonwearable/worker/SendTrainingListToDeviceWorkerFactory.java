package es.braratra.android.project.commonwearable.worker;

import app.factory.LocalRepositoryUseCaseFactory;

import es.braratra.android.project.commonfeatures.usecases.WearLoginCheckUseCase;
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase;

import oe.b_2;
import oe.d_2;

import qg.a_2;

public final class SendTrainingListToDeviceWorkerFactory implements b_2 {
    public final a_2<WearTrainingStateUseCase> domainProvider;

    public final a_2<WearLoginCheckUseCase> useCaseProvider;

    /**
     * Both arguments are stored as providers; nothing is resolved while the factory is
     * constructed.
     */
    public SendTrainingListToDeviceWorkerFactory(d_2 domainProvider, LocalRepositoryUseCaseFactory useCaseProvider) {
        this.domainProvider = domainProvider;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public final Object get() {
        // Hands over the providers themselves rather than their values, so each Factory built here
        // receives the same two provider instances.
        return new SendTrainingListToDeviceWorker.Factory(domainProvider, useCaseProvider);
    }
}
