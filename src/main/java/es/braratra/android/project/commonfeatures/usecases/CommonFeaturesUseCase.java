package es.braratra.android.project.commonfeatures.usecases;

/**
 * Marker interface with no methods, so implementing it adds no obligations.
 */
public interface CommonFeaturesUseCase {}
