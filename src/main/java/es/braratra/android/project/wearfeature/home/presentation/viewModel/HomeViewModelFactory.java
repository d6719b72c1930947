package es.braratra.android.project.wearfeature.home.presentation.viewModel;

import es.braratra.android.project.commonwearable.domain.UserLoggedInFlowUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;

import domainfactory.UserLoggedInFlowUseCaseFactory;

import oe.b_2;
import oe.d_2;

/**
 * Builds a new HomeViewModel on every get(), resolving both providers again each time.
 */
public final class HomeViewModelFactory implements b_2 {
    public final qg.a_2<UserLoggedInFlowUseCase> userLoggedInFlowUseCaseProvider;
    public final qg.a_2<CoroutineDispatchers> dispatchersProvider;

    public HomeViewModelFactory(d_2 dispatchersProvider, UserLoggedInFlowUseCaseFactory userLoggedInFlowUseCaseProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.userLoggedInFlowUseCaseProvider = userLoggedInFlowUseCaseProvider;
    }

    @Override
    public final Object get() {
        // Dispatchers come first, matching HomeViewModel's constructor.
        return new HomeViewModel(this.dispatchersProvider.get(), this.userLoggedInFlowUseCaseProvider.get());
    }
}
