/*
 * Sends each video command through WearRepository.sendMessage on one shared path,
 * /wear_path_training_video_controls, with the command's wear_key_* string as the second argument,
 * and returns asFlow() of the result. Here the key sits in the second argument, while the music
 * and running-state use cases put their key first and leave the second empty. The continuation is
 * ignored, so nothing suspends in this class, and the repository is its only state.
 */
package es.braratra.android.project.commonwearable.domain;

import es.braratra.android.project.data.repository.util.Resource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import wear.sync.WearRepository;

public final class VideoControllerUseCaseImpl implements VideoControllerUseCase {
    public final WearRepository repository;

    public VideoControllerUseCaseImpl(WearRepository repository) {
        this.repository = repository;
    }

    @Override // es.braratra.android.project.commonwearable.domain.VideoControllerUseCase
    public final Object skipBackward(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // All four methods repeat the same path literal; if one were changed alone, that command
        // would go on a different path from the rest.
        return this.repository.sendMessage("/wear_path_training_video_controls", "wear_key_video_controller_skip_backward").asFlow();
    }

    @Override // es.braratra.android.project.commonwearable.domain.VideoControllerUseCase
    public final Object playAndPause(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // One key handles both play and pause; this class does not track which state the video is
        // in.
        return this.repository.sendMessage("/wear_path_training_video_controls", "wear_key_video_controller_play_and_pause").asFlow();
    }

    @Override // es.braratra.android.project.commonwearable.domain.VideoControllerUseCase
    public final Object skipForward(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        return this.repository.sendMessage("/wear_path_training_video_controls", "wear_key_video_controller_skip_forward").asFlow();
    }

    @Override // es.braratra.android.project.commonwearable.domain.VideoControllerUseCase
    public final Object stopTraining(Continuation<? super Flow<? extends Resource<Boolean>>> continuation) {
        // This key lacks the video_controller segment the other three carry, yet it travels on the
        // same video-controls path.
        return this.repository.sendMessage("/wear_path_training_video_controls", "wear_key_stop_training").asFlow();
    }
}
