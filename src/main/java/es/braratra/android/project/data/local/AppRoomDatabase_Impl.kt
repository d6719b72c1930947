package es.braratra.android.project.data.local

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import downloads.DownloadedClassDao

import es.braratra.android.project.data.local.locations.LocationDao
import es.braratra.android.project.data.local.locations.LocationDaoImpl
import es.braratra.android.project.data.local.runningGoal.RunningGoalDao
import es.braratra.android.project.data.local.runningGoal.RunningGoalDaoImpl
import es.braratra.android.project.data.local.sportActivities.SportActivityDao
import es.braratra.android.project.data.local.sportActivities.TrainingDaoImpl

import heartrate.HeartRateDao

import i3.d_2

import k3.c_2

import notifications.AuxiliaryDao
import notifications.NotificationDaoImpl

import java.util.Collections

/**
 * Room database over six tables. Locations, heart_rate and running_goals each point at trainings
 * through a cascading foreign key, and each DAO is created lazily at most once per instance.
 */
class AppRoomDatabase_Impl : AppRoomDatabase() {
  @Volatile
  @JvmField
  var _locationDao: LocationDaoImpl? = null

  @Volatile
  @JvmField
  var _trainingDao: TrainingDaoImpl? = null

  @Volatile
  @JvmField
  var _notificationDao: NotificationDaoImpl? = null

  @Volatile
  @JvmField
  var _runningGoalDao: RunningGoalDaoImpl? = null

