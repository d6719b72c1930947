/*
 * Defines the Room database that owns six SQLite tables: downloaded classes, locations,
 * notification messages, trainings, heart rate samples and running goals. Three of these tables
 * (locations, heart rate samples and running goals) hang off `trainings` through cascading foreign
 * keys. createOpenHelper wraps a RoomOpenHelper delegate into the platform open helper, so the
 * delegate's callbacks create, drop, open and validate the schema at version 2. clearAllTables
 * empties every table in one transaction, and createInvalidationTracker watches the same six
 * tables. Each DAO accessor builds its implementation once, on first call, and caches it in a
 * volatile field shared across threads.
 */
package es.braratra.android.project.data.local

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import es.braratra.android.project.data.local.locations.LocationDao
import es.braratra.android.project.data.local.locations.LocationDaoImpl
import es.braratra.android.project.data.local.runningGoal.RunningGoalDao
import es.braratra.android.project.data.local.runningGoal.RunningGoalDaoImpl
import es.braratra.android.project.data.local.sportActivities.SportActivityDao
import es.braratra.android.project.data.local.sportActivities.SportActivityDaoImpl

import es.braratra.android.project.data.local.downloadService.DownloadDao
import es.braratra.android.project.data.local.downloadService.DownloadDaoImpl
import es.braratra.android.project.data.local.heartRate.AuxiliaryDao
import es.braratra.android.project.data.local.notifications.NotificationDao
import es.braratra.android.project.data.local.notifications.NotificationDaoImpl
import es.braratra.android.project.data.local.heartRate.AuxiliaryDaoImpl

import java.util.Collections

/**
 * The DAO accessors below all follow the same pattern. Each reads its volatile field without a
 * lock, and if that is still null, it enters a block synchronized on this database, re-checks the
 * field and constructs the implementation. Two threads racing on a first call therefore end up
 * sharing one instance.
 */
class AppRoomDatabase_Impl : AppRoomDatabase() {
  @Volatile
  @JvmField
  var _locationDao: LocationDaoImpl? = null

  @Volatile
  @JvmField
  var _trainingDao: SportActivityDaoImpl? = null

  @Volatile
  @JvmField
  var _notificationDao: AuxiliaryDaoImpl? = null

  @Volatile
  @JvmField
  var _runningGoalDao: RunningGoalDaoImpl? = null

  @Volatile
  @JvmField
  var _downloadDao: DownloadDaoImpl? = null

  /**
   * Holds the NotificationDaoImpl that notificationDao() returns; the field named _notificationDao
   * holds a different DAO.
   */
  @Volatile
  @JvmField
  var _messageDao: NotificationDaoImpl? = null

