package es.braratra.android.project.commonfeatures.helpers;

/**
 * Empty final class with no members and no declared constructor.
 */
public final class CommonFeaturesHelpers {}
