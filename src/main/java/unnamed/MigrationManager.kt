package unnamed

import android.content.Context

interface MigrationManager {
	val migrateInfo: BookAction2?
	val migrateId: String

	fun startMigrateWith(context: Context, meb: Boolean, id: String, uid: String)

	fun startMigrate()
	fun resumeMigrate(context: Context = GlobalVariables.getGlobalContext())
	fun pauseMigrate()
	fun cancelMigrate()
	fun isMigrating(): Boolean
	fun isItemMigrated(index: Int): Boolean
	fun isMigrationDone(): Boolean
	fun hasPendingMigrate(): Boolean
	fun canMigrate(): Boolean
	fun onMigrateError(listener: IndexChangeListener)
	fun onMigrateFinished(context: Context)
	fun setState(progress: Int, state: MigrationState)
}
