/*
 * Declares the Room database with its six DAO accessors and lazily builds one shared instance for
 * the process. getInstance guards creation with double-checked locking on a volatile field. Every
 * build is given MIGRATIONS, so a database at schema version 1 is altered to version 2.
 */
package es.braratra.android.project.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import es.braratra.android.project.data.local.downloadService.DownloadDao
import es.braratra.android.project.data.local.heartRate.AuxiliaryDao
import es.braratra.android.project.data.local.notifications.NotificationDao
import es.braratra.android.project.data.local.locations.LocationDao
import es.braratra.android.project.data.local.runningGoal.RunningGoalDao
import es.braratra.android.project.data.local.sportActivities.SportActivityDao

abstract class AppRoomDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao
    abstract fun runningGoalDao(): RunningGoalDao
    abstract fun sportActivityDao(): SportActivityDao
    abstract fun auxiliaryDao(): AuxiliaryDao
    abstract fun downloadDao(): DownloadDao
    abstract fun notificationDao(): NotificationDao

    companion object {
        /**
         * Volatile makes a write by one thread visible to threads reading the field outside the
         * lock.
         */
        @Volatile
        private var instance: AppRoomDatabase? = null

        /**
         * The only step goes from version 1 to 2 and adds a nullable disciplineId TEXT column to
         * ClassDownloaded, so existing rows hold null there.
         */
        val MIGRATIONS = arrayOf(
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE ClassDownloaded ADD COLUMN disciplineId TEXT")
                }
            }
        )

        /**
         * The first check skips locking once the instance exists. The second check, inside
         * synchronized, stops two threads that both saw null from building two databases.
         * applicationContext keeps the singleton from holding on to a shorter-lived context.
         */
        fun getInstance(context: Context): AppRoomDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, AppRoomDatabase::class.java, "RoomDatabase.db"
                )
                    .addMigrations(*MIGRATIONS)
                    .build()
                    .also { instance = it }
            }
    }
}
