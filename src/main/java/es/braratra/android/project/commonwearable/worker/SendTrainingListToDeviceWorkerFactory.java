/*
 * Dagger factory that yields a new SendTrainingListToDeviceWorker.Factory on each get() call.
 */
package es.braratra.android.project.commonwearable.worker;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonfeatures.usecases.WearLoginCheckUseCase;
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase;

public final class SendTrainingListToDeviceWorkerFactory implements Factory {
    public final Provider<WearTrainingStateUseCase> domainProvider;

    public final Provider<WearLoginCheckUseCase> useCaseProvider;

    public SendTrainingListToDeviceWorkerFactory(Provider<WearTrainingStateUseCase> domainProvider, Provider<WearLoginCheckUseCase> useCaseProvider) {
        this.domainProvider = domainProvider;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public final Object get() {
        // The providers themselves are passed rather than their get() results, so the
        // training-state and login-check use cases are resolved later, whenever that factory asks
        // for them.
        return new SendTrainingListToDeviceWorker.Factory(domainProvider, useCaseProvider);
    }
}
