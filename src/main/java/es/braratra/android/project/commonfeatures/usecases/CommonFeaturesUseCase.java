/*
 * execute follows the Kotlin suspend convention: it takes a Continuation and returns Object,
 * either the Resource list or the coroutine suspension marker.
 */
package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo;
import es.braratra.android.project.data.repository.util.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;

/** The classes downloaded to the device. */
public interface CommonFeaturesUseCase {
    Object execute(Continuation<? super Resource<List<ClassDownloadedBo>>> continuation);
}
