package es.braratra.android.project.commonfeatures.usecases;

import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo;
import es.braratra.android.project.data.repository.util.Resource;

import java.util.List;

/** The classes downloaded to the device. */
public interface CommonFeaturesUseCase {
    Resource<List<ClassDownloadedBo>> execute();
}
