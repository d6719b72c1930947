/*
 * Implements the running-state actions by calling WearRepository.sendMessage once per action and
 * converting the result with asFlow(). The action's key goes in the first argument and an empty
 * string in the second, unlike VideoControllerUseCaseImpl, which sends a shared path first and the
 * command key second. None of the methods use the continuation, so each returns the Flow itself at
 * once instead of suspending.
 */
package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import wear.sync.WearRepository;

/**
 * Each action sends its own fixed wear_key_* key with an empty payload and returns asFlow() of the
 * result. Changing a key string changes the message that is sent.
 */
public final class WearRunningStateUseCaseImpl implements WearRunningStateUseCase {
    /**
     * Sole state of the class, set once in the constructor and shared by all four actions.
     */
    public final WearRepository repository;

    public WearRunningStateUseCaseImpl(WearRepository repository) {
        this.repository = repository;
    }

    @Override // es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
    public final Object finishSaveRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // This key differs from finishRunning's wear_key_finish_running; the two keys have to stay
        // different for the two finish actions to be told apart.
        return this.repository.sendMessage("wear_key_finish_save_running", "").asFlow();
    }

    @Override // es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
    public final Object pauseRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // Pause and resume use separate keys rather than one toggle, so the sender decides the
        // direction.
        return this.repository.sendMessage("wear_key_pause_running", "").asFlow();
    }

    @Override // es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
    public final Object resumeRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        return this.repository.sendMessage("wear_key_resume_running", "").asFlow();
    }

    @Override // es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
    public final Object finishRunning(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // Same call shape as the other three actions; only the key string changes.
        return this.repository.sendMessage("wear_key_finish_running", "").asFlow();
    }
}
