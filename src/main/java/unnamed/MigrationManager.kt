/*
 * Contract for moving data from a source path to a target path, by copy or not. It has start,
 * resume, pause and cancel controls, per-item and overall status queries, and error and finish
 * hooks. resumeMigrate defaults to the global context.
 */
package unnamed

import android.content.Context

interface MigrationManager {
	fun getMigrateInfo(): MigrationAction
	fun getMigrateId(): String

	fun startMigrateWith(context: Context, copy: Boolean, sourcePath: String, targetPath: String)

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
	fun setState(index: Int, onSuccess: CompletionCallback)
}