  /**
   * Room calls this when it needs the helper. The returned helper owns the actual connection, and
   * `mDatabase` is set only later, when onOpen runs.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The argument 2 is the schema version. The two strings after the delegate are the identity
    // hash and the legacy hash, which RoomOpenHelper compares against the row stored in
    // room_master_table.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Tables are created in this order even though Locations references trainings before
        // trainings exists. SQLite checks foreign keys only when rows are written, so forward
        // references in CREATE TABLE are accepted. Here disciplineId and duration are the only
        // nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ClassDownloaded` (`id` TEXT NOT NULL, `sportId` TEXT NOT NULL, `disciplineName` TEXT NOT NULL, `disciplineId` TEXT, `title` TEXT NOT NULL, `featured` INTEGER NOT NULL, `level` TEXT NOT NULL, `intensity` TEXT NOT NULL, `trainer` TEXT NOT NULL, `duration` INTEGER, `videoMp4Url` TEXT NOT NULL, `pathImage` TEXT NOT NULL, `downloadProgress` INTEGER NOT NULL, `mainLanguage` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `runningId` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `status` INTEGER NOT NULL, `timeInMillis` INTEGER NOT NULL, `isAutoPausedEnable` INTEGER NOT NULL, `altitude` REAL NOT NULL, FOREIGN KEY(`runningId`) REFERENCES `trainings`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationMessages` (`id` TEXT NOT NULL, `subject` TEXT NOT NULL, `message` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `messageCenterName` TEXT NOT NULL, `deeplinkUrl` TEXT NOT NULL, `richMessageHtml` TEXT NOT NULL, `richMessageUrl` TEXT NOT NULL, `sentTimestamp` INTEGER NOT NULL, `expiryTimestamp` INTEGER NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // `trainings` is the parent of Locations, heart_rate and running_goals. Its id is a plain
        // INTEGER primary key without AUTOINCREMENT, unlike the three child tables, whose ids are
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trainings` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `slope` INTEGER NOT NULL, `calories` REAL NOT NULL, `paceKm` INTEGER NOT NULL, `ppm` INTEGER NOT NULL, `statusCode` INTEGER NOT NULL, `sportCode` TEXT NOT NULL, `videoId` TEXT NOT NULL, `origin` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trainingId` INTEGER NOT NULL, `rate` INTEGER NOT NULL, `timeInMillis` INTEGER NOT NULL, FOREIGN KEY(`trainingId`) REFERENCES `trainings`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `running_goals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `runningId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `ppm` INTEGER NOT NULL, `initialTime` INTEGER NOT NULL, `finishedTime` INTEGER NOT NULL, FOREIGN KEY(`runningId`) REFERENCES `trainings`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        // The master table holds a single row whose identity_hash must equal the hash passed to
        // RoomOpenHelper. If it does not, the schema on disk is treated as not matching this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0c6a0da43d552b1ff15df5fe8ca2e25')")
      }

      // Drops all six tables and no indices, since no table declares any. The loop below notifies
      // each callback of the destructive migration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ClassDownloaded`")
        db.execSQL("DROP TABLE IF EXISTS `Locations`")
        db.execSQL("DROP TABLE IF EXISTS `NotificationMessages`")
        db.execSQL("DROP TABLE IF EXISTS `trainings`")
        db.execSQL("DROP TABLE IF EXISTS `heart_rate`")
        db.execSQL("DROP TABLE IF EXISTS `running_goals`")
        val callbacks = this@AppRoomDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback: RoomDatabase.Callback in callbacks) {
            callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs only when the database file is first created, after createAllTables. Registered
      // callbacks get a chance to seed data at that point.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val callbacks = this@AppRoomDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback: RoomDatabase.Callback in callbacks) {
            callback.onCreate(db)
          }
        }
      }

      // Order matters here. mDatabase is assigned first so the invalidation tracker and the callbacks run against it.
      // Foreign keys are switched on before any callback can write, so cascades apply to those
      // writes too.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        this@AppRoomDatabase_Impl.mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        this@AppRoomDatabase_Impl.internalInitInvalidationTracker(db)
        val callbacks = this@AppRoomDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback: RoomDatabase.Callback in callbacks) {
            callback.onOpen(db)
          }
        }
      }

      // Nothing needs to happen after a migration here; validation of the result is done by
      // onValidateSchema.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Runs before migrations are applied, so that FTS sync triggers do not interfere with table
      // changes during the migration.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // For each table in turn, this method builds the expected TableInfo, reads the actual one
      // from the database and compares the two. The first mismatch returns false with a message
      // naming the table, the entity class, and the expected and found layouts. Only when all six
      // tables match does the method report success.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity of 14 matches the column count of ClassDownloaded; each later map is sized
        // the same way to its own table.
        val _columnsClassDownloaded: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(14)
        // The arguments are column name, SQL type, not-null flag, primary-key position, default
        // value and origin. So `true, 1` means a NOT NULL column that is the first (and here the
        // only) primary-key column, while 0 means the column is not part of the key.
        _columnsClassDownloaded.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("sportId", TableInfo.Column("sportId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("disciplineName", TableInfo.Column("disciplineName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false here because the CREATE statement declares `disciplineId
        // TEXT` without NOT NULL. If the two disagree, validation fails.
        _columnsClassDownloaded.put("disciplineId", TableInfo.Column("disciplineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("featured", TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("level", TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("intensity", TableInfo.Column("intensity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("trainer", TableInfo.Column("trainer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("duration", TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("videoMp4Url", TableInfo.Column("videoMp4Url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("pathImage", TableInfo.Column("pathImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("downloadProgress", TableInfo.Column("downloadProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsClassDownloaded.put("mainLanguage", TableInfo.Column("mainLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Comparison covers foreign keys and indices too, so ClassDownloaded must have none of
        // either for validation to pass.
        val _foreignKeysClassDownloaded: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesClassDownloaded: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoClassDownloaded: TableInfo = TableInfo("ClassDownloaded", _columnsClassDownloaded,
            _foreignKeysClassDownloaded, _indicesClassDownloaded)
        // TableInfo.read inspects the live table through SQLite's schema metadata. A table created
        // with a different column type, nullability or key would therefore compare unequal.
        val _existingClassDownloaded: TableInfo = TableInfo.read(db, "ClassDownloaded")
        if (!_infoClassDownloaded.equals(_existingClassDownloaded)) {
          return RoomOpenHelper.ValidationResult(false, "ClassDownloaded(es.braratra.android.project.data.local.downloadService.ClassDownloadedDbo).\n Expected:\n${_infoClassDownloaded}\n Found:\n${_existingClassDownloaded}")
        }
        val _columnsLocations: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsLocations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("runningId", TableInfo.Column("runningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("timeInMillis", TableInfo.Column("timeInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("isAutoPausedEnable", TableInfo.Column("isAutoPausedEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocations.put("altitude", TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected foreign key must list the referenced table, the ON DELETE and ON UPDATE
        // actions, and the column pairing (runningId to trainings.id). This must match the
        // REFERENCES clause in createAllTables exactly.
        val _foreignKeysLocations: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysLocations.add(TableInfo.ForeignKey("trainings", "CASCADE", "CASCADE", listOf("runningId"), listOf("id")))
        val _indicesLocations: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLocations: TableInfo = TableInfo("Locations", _columnsLocations, _foreignKeysLocations,
            _indicesLocations)
        val _existingLocations: TableInfo = TableInfo.read(db, "Locations")
        if (!_infoLocations.equals(_existingLocations)) {
          return RoomOpenHelper.ValidationResult(false, "Locations(es.braratra.android.project.data.local.locations.dbo.LocationDbo).\n Expected:\n${_infoLocations}\n Found:\n${_existingLocations}")
        }
        val _columnsNotificationMessages: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(11)
        _columnsNotificationMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("messageCenterName", TableInfo.Column("messageCenterName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("deeplinkUrl", TableInfo.Column("deeplinkUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("richMessageHtml", TableInfo.Column("richMessageHtml", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("richMessageUrl", TableInfo.Column("richMessageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("sentTimestamp", TableInfo.Column("sentTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("expiryTimestamp", TableInfo.Column("expiryTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationMessages.put("read", TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNotificationMessages: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesNotificationMessages: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoNotificationMessages: TableInfo = TableInfo("NotificationMessages", _columnsNotificationMessages,
            _foreignKeysNotificationMessages, _indicesNotificationMessages)
        val _existingNotificationMessages: TableInfo = TableInfo.read(db, "NotificationMessages")
        if (!_infoNotificationMessages.equals(_existingNotificationMessages)) {
          return RoomOpenHelper.ValidationResult(false, "NotificationMessages(es.braratra.android.project.data.local.notifications.dbo.NotificationMessageDbo).\n Expected:\n${_infoNotificationMessages}\n Found:\n${_existingNotificationMessages}")
        }
        val _columnsTrainings: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsTrainings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("distance", TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("slope", TableInfo.Column("slope", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("calories", TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("paceKm", TableInfo.Column("paceKm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("ppm", TableInfo.Column("ppm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("statusCode", TableInfo.Column("statusCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("sportCode", TableInfo.Column("sportCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("videoId", TableInfo.Column("videoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrainings.put("origin", TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrainings: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTrainings: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTrainings: TableInfo = TableInfo("trainings", _columnsTrainings, _foreignKeysTrainings,
            _indicesTrainings)
        val _existingTrainings: TableInfo = TableInfo.read(db, "trainings")
        if (!_infoTrainings.equals(_existingTrainings)) {
          return RoomOpenHelper.ValidationResult(false, "trainings(es.braratra.android.project.data.local.sportActivities.dbo.TrainingDbo).\n Expected:\n${_infoTrainings}\n Found:\n${_existingTrainings}")
        }
        val _columnsHeartRate: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsHeartRate.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRate.put("trainingId", TableInfo.Column("trainingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRate.put("rate", TableInfo.Column("rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHeartRate.put("timeInMillis", TableInfo.Column("timeInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHeartRate: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysHeartRate.add(TableInfo.ForeignKey("trainings", "CASCADE", "CASCADE", listOf("trainingId"), listOf("id")))
        val _indicesHeartRate: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHeartRate: TableInfo = TableInfo("heart_rate", _columnsHeartRate, _foreignKeysHeartRate,
            _indicesHeartRate)
        val _existingHeartRate: TableInfo = TableInfo.read(db, "heart_rate")
        if (!_infoHeartRate.equals(_existingHeartRate)) {
          return RoomOpenHelper.ValidationResult(false, "heart_rate(es.braratra.android.project.data.local.heartRate.dbo.HeartRateDbo).\n Expected:\n${_infoHeartRate}\n Found:\n${_existingHeartRate}")
        }
        val _columnsRunningGoals: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsRunningGoals.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRunningGoals.put("runningId", TableInfo.Column("runningId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRunningGoals.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRunningGoals.put("distance", TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRunningGoals.put("ppm", TableInfo.Column("ppm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRunningGoals.put("initialTime", TableInfo.Column("initialTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRunningGoals.put("finishedTime", TableInfo.Column("finishedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRunningGoals: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        _foreignKeysRunningGoals.add(TableInfo.ForeignKey("trainings", "CASCADE", "CASCADE", listOf("runningId"), listOf("id")))
        val _indicesRunningGoals: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRunningGoals: TableInfo = TableInfo("running_goals", _columnsRunningGoals, _foreignKeysRunningGoals,
            _indicesRunningGoals)
        val _existingRunningGoals: TableInfo = TableInfo.read(db, "running_goals")
        if (!_infoRunningGoals.equals(_existingRunningGoals)) {
          return RoomOpenHelper.ValidationResult(false, "running_goals(es.braratra.android.project.data.local.runningGoal.dbo.RunningGoalDbo).\n Expected:\n${_infoRunningGoals}\n Found:\n${_existingRunningGoals}")
        }
        // Reached only after all six tables compared equal, so no message is attached.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "f0c6a0da43d552b1ff15df5fe8ca2e25", "8b6a039cd2d84e08150d39b21b4cf138")
    // The database name and the factory both come from the configuration Room was built with. The
    // RoomOpenHelper above becomes the SQLite callback, so open, create and upgrade events flow
    // into the delegate.
    val context: Context = config.context
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Empties every table while keeping the schema, and refuses to run on the main thread. The
   * deletes share one transaction, so a failure partway through rolls back all of them.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Defers foreign-key checks until commit. Without it, deleting `trainings` before the child
      // tables could be checked row by row mid-transaction, so the order of the deletes below no
      // longer matters.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `ClassDownloaded`")
      _db.execSQL("DELETE FROM `Locations`")
      _db.execSQL("DELETE FROM `NotificationMessages`")
      // With foreign keys on, this delete also cascades to Locations, heart_rate and
      // running_goals. The explicit deletes of those tables that follow then find them already
      // empty.
      _db.execSQL("DELETE FROM `trainings`")
      _db.execSQL("DELETE FROM `heart_rate`")
      _db.execSQL("DELETE FROM `running_goals`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even if a delete threw, closing the transaction as either committed or rolled back
      // before the cleanup below.
      super.endTransaction()
      // Forces a full write-ahead-log checkpoint so that deleted pages are written back to the
      // main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction. So when the caller already holds an outer
      // transaction, the file is left uncompacted and only the rows are gone.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The tracker watches exactly the six tables created above. The two empty maps mean there are no
   * FTS shadow tables and no views to map back to base tables. A table missing from this list
   * would change without notifying observers.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap,
        _viewTables, "ClassDownloaded", "Locations", "NotificationMessages", "trainings",
        "heart_rate", "running_goals")
  }

  /**
   * Each of the six DAO interfaces maps to an empty list, so none of them requires a type
   * converter to be supplied when the database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(LocationDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SportActivityDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AuxiliaryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RunningGoalDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DownloadDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(NotificationDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * An empty set means no auto-migration spec classes must be provided.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * This database contributes no auto migrations, so the list is empty whatever specs are passed
   * in.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the same LocationDaoImpl on every call once one exists. The null check inside the lock
   * keeps a second thread from replacing an instance built while it waited.
   */
  public override fun locationDao(): LocationDao {
    // Fast path without locking. It works because the field is volatile and, once set, is never
    // reset to null in this class.
    _locationDao?.let { return it }
    // The `!!` cannot fail here, since the field was assigned just above under the same lock if it
    // was null.
    return synchronized(this) {
      if (_locationDao == null) {
        _locationDao = LocationDaoImpl(this)
      }
      _locationDao!!
    }
  }

