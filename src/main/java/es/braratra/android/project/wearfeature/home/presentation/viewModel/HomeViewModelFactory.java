/*
 * Creates HomeViewModel instances for Dagger from two providers, the coroutine dispatchers and the
 * logged-in user flow use case. Both are resolved on each get call, so every call yields a new
 * view model.
 */
package es.braratra.android.project.wearfeature.home.presentation.viewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import es.braratra.android.project.commonwearable.domain.UserLoggedInFlowUseCase;
import es.braratra.android.project.data.repository.util.CoroutineDispatchers;



public final class HomeViewModelFactory implements Factory {
    public final Provider<UserLoggedInFlowUseCase> userLoggedInFlowUseCaseProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;

    public HomeViewModelFactory(Provider<CoroutineDispatchers> dispatchersProvider, Provider<UserLoggedInFlowUseCase> userLoggedInFlowUseCaseProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.userLoggedInFlowUseCaseProvider = userLoggedInFlowUseCaseProvider;
    }

    /**
     * Dispatchers come first, matching the view model constructor.
     */
    @Override
    public final Object get() {
        return new HomeViewModel(this.dispatchersProvider.get(), this.userLoggedInFlowUseCaseProvider.get());
    }
}
