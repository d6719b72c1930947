/*
 * Turns each playback command into one WearRepository.sendMessage call, with a fixed
 * wear_key_music_controller_* key as the first argument and an empty string as the second, and
 * returns asFlow() of the result. The continuation is never used, so the Flow comes back without
 * suspending. The repository, set once in the constructor, is the only state.
 */
package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import wear.sync.WearRepository;

public final class MusicControllerUseCaseImpl implements MusicControllerUseCase {
    public final WearRepository repository;

    public MusicControllerUseCaseImpl(WearRepository repository) {
        this.repository = repository;
    }

    @Override // es.braratra.android.project.commonwearable.domain.MusicControllerUseCase
    public final Object skipPrevious(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // Each command differs only in this key string, so changing it changes which command is
        // sent.
        return this.repository.sendMessage("wear_key_music_controller_skip_previous", "").asFlow();
    }

    @Override // es.braratra.android.project.commonwearable.domain.MusicControllerUseCase
    public final Object playAndPause(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // One key covers both play and pause; whether playback starts or stops is not decided
        // here.
        return this.repository.sendMessage("wear_key_music_controller_play_and_pause", "").asFlow();
    }

    @Override // es.braratra.android.project.commonwearable.domain.MusicControllerUseCase
    public final Object skipNext(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        return this.repository.sendMessage("wear_key_music_controller_skip_next", "").asFlow();
    }
}