  /**
   * The first hash passed at the end of the delegate must stay identical to the one inserted into
   * room_master_table in a(). Change both together or neither.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): c_2 {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      // Creates every table plus the master row. Each statement uses IF NOT EXISTS, so running it
      // against a partly built file skips existing tables instead of failing.
      public override fun a(db: FrameworkSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ClassDownloaded` (`id` TEXT NOT NULL, `sportId` TEXT NOT NULL, `disciplineName` TEXT NOT NULL, `disciplineId` TEXT, `title` TEXT NOT NULL, `featured` INTEGER NOT NULL, `level` TEXT NOT NULL, `intensity` TEXT NOT NULL, `trainer` TEXT NOT NULL, `duration` INTEGER, `videoMp4Url` TEXT NOT NULL, `pathImage` TEXT NOT NULL, `downloadProgress` INTEGER NOT NULL, `mainLanguage` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // This may reference trainings before trainings is created below, because SQLite resolves
        // foreign key targets when rows are written, not at CREATE time. Once foreign keys are
        // enabled, a location whose runningId has no training row is rejected. Deleting or
        // renumbering a training cascades to its locations.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `runningId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `status` INTEGER NOT NULL, `timeInMillis` INTEGER NOT NULL, `isAutoPausedEnable` INTEGER NOT NULL, `altitude` REAL NOT NULL, FOREIGN KEY(`runningId`) REFERENCES `trainings`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationMessages` (`id` TEXT NOT NULL, `subject` TEXT NOT NULL, `message` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `messageCenterName` TEXT NOT NULL, `deeplinkUrl` TEXT NOT NULL, `richMessageHtml` TEXT NOT NULL, `richMessageUrl` TEXT NOT NULL, `sentTimestamp` INTEGER NOT NULL, `expiryTimestamp` INTEGER NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `trainings` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `slope` INTEGER NOT NULL, `calories` REAL NOT NULL, `paceKm` INTEGER NOT NULL, `ppm` INTEGER NOT NULL, `statusCode` INTEGER NOT NULL, `sportCode` TEXT NOT NULL, `videoId` TEXT NOT NULL, `origin` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trainingId` INTEGER NOT NULL, `rate` INTEGER NOT NULL, `timeInMillis` INTEGER NOT NULL, FOREIGN KEY(`trainingId`) REFERENCES `trainings`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `running_goals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `runningId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `ppm` INTEGER NOT NULL, `initialTime` INTEGER NOT NULL, `finishedTime` INTEGER NOT NULL, FOREIGN KEY(`runningId`) REFERENCES `trainings`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again overwrites
        // the hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0c6a0da43d552b1ff15df5fe8ca2e25')")
      }

      // Drops all six tables and no indices, since no table declares any. The loop below walks the
      // callbacks without invoking anything.
      public override fun b(db: FrameworkSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ClassDownloaded`")
        db.execSQL("DROP TABLE IF EXISTS `Locations`")
        db.execSQL("DROP TABLE IF EXISTS `NotificationMessages`")
        db.execSQL("DROP TABLE IF EXISTS `trainings`")
        db.execSQL("DROP TABLE IF EXISTS `heart_rate`")
        db.execSQL("DROP TABLE IF EXISTS `running_goals`")
        val callbacks = this@AppRoomDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback: RoomDatabase.Callback in callbacks) {
            // Callbacks define no hook for this event.
          }
        }
      }

      public override fun c(db: FrameworkSQLiteDatabase) {
        val callbacks = this@AppRoomDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback: RoomDatabase.Callback in callbacks) {
            // Callbacks define no hook for this event.
          }
        }
      }

      // Order matters here. mDatabase is assigned first so l(db) and the callbacks run against it.
      // Foreign keys are switched on before any callback can write, so cascades apply to those
      // writes too.
      public override fun d(db: FrameworkSQLiteDatabase) {
        this@AppRoomDatabase_Impl.mDatabase = db
        // SQLite leaves foreign key enforcement off on each new connection. Without this line the
        // ON DELETE CASCADE clauses are ignored, and orphaned locations, heart rates and goals
        // stay behind.
        db.execSQL("PRAGMA foreign_keys = ON")
        this@AppRoomDatabase_Impl.l(db)
        val callbacks = this@AppRoomDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback: RoomDatabase.Callback in callbacks) {
            callback.a(db)
          }
        }
      }

      public override fun e() {
      }

      public override fun f(db: FrameworkSQLiteDatabase) {
        i3.b_2.a(db)
      }

      // Compares each table's expected shape with what the file actually holds, in creation order.
      // It returns invalid on the first mismatch, so only that table's expected-versus-found text
      // is reported and later tables go unchecked. It returns valid only if all six match.
      public override fun g(db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The map capacity equals the column count of ClassDownloaded, which is 14. The other maps
        // follow the same rule: 8, 11, 12, 4 and 7.
        val _columnsClassDownloaded: HashMap<String, d_2.a_2> = HashMap<String,
            d_2.a_2>(14)
        _columnsClassDownloaded.put("id", d_2.a_2(1, 1, "id", "TEXT", null, true))
        _columnsClassDownloaded.put("sportId", d_2.a_2(0, 1, "sportId", "TEXT", null, true))
        _columnsClassDownloaded.put("disciplineName", d_2.a_2(0, 1, "disciplineName", "TEXT", null, true))
        // The final flag mirrors NOT NULL in the CREATE statement. It is false only for
        // disciplineId and for duration below, the two nullable columns of ClassDownloaded.
        _columnsClassDownloaded.put("disciplineId", d_2.a_2(0, 1, "disciplineId", "TEXT", null, false))
        _columnsClassDownloaded.put("title", d_2.a_2(0, 1, "title", "TEXT", null, true))
        _columnsClassDownloaded.put("featured", d_2.a_2(0, 1, "featured", "INTEGER", null, true))
        _columnsClassDownloaded.put("level", d_2.a_2(0, 1, "level", "TEXT", null, true))
        _columnsClassDownloaded.put("intensity", d_2.a_2(0, 1, "intensity", "TEXT", null, true))
        _columnsClassDownloaded.put("trainer", d_2.a_2(0, 1, "trainer", "TEXT", null, true))
        _columnsClassDownloaded.put("duration", d_2.a_2(0, 1, "duration", "INTEGER", null, false))
        _columnsClassDownloaded.put("videoMp4Url", d_2.a_2(0, 1, "videoMp4Url", "TEXT", null, true))
        _columnsClassDownloaded.put("pathImage", d_2.a_2(0, 1, "pathImage", "TEXT", null, true))
        _columnsClassDownloaded.put("downloadProgress", d_2.a_2(0, 1, "downloadProgress", "INTEGER", null, true))
        _columnsClassDownloaded.put("mainLanguage", d_2.a_2(0, 1, "mainLanguage", "TEXT", null, true))
        val _foreignKeysClassDownloaded: HashSet<d_2.b_2> = HashSet<d_2.b_2>(0)
        // The index sets stay empty because no CREATE statement in a() defines an index. An index
        // added there without a matching entry here makes validation fail.
        val _indicesClassDownloaded: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoClassDownloaded: d_2 = d_2("ClassDownloaded", _columnsClassDownloaded,
            _foreignKeysClassDownloaded, _indicesClassDownloaded)
        val _existingClassDownloaded: d_2 = d_2.a(db, "ClassDownloaded")
        // Any drift between the CREATE statement in a() and this description, whether in type,
        // nullability or the key column, lands here and makes opening fail.
        if (!_infoClassDownloaded.equals(_existingClassDownloaded)) {
          return RoomOpenHelper.ValidationResult("ClassDownloaded(es.braratra.android.project.data.local.downloadService.ClassDownloadedDbo).\n Expected:\n${_infoClassDownloaded}\n Found:\n${_existingClassDownloaded}", false)
        }
        val _columnsLocations: HashMap<String, d_2.a_2> = HashMap<String, d_2.a_2>(8)
        _columnsLocations.put("id", d_2.a_2(1, 1, "id", "INTEGER", null, true))
        _columnsLocations.put("runningId", d_2.a_2(0, 1, "runningId", "INTEGER", null, true))
        _columnsLocations.put("latitude", d_2.a_2(0, 1, "latitude", "REAL", null, true))
        _columnsLocations.put("longitude", d_2.a_2(0, 1, "longitude", "REAL", null, true))
        _columnsLocations.put("status", d_2.a_2(0, 1, "status", "INTEGER", null, true))
        _columnsLocations.put("timeInMillis", d_2.a_2(0, 1, "timeInMillis", "INTEGER", null, true))
        _columnsLocations.put("isAutoPausedEnable", d_2.a_2(0, 1, "isAutoPausedEnable", "INTEGER", null, true))
        _columnsLocations.put("altitude", d_2.a_2(0, 1, "altitude", "REAL", null, true))
        val _foreignKeysLocations: HashSet<d_2.b_2> = HashSet<d_2.b_2>(1)
        // This must match the FOREIGN KEY clause for Locations, including both CASCADE actions and
        // the runningId-to-id column pairing. A clause changed in only one place fails validation.
        _foreignKeysLocations.add(d_2.b_2("trainings", "CASCADE", "CASCADE", listOf("runningId"), listOf("id")))
        val _indicesLocations: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoLocations: d_2 = d_2("Locations", _columnsLocations, _foreignKeysLocations,
            _indicesLocations)
        val _existingLocations: d_2 = d_2.a(db, "Locations")
        if (!_infoLocations.equals(_existingLocations)) {
          return RoomOpenHelper.ValidationResult("Locations(es.braratra.android.project.data.local.locations.dbo.LocationDbo).\n Expected:\n${_infoLocations}\n Found:\n${_existingLocations}", false)
        }
        val _columnsNotificationMessages: HashMap<String, d_2.a_2> = HashMap<String,
            d_2.a_2>(11)
        _columnsNotificationMessages.put("id", d_2.a_2(1, 1, "id", "TEXT", null, true))
        _columnsNotificationMessages.put("subject", d_2.a_2(0, 1, "subject", "TEXT", null, true))
        _columnsNotificationMessages.put("message", d_2.a_2(0, 1, "message", "TEXT", null, true))
        _columnsNotificationMessages.put("iconUrl", d_2.a_2(0, 1, "iconUrl", "TEXT", null, true))
        _columnsNotificationMessages.put("messageCenterName", d_2.a_2(0, 1, "messageCenterName", "TEXT", null, true))
        _columnsNotificationMessages.put("deeplinkUrl", d_2.a_2(0, 1, "deeplinkUrl", "TEXT", null, true))
        _columnsNotificationMessages.put("richMessageHtml", d_2.a_2(0, 1, "richMessageHtml", "TEXT", null, true))
        _columnsNotificationMessages.put("richMessageUrl", d_2.a_2(0, 1, "richMessageUrl", "TEXT", null, true))
        _columnsNotificationMessages.put("sentTimestamp", d_2.a_2(0, 1, "sentTimestamp", "INTEGER", null, true))
        _columnsNotificationMessages.put("expiryTimestamp", d_2.a_2(0, 1, "expiryTimestamp", "INTEGER", null, true))
        _columnsNotificationMessages.put("read", d_2.a_2(0, 1, "read", "INTEGER", null, true))
        val _foreignKeysNotificationMessages: HashSet<d_2.b_2> = HashSet<d_2.b_2>(0)
        val _indicesNotificationMessages: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoNotificationMessages: d_2 = d_2("NotificationMessages", _columnsNotificationMessages,
            _foreignKeysNotificationMessages, _indicesNotificationMessages)
        val _existingNotificationMessages: d_2 = d_2.a(db, "NotificationMessages")
        if (!_infoNotificationMessages.equals(_existingNotificationMessages)) {
          return RoomOpenHelper.ValidationResult("NotificationMessages(es.braratra.android.project.data.local.notifications.dbo.NotificationMessageDbo).\n Expected:\n${_infoNotificationMessages}\n Found:\n${_existingNotificationMessages}", false)
        }
        val _columnsTrainings: HashMap<String, d_2.a_2> = HashMap<String, d_2.a_2>(12)
        _columnsTrainings.put("id", d_2.a_2(1, 1, "id", "INTEGER", null, true))
        _columnsTrainings.put("date", d_2.a_2(0, 1, "date", "TEXT", null, true))
        _columnsTrainings.put("distance", d_2.a_2(0, 1, "distance", "INTEGER", null, true))
        _columnsTrainings.put("duration", d_2.a_2(0, 1, "duration", "INTEGER", null, true))
        _columnsTrainings.put("slope", d_2.a_2(0, 1, "slope", "INTEGER", null, true))
        _columnsTrainings.put("calories", d_2.a_2(0, 1, "calories", "REAL", null, true))
        _columnsTrainings.put("paceKm", d_2.a_2(0, 1, "paceKm", "INTEGER", null, true))
        _columnsTrainings.put("ppm", d_2.a_2(0, 1, "ppm", "INTEGER", null, true))
        _columnsTrainings.put("statusCode", d_2.a_2(0, 1, "statusCode", "INTEGER", null, true))
        _columnsTrainings.put("sportCode", d_2.a_2(0, 1, "sportCode", "TEXT", null, true))
        _columnsTrainings.put("videoId", d_2.a_2(0, 1, "videoId", "TEXT", null, true))
        _columnsTrainings.put("origin", d_2.a_2(0, 1, "origin", "TEXT", null, true))
        val _foreignKeysTrainings: HashSet<d_2.b_2> = HashSet<d_2.b_2>(0)
        val _indicesTrainings: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoTrainings: d_2 = d_2("trainings", _columnsTrainings, _foreignKeysTrainings,
            _indicesTrainings)
        val _existingTrainings: d_2 = d_2.a(db, "trainings")
        if (!_infoTrainings.equals(_existingTrainings)) {
          return RoomOpenHelper.ValidationResult("trainings(es.braratra.android.project.data.local.sportActivities.dbo.TrainingDbo).\n Expected:\n${_infoTrainings}\n Found:\n${_existingTrainings}", false)
        }
        val _columnsHeartRate: HashMap<String, d_2.a_2> = HashMap<String, d_2.a_2>(4)
        _columnsHeartRate.put("id", d_2.a_2(1, 1, "id", "INTEGER", null, true))
        _columnsHeartRate.put("trainingId", d_2.a_2(0, 1, "trainingId", "INTEGER", null, true))
        _columnsHeartRate.put("rate", d_2.a_2(0, 1, "rate", "INTEGER", null, true))
        _columnsHeartRate.put("timeInMillis", d_2.a_2(0, 1, "timeInMillis", "INTEGER", null, true))
        val _foreignKeysHeartRate: HashSet<d_2.b_2> = HashSet<d_2.b_2>(1)
        // heart_rate links through trainingId, while Locations and running_goals link through
        // runningId. The column list must use the name from this table's own CREATE statement.
        _foreignKeysHeartRate.add(d_2.b_2("trainings", "CASCADE", "CASCADE", listOf("trainingId"), listOf("id")))
        val _indicesHeartRate: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoHeartRate: d_2 = d_2("heart_rate", _columnsHeartRate, _foreignKeysHeartRate,
            _indicesHeartRate)
        val _existingHeartRate: d_2 = d_2.a(db, "heart_rate")
        if (!_infoHeartRate.equals(_existingHeartRate)) {
          return RoomOpenHelper.ValidationResult("heart_rate(es.braratra.android.project.data.local.heartRate.dbo.HeartRateDbo).\n Expected:\n${_infoHeartRate}\n Found:\n${_existingHeartRate}", false)
        }
        val _columnsRunningGoals: HashMap<String, d_2.a_2> = HashMap<String, d_2.a_2>(7)
        _columnsRunningGoals.put("id", d_2.a_2(1, 1, "id", "INTEGER", null, true))
        _columnsRunningGoals.put("runningId", d_2.a_2(0, 1, "runningId", "INTEGER", null, true))
        _columnsRunningGoals.put("duration", d_2.a_2(0, 1, "duration", "INTEGER", null, true))
        _columnsRunningGoals.put("distance", d_2.a_2(0, 1, "distance", "INTEGER", null, true))
        _columnsRunningGoals.put("ppm", d_2.a_2(0, 1, "ppm", "INTEGER", null, true))
        _columnsRunningGoals.put("initialTime", d_2.a_2(0, 1, "initialTime", "INTEGER", null, true))
        _columnsRunningGoals.put("finishedTime", d_2.a_2(0, 1, "finishedTime", "INTEGER", null, true))
        val _foreignKeysRunningGoals: HashSet<d_2.b_2> = HashSet<d_2.b_2>(1)
        _foreignKeysRunningGoals.add(d_2.b_2("trainings", "CASCADE", "CASCADE", listOf("runningId"), listOf("id")))
        val _indicesRunningGoals: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoRunningGoals: d_2 = d_2("running_goals", _columnsRunningGoals, _foreignKeysRunningGoals,
            _indicesRunningGoals)
        val _existingRunningGoals: d_2 = d_2.a(db, "running_goals")
        if (!_infoRunningGoals.equals(_existingRunningGoals)) {
          return RoomOpenHelper.ValidationResult("running_goals(es.braratra.android.project.data.local.runningGoal.dbo.RunningGoalDbo).\n Expected:\n${_infoRunningGoals}\n Found:\n${_existingRunningGoals}", false)
        }
        return RoomOpenHelper.ValidationResult(null, true)
      }
    }, "f0c6a0da43d552b1ff15df5fe8ca2e25", "8b6a039cd2d84e08150d39b21b4cf138")
    val context: Context = config.context
    val _sqliteConfig: c_2.b_2 = c_2.b_2(context, config.name, _openCallback, false)
    val _helper: c_2 = config.sqliteOpenHelperFactory.a(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Every table created in a() must be listed here, or writes to it will not invalidate
    // observers. There are no shadow tables or views, so both maps are empty.
    return InvalidationTracker(this, _shadowTablesMap,
        _viewTables, "ClassDownloaded", "Locations", "NotificationMessages", "trainings",
        "heart_rate", "running_goals")
  }

  /**
   * Each DAO maps to an empty list because none of them needs a type converter. A DAO added later
   * needs its own entry.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(LocationDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DownloadedClassDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(HeartRateDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SportActivityDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AuxiliaryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RunningGoalDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration spec is required.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  public override fun g(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
    val _autoMigrations: ArrayList<Any> = ArrayList<Any>()
    return _autoMigrations
  }

  /**
   * Double-checked lazy creation. The fast path returns without locking once the field is set.
   * Inside the lock the null check is repeated, so two racing callers still share one
   * LocationDaoImpl.
   */
  public override fun locationDao(): LocationDao {
    _locationDao?.let { return it }
    // All four accessors lock on this same instance, so creating one DAO briefly blocks creation
    // of the others, but not their use once they exist.
    return synchronized(this) {
      if (_locationDao == null) {
        _locationDao = LocationDaoImpl(this)
      }
      _locationDao!!
    }
  }

  /**
   * Backed by _notificationDao. The NotificationDaoImpl kept there is what callers receive as
   * AuxiliaryDao.
   */
  public override fun auxiliaryDao(): AuxiliaryDao {
    _notificationDao?.let { return it }
    return synchronized(this) {
      if (_notificationDao == null) {
        _notificationDao = NotificationDaoImpl(this)
      }
      _notificationDao!!
    }
  }

  /**
   * Backed by _trainingDao. TrainingDaoImpl is returned as SportActivityDao.
   */
  public override fun sportActivityDao(): SportActivityDao {
    _trainingDao?.let { return it }
    return synchronized(this) {
      if (_trainingDao == null) {
        _trainingDao = TrainingDaoImpl(this)
      }
      _trainingDao!!
    }
  }

  public override fun runningGoalDao(): RunningGoalDao {
    _runningGoalDao?.let { return it }
    return synchronized(this) {
      if (_runningGoalDao == null) {
        _runningGoalDao = RunningGoalDaoImpl(this)
      }
      _runningGoalDao!!
    }
  }
}