  /**
   * Backed by _notificationDao. The AuxiliaryDaoImpl kept there is what callers receive as
   * AuxiliaryDao.
   */
  public override fun auxiliaryDao(): AuxiliaryDao {
    _notificationDao?.let { return it }
    return synchronized(this) {
      if (_notificationDao == null) {
        _notificationDao = AuxiliaryDaoImpl(this)
      }
      _notificationDao!!
    }
  }

  /**
   * Backed by _trainingDao. SportActivityDaoImpl is returned as SportActivityDao.
   */
  public override fun sportActivityDao(): SportActivityDao {
    _trainingDao?.let { return it }
    return synchronized(this) {
      if (_trainingDao == null) {
        _trainingDao = SportActivityDaoImpl(this)
      }
      _trainingDao!!
    }
  }

  /**
   * Same once-only construction as locationDao, backed by _runningGoalDao.
   */
  public override fun runningGoalDao(): RunningGoalDao {
    _runningGoalDao?.let { return it }
    return synchronized(this) {
      if (_runningGoalDao == null) {
        _runningGoalDao = RunningGoalDaoImpl(this)
      }
      _runningGoalDao!!
    }
  }

  /**
   * Same once-only construction, caching a DownloadDaoImpl in _downloadDao.
   */
  public override fun downloadDao(): DownloadDao {
    _downloadDao?.let { return it }
    return synchronized(this) {
      if (_downloadDao == null) {
        _downloadDao = DownloadDaoImpl(this)
      }
      _downloadDao!!
    }
  }

  /**
   * Backed by _messageDao rather than _notificationDao. The latter holds the AuxiliaryDaoImpl, so
   * the two notification-related names point at different DAOs.
   */
  public override fun notificationDao(): NotificationDao {
    _messageDao?.let { return it }
    return synchronized(this) {
      if (_messageDao == null) {
        _messageDao = NotificationDaoImpl(this)
      }
      _messageDao!!
    }
  }
}
