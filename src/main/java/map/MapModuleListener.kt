package map

/** The host of a training map module (GeneralTrainingScreen's map of the last run). */
interface MapModuleListener
