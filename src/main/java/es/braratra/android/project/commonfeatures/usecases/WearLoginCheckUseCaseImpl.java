package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import wear.sync.WearRepository;

public final class WearLoginCheckUseCaseImpl implements WearLoginCheckUseCase {
    public final WearRepository repository;

    public WearLoginCheckUseCaseImpl(WearRepository repository) {
        this.repository = repository;
    }

    @Override // es.braratra.android.project.commonfeatures.usecases.WearLoginCheckUseCase
    public final Object isLoggedIn(Continuation<? super Resource<Boolean>> continuation) {
        // The login result comes from checkConnection. The caller's continuation is handed to loadFromLocal
        // for suspension.
        return this.repository.checkConnection().loadFromLocal(continuation);
    }
}
