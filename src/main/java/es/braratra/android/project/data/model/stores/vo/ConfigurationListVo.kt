/*
 * Wraps a list of ConfigurationBo entries in one immutable data-class value.
 */
package es.braratra.android.project.data.model.stores.vo

import es.braratra.android.project.data.model.stores.ConfigurationBo

data class ConfigurationListVo (
    val configurations: List<ConfigurationBo>,
)
