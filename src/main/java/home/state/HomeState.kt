/*
 * Holds a list of sport-activity options as an immutable data class. By default the list has ten
 * fixed entries, and each entry pairs a SportActivityTypes value with an optional drawable
 * resource and a string resource. Callers get this list with the plain constructor, or can supply
 * their own list through the constructor or copy(homeList = ...).
 */
package home.state

import es.braratra.android.project.data.model.appconfig.SportActivityTypes

import home.model.HomeOptions

/**
 * The list order is the order of the entries below. The first entry uses
 * SportActivityTypes.Unknown with a null resourceImage, so any code that reads resourceImage must
 * handle null. Each entry creates a new SportActivityTypes instance, so two HomeState values built
 * with the default hold separate type objects.
 */
data class HomeState(
    val homeList: List<HomeOptions> = listOf(
        HomeOptions(
            type = SportActivityTypes.Unknown(),
            resourceImage = null,
            strResource = com.inditex.oyshotwu.R.string.train
        ),
        HomeOptions(
            type = SportActivityTypes.Fitness(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_fitness,
            strResource = com.inditex.oyshotwu.R.string.fitness
        ),
        HomeOptions(
            type = SportActivityTypes.Running(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_running,
            strResource = com.inditex.oyshotwu.R.string.running
        ),
        HomeOptions(
            type = SportActivityTypes.Yoga(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_yoga,
            strResource = com.inditex.oyshotwu.R.string.yoga
        ),
        HomeOptions(
            type = SportActivityTypes.Walking(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_walking,
            strResource = com.inditex.oyshotwu.R.string.walk
        ),
        HomeOptions(
            type = SportActivityTypes.Dance(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_dance,
            strResource = com.inditex.oyshotwu.R.string.dance
        ),
        HomeOptions(
            type = SportActivityTypes.Pilates(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_pilates,
            strResource = com.inditex.oyshotwu.R.string.pilates
        ),
        HomeOptions(
            type = SportActivityTypes.Barre(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_barre,
            strResource = com.inditex.oyshotwu.R.string.barre
        ),
        HomeOptions(
            type = SportActivityTypes.CycloInDoor(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_ciclo,
            strResource = com.inditex.oyshotwu.R.string.cycloindoor
        ),
        HomeOptions(
            type = SportActivityTypes.KickBoxing(),
            resourceImage = com.inditex.oyshotwu.R.drawable.ic_home_boxing,
            strResource = com.inditex.oyshotwu.R.string.kickboxing
        )
    )
)
