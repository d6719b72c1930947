/*
 * Keeps one sport catalogue and a set of selected filters, narrows the catalogue's training
 * classes, workouts, howtos and challenges to the items those filters reference, and publishes
 * each list through its own LiveData. A catalogue arrives from either obtainSportCatalog overload
 * or from setCatalogValue. Each of these ends in updateFilters, which stores the catalogue, adds
 * the filters the session selected, and runs applyFilters. toggleFilter, resetFilters and
 * updateTrainingClassFilters then change the selection or the stored catalogue, and they are
 * synchronized with updateFilters because loads run on background coroutines. The nested
 * FilterControls and FilterState hold the detail's button state and the search query.
 */
package es.braratra.android.project.sportclasses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.filter.FilterBo
import es.braratra.android.project.data.model.filter.FilterGroupBo
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.domain.GetSportCatalogUseCase
import challenge.ChallengeTarget
import kotlinx.coroutines.launch
import android.net.Uri
import collection.CollectionItem
import actions.FlashTrainActions

class FilterSportsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getSportCatalogUseCase: GetSportCatalogUseCase,
    override val session: SessionDataSource
) : BaseViewModel(), FlashTrainActions {
    /**
     * The catalogue as last given to updateFilters, before any filter narrows it; reset sets it to
     * null.
     */
    var catalog: CatalogBo? = null
        private set
    /**
     * Id of the session's first main filter, trimmed. It is set only on the first sport-type load
     * that saves a main filter, and later loads reuse it.
     */
    private var mainFilter: String? = null
    /**
     * Set to true as soon as either load starts, before any result arrives; loadSportType reads it
     * to skip reloading.
     */
    var hasFetched = false
        private set
    /**
     * The current selection. updateFilters only adds to it, toggleFilter adds or removes one
     * entry, and resetFilters empties it.
     */
    private val selectedFilters: ArrayList<FilterBo> = arrayListOf()
    /**
     * Filled with the same session-selected filters as selectedFilters, with no duplicates, and
     * emptied in resetFilters.
     */
    private val matchingFilters: ArrayList<FilterBo> = arrayListOf()
    /**
     * Results of the last applyFilters call that had a non-empty selection; an empty selection
     * leaves them as they were.
     */
    private var filteredTrainingClasses: List<VideoSummaryBo> = listOf()
    private var filteredHowtos: List<VideoSummaryBo> = listOf()
    private var filteredWorkouts: List<WorkoutSummaryBo> = listOf()
    private var filteredChallenges: List<WorkoutSummaryBo> = listOf()

    val filters = MutableLiveData<List<FilterBo>>(emptyList())
    /**
     * The list states below carry Loading while a sport-type fetch runs, then Success with either
     * the full or the filtered list.
     */
    val catalogState = MutableLiveData<Resource<CatalogBo?>>()
    val trainingClassesState = MutableLiveData<Resource<List<VideoSummaryBo>?>>()
    val workoutsState = MutableLiveData<Resource<List<WorkoutSummaryBo>?>>()
    val howtosState = MutableLiveData<Resource<List<VideoSummaryBo>?>>()
    val challengesState = MutableLiveData<Resource<List<WorkoutSummaryBo>?>>()
    val collectionsState = MutableLiveData<Event<Resource<List<CollectionItem>>>>()
    val catalogEvent = MutableLiveData<Event<Resource<CatalogBo>>>()
    val messages = MutableLiveData<String>()

    override val messageLiveData: MutableLiveData<String>
        get() = messages

    /**
     * fromTargetsList is ignored; every target is navigated to the same way.
     */
    override fun onChallengeTarget(target: ChallengeTarget, fromTargetsList: Boolean) {
        navigate(target)
    }

    /**
     * With no selection, posts the unfiltered lists and returns the catalogue unchanged. Otherwise
     * an item is kept when any selected filter lists its id. For example, filter A lists classes 1
     * and 2 and filter B lists class 3; over classes 1, 3 and 5 this keeps 1 and 3. A null
     * catalogue yields empty lists and a null result.
     */
    @Synchronized
    private fun applyFilters(
        catalog: CatalogBo?,
        selectedFilters: ArrayList<FilterBo>
    ): Resource.Success<CatalogBo?> {
        val catalogBo: CatalogBo?

        if (selectedFilters.isEmpty()) {
            trainingClassesState.postValue(Resource.Success(catalog?.trainingClasses))
            workoutsState.postValue(Resource.Success(catalog?.workouts))
            howtosState.postValue(Resource.Success(catalog?.howtos))
            challengesState.postValue(Resource.Success(catalog?.challenges))
            catalogBo = catalog
        } else {
            // Union of the ids from every selected filter; a repeated id does not change the
            // result.
            val selectedVideos = selectedFilters.flatMap { it.trainingClassIds }
            filteredTrainingClasses = catalog?.trainingClasses?.filter { it.id in selectedVideos } ?: listOf()
            trainingClassesState.postValue(Resource.Success(filteredTrainingClasses))

            val selectedWorkouts = selectedFilters.flatMap { it.workoutIds }
            filteredWorkouts = catalog?.workouts?.filter { it.id in selectedWorkouts } ?: listOf()
            workoutsState.postValue(Resource.Success(filteredWorkouts))

            val selectedHowtos = selectedFilters.flatMap { it.howtoIds }
            filteredHowtos = catalog?.howtos?.filter { it.id in selectedHowtos } ?: listOf()
            howtosState.postValue(Resource.Success(filteredHowtos))

            val selectedChallenges = selectedFilters.flatMap { it.classChallengeIds }
            filteredChallenges = catalog?.challenges?.filter { it.id in selectedChallenges } ?: listOf()
            challengesState.postValue(Resource.Success(filteredChallenges))

            // The copy keeps the catalogue's filter groups and other fields and replaces only the
            // four lists.
            catalogBo = catalog?.copy(
                trainingClasses = filteredTrainingClasses,
                workouts = filteredWorkouts,
                howtos = filteredHowtos,
                challenges = filteredChallenges
            )
        }
        return Resource.Success(catalogBo)
    }

    @Synchronized
    fun resetFilters() {
        selectedFilters.clear()
        matchingFilters.clear()
        filters.postValue(selectedFilters)
        // Posts the unfiltered lists and the catalogue itself, which may be null after reset.
        trainingClassesState.postValue(Resource.Success(catalog?.trainingClasses))
        workoutsState.postValue(Resource.Success(catalog?.workouts))
        howtosState.postValue(Resource.Success(catalog?.howtos))
        challengesState.postValue(Resource.Success(catalog?.challenges))
        catalogState.postValue(Resource.Success(catalog))
    }

    /** Selects [filter], or unselects it when selected, and posts the selection and the catalog it filters. */
    @Synchronized
    fun toggleFilter(filter: FilterBo) {
        // remove returns false when the filter is absent, so one call toggles it; membership goes
        // by FilterBo equality.
        if (!selectedFilters.remove(filter)) selectedFilters.add(filter)
        // A copy is posted, so later changes to selectedFilters do not alter the value observers
        // already hold.
        filters.postValue(ArrayList(selectedFilters))
        catalogState.postValue(applyFilters(catalog, selectedFilters))
    }

    fun obtainSportCatalog(sportType: SportType, force: Boolean, shouldSaveMainFilter: Boolean) {
        hasFetched = true
        // Runs on the default dispatcher, which is why every state is set with postValue.
        viewModelScope.launch(dispatchers.default) {
            catalogState.postValue(Resource.Loading())
            trainingClassesState.postValue(Resource.Loading())
            workoutsState.postValue(Resource.Loading())
            howtosState.postValue(Resource.Loading())
            challengesState.postValue(Resource.Loading())
            @Suppress("UNCHECKED_CAST")
            var catalogBo =
                getSportCatalogUseCase.getCatalogByType(sportType, force) as Resource<CatalogBo?>
            // A fresh fetch clears the pending flag that updateTrainingClassFilters sets.
            session.setFilterPending(false)

            if (shouldSaveMainFilter) {
                // Only on the first call: picks the main filter and clears the session's selected
                // filter ids.
                if (mainFilter.isNullOrBlank()) { //first time, apply main filter
                    mainFilter =
                        session.getMainFilters().map { it.trim() }.firstOrNull()
                    session.setSelectedFilterIds("")
                }
                // Collects every filter in any group whose id equals mainFilter. With a null
                // mainFilter none match, and applyFilters returns the catalogue unchanged.
                val mainFilters: ArrayList<FilterBo> = arrayListOf()
                catalogBo.data?.filters?.forEach {
                    mainFilters.addAll(it.filters.filter { filterBo -> filterBo.id == mainFilter })
                }

                // This also posts the narrowed lists once before updateFilters posts them again.
                val filters = applyFilters(catalogBo.data, mainFilters).data
                val newFilters = arrayListOf<FilterGroupBo>()
                // Prunes each filter to the ids still present after the main filter narrowed the
                // lists. Filters left with no ids, and the main filter itself, are dropped, and
                // groups left empty are dropped too. For example, if the main filter leaves
                // classes 1 and 2, a filter listing classes 2 and 7 keeps only 2, and one listing
                // only 7 disappears.
                filters?.filters?.forEach {
                    val newFilterList = arrayListOf<FilterBo>()
                    it.filters.forEach { filterBo ->
                        val trainingClassIds = filterBo.trainingClassIds.filter { id ->
                            filters.trainingClasses?.map { e -> e.id }?.contains(id) ?: false
                        }
                        val workoutIds = filterBo.workoutIds.filter { id ->
                            filters.workouts?.map { e -> e.id }?.contains(id) ?: false
                        }
                        val howtoIds = filterBo.howtoIds.filter { id ->
                            filters.howtos?.map { e -> e.id }?.contains(id) ?: false
                        }
                        val classChallengeIds = filterBo.classChallengeIds.filter { id ->
                            filters.challenges?.map { e -> e.id }?.contains(id) ?: false
                        }
                        val updatedFilter = filterBo.copy(
                            trainingClassIds = trainingClassIds,
                            workoutIds = workoutIds,
                            howtoIds = howtoIds,
                            classChallengeIds = classChallengeIds
                        )

                        if ((updatedFilter.trainingClassIds.isNotEmpty() || updatedFilter.howtoIds.isNotEmpty() || updatedFilter.workoutIds.isNotEmpty() || updatedFilter.classChallengeIds.isNotEmpty()) && updatedFilter.id != mainFilter) { //main filter cannot be selected
                            newFilterList.add(updatedFilter)
                        }
                    }
                    if (newFilterList.isNotEmpty()) {
                        newFilters.add(it.copy(filters = newFilterList))
                    }
                }
                // The pruned catalogue is wrapped as Success and replaces the fetched resource.
                catalogBo = Resource.Success(filters?.copy(filters = newFilters))
            }

            // Stores the result and applies any session-selected filters on top of it.
            updateFilters(catalogBo)
        }
    }

    fun obtainSportCatalog(query: String) {
        hasFetched = true
        viewModelScope.launch(dispatchers.default) {
            // A query load reports progress only through catalogEvent, not through the per-list
            // states.
            catalogEvent.postValue(Event(Resource.Loading()))
            val source = getSportCatalogUseCase.getCatalog(query)
            // The found catalog is the one the filters and the result lists work on.
            @Suppress("UNCHECKED_CAST")
            updateFilters(source as Resource<CatalogBo?>)
            // Posted after updateFilters, so the filtered lists are already queued before
            // observers of the event react.
            catalogEvent.postValue(Event(source))
        }
    }

    fun requestCollectionsCMS() {
        // Lists the collections under the fixed key, each followed by the collections named in its
        // props.content, so the nesting is flattened one level deep.
        viewModelScope.launch(dispatchers.io) {
            collectionsState.postValue(Event(Resource.Loading()))
            val collectionsList: MutableList<CollectionItem> = mutableListOf()
            session.getCollections(
                "ot_search_category"
            ).forEach {  collectionBo ->
                collectionsList.add(CollectionItem(collectionBo))
                collectionsList.addAll(session.getCollections(collectionBo.props.content).map { CollectionItem(it) })
            }
            collectionsState.postValue(Event(Resource.Success(collectionsList)))
        }
    }

    fun setCatalogValue(
        catalog: Resource<CatalogBo?>
    ) {
        // An outside catalogue goes through the same storing and filtering as a fetched one.
        viewModelScope.launch(dispatchers.io) {
            updateFilters(catalog)
        }
    }

    @Synchronized
    private fun updateFilters(
        it: Resource<CatalogBo?>
    ) {
        // Takes the resource's data whatever its state, so the stored catalogue may become null.
        catalog = it.data
        // Ids the session selected, or the trimmed main filters when there are none. The session's
        // ids are then cleared so they apply only once.
        val selectedFiltersFromSports = session.getSelectedFilterIds().ifEmpty {
            session.getMainFilters().map { filter -> filter.trim() }
        }.also {
            session.setSelectedFilterIds("")
        }

        val isCategorySelected = selectedFiltersFromSports.isNotEmpty()

        if (isCategorySelected) {
            catalog?.filters?.forEach {
                selectedFilters.addAll(
                    it.filters.filter { filterBo -> filterBo.id in selectedFiltersFromSports && filterBo !in selectedFilters }
                )
                matchingFilters.addAll(
                    it.filters.filter { filterBo -> filterBo.id in selectedFiltersFromSports && filterBo !in matchingFilters }
                )
            }
        }
        // The selection is posted too, so the screens show the filters the session selected.
        filters.postValue(ArrayList(selectedFilters))
        // applyFilters posts the four lists, and its return value becomes the catalogState value.
        catalogState.postValue(applyFilters(catalog, selectedFilters))
    }

    @Synchronized
    fun updateTrainingClassFilters(videoId: String, list: ArrayList<String>, trainingType: TrainingType) {
        // Copied to a local val so the null check holds for the rest of the method.
        val currentCatalog = catalog
        if (currentCatalog != null) {
            if (trainingType == TrainingType.Video) {
                // Null entries are dropped, and only the video with videoId gets the new playlist
                // ids. Training types other than Video and HowTo change nothing.
                val newTrainingClasses = currentCatalog.trainingClasses.filterNotNull().map { video ->
                    if (video.id == videoId) {
                        video.copy(playlistIds = list)
                    } else {
                        video
                    }
                }
                val newCatalog = currentCatalog.copy(trainingClasses = newTrainingClasses)
                updateFilters(Resource.Success(newCatalog))
                // Marks the catalogue as changed; FilterControls.shouldRefresh reports this until
                // the next sport-type fetch clears it.
                session.setFilterPending(true)
            } else if (trainingType == TrainingType.HowTo) {
                val newHowtoClasses = currentCatalog.howtos.filterNotNull().map { video ->
                    if (video.id == videoId) {
                        video.copy(playlistIds = list)
                    } else {
                        video
                    }
                }
                val newCatalog = currentCatalog.copy(howtos = newHowtoClasses)
                updateFilters(Resource.Success(newCatalog))
                session.setFilterPending(true)
            }
        }
    }

    // region The discipline detail and the search: each keeps one of these on its graph

    /** The detail's header buttons, and whether its catalogue must be loaded again. */
    val filterControls = FilterControls()

    /** The search's query, whose results the lists show. */
    val filterState = FilterState()

    /** Whether the results on screen come from a search (typed or a suggestion). */
    var filtersApplied = false

    /**
     * Loads the catalogue of [sportType] for the discipline detail, once unless [forceRefresh].
     * Opened on an area (with its title), the area the session holds selects its filter; opened on
     * the sport alone, the store's main discipline does.
     */
    fun loadSportType(sportType: SportType, forceRefresh: Boolean, initialLoadWithTitle: Boolean) {
        // hasFetched is also set by a query search, so an earlier search skips this load unless
        // forceRefresh is true.
        if (hasFetched && !forceRefresh) return
        // Opening with a title turns off the main-filter pass, so only the filters the session
        // selected apply.
        obtainSportCatalog(sportType, forceRefresh, !initialLoadWithTitle)
    }

    /** Searches the catalogue for [query] and keeps it as the current query; a blank one searches nothing. */
    fun search(query: String) {
        // Both queries are updated even when blank, and a blank query leaves the previous results
        // in place.
        filterState.setQuery(query)
        if (query.isNotBlank()) obtainSportCatalog(query)
    }

    /** Back to the search's start: no query, no selected filter and no results. */
    @Synchronized
    fun reset() {
        filterState.setQuery("")
        filtersApplied = false
        // The catalogue is cleared before resetFilters, so every list is posted as Success with
        // null data.
        catalog = null
        resetFilters()
    }

    /** A suggestion's destination, opened as a link of the app. */
    fun navigateToDestination(destination: String) = navigate(Uri.parse(destination))

    /** Whether the detail's header buttons act; they stop while the screen is offline. */
    inner class FilterControls {
        // Starts true, so the buttons act until setFiltersEnabled(false) is called.
        private var enabled = true

        fun setFiltersEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun isNavigationEnabled(): Boolean = enabled

        /** A playlist changed in a list since the catalogue was loaded (see updateTrainingClassFilters). */
        fun shouldRefresh(): Boolean = session.isFilterPending()
    }

    /** The query of the results on screen and the one the user confirmed last. */
    class FilterState {
        /**
         * setQuery is the only writer of these two fields and sets them together, so both always
         * hold the same value.
         */
        private var currentQuery = ""
        private var typedQuery = ""

        fun getCurrentQuery(): String = currentQuery

        fun getTypedQuery(): String = typedQuery

        fun setQuery(query: String) {
            currentQuery = query
            typedQuery = query
        }
    }
    // endregion
}
