/*
 * Declares the DBFlow database with its name and schema version, and holds its migrations as
 * nested classes. DBFlow runs each migration when an install upgrades past the version in its
 * annotation. The migrations delete rows, drop tables or add columns to model tables. deleteDB is
 * separate from them: it wipes the whole database once, and a preference flag records that it has
 * run.
 */
package com.jallelio.database

import android.content.Context
import com.jallelio.database.model.AccessToken
import com.jallelio.database.model.Element
import com.jallelio.database.model.Event
import com.jallelio.database.model.Failure
import com.jallelio.database.model.FailureEvent
import com.jallelio.database.model.Local
import com.jallelio.database.model.Local_Table
import com.jallelio.database.model.ScheduledEvent
import com.raizlabs.android.dbflow.annotation.Database
import com.raizlabs.android.dbflow.annotation.Migration
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration
import com.raizlabs.android.dbflow.sql.migration.BaseMigration
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

@Database(
	name = ISDatabase.NAME,
	version = ISDatabase.VERSION
)
object ISDatabase {
	const val NAME = "ISDatabase"
	/**
	 * Installs below this version run the annotated migrations above their current version, and
	 * this value must be at least the highest migration version, 62.
	 */
	const val VERSION = 62
	const val ENABLE_CACHE = false

	/**
	 * Wipes the database at most once for each versionNumber. deleteDB(ctx, 7) reads the key
	 * update7, and the first call finds it empty, so it stores "done", deletes the file and resets
	 * the DBFlow instance so its tables are built again. Later calls with 7 find "done" and do
	 * nothing.
	 */
	fun deleteDB(context: Context, versionNumber: Long) {
		val key = "update$versionNumber"
		val value = PreferenceService.getPrefString(key)

		if (value.isNullOrEmpty()) {
			// The flag is written before the delete, so the wipe is not repeated even if a later
			// step in this block fails.
			PreferenceService.putPrefString(key, "done")
			context.deleteDatabase(NAME)
			// Without the reset, FlowManager would keep using the handle it had open on the
			// deleted file.
			FlowManager.getDatabase(NAME).reset()
		}
	}

	@Migration(version = 52, database = ISDatabase::class)
	class Migration52 : BaseMigration() {

		/**
		 * Both conditions must hold: a row with only one of the two columns null is kept.
		 */
		override fun migrate(database: DatabaseWrapper) {
			//Remove inválidos sem parentId e sem clientId
			SQLite.delete()
				.from(Local::class.java)
				.where(Local_Table.parent_id.isNull())
				.and(Local_Table.client_id.isNull())
				.execute(database)
		}
	}

	@Migration(version = 53, database = ISDatabase::class)
	class Migration53 : BaseMigration() {
		/**
		 * Blanks the two preference entries and deletes every AccessToken row during this upgrade
		 * step.
		 */
		override fun migrate(database: DatabaseWrapper) {
			PreferenceService.putPrefString("cryptoUser", "")
			PreferenceService.putPrefString("cryptoPass", "")
			SQLite.delete()
				.from(AccessToken::class.java)
				.execute(database)
		}
	}

	@Migration(version = 54, database = ISDatabase::class)
	class Migration54(table: Class<Event>) : AlterTableMigration<Event>(table) {
		/**
		 * onPreMigrate only queues the column, and AlterTableMigration adds it to the Event table
		 * during the upgrade. Migrations 55 and 56 add the same gatekeeper_id column to
		 * ScheduledEvent and FailureEvent.
		 */
		override fun onPreMigrate() {
			this.addColumn(SQLiteType.INTEGER, "gatekeeper_id")
		}
	}

	@Migration(version = 55, database = ISDatabase::class)
	class Migration55(table: Class<ScheduledEvent>) : AlterTableMigration<ScheduledEvent>(table) {
		override fun onPreMigrate() {
			this.addColumn(SQLiteType.INTEGER, "gatekeeper_id")
		}
	}

	@Migration(version = 56, database = ISDatabase::class)
	class Migration56(table: Class<FailureEvent>) : AlterTableMigration<FailureEvent>(table) {
		override fun onPreMigrate() {
			this.addColumn(SQLiteType.INTEGER, "gatekeeper_id")
		}
	}

	@Migration(version = 57, database = ISDatabase::class)
	class Migration57 : BaseMigration() {
		override fun migrate(database: DatabaseWrapper) {
			// IF EXISTS keeps these statements from failing on databases where the tables were
			// never created.
			database.execSQL("DROP TABLE IF EXISTS material")
			database.execSQL("DROP TABLE IF EXISTS material_warehouse")
		}
	}

	@Migration(version = 58, database = ISDatabase::class)
	class Migration58(table: Class<Failure>) : AlterTableMigration<Failure>(table) {
		override fun onPreMigrate() {
			this.addColumn(SQLiteType.TEXT, "observations")
		}
	}

	@Migration(version = 59, database = ISDatabase::class)
	class Migration59(table: Class<Element>) : AlterTableMigration<Element>(table) {
		override fun onPreMigrate() {
			this.addColumn(SQLiteType.TEXT, "local_observation")
		}
	}


	@Migration(version = 60, database = ISDatabase::class)
	class Migration60(table: Class<Element>) : AlterTableMigration<Element>(table) {
		override fun onPreMigrate() {
			// All three text columns are added in one step when upgrading past 60.
			this.addColumn(SQLiteType.TEXT, "housekeeper_status_id")
			this.addColumn(SQLiteType.TEXT, "housekeeper_status_value")
			this.addColumn(SQLiteType.TEXT, "housekeeper_status_observation")
		}
	}

	@Migration(version = 62, database = ISDatabase::class)
	class Migration62(table: Class<Element>) : AlterTableMigration<Element>(table) {
		override fun onPreMigrate() {
			// Coordinates are added as TEXT columns, not numeric ones.
			this.addColumn(SQLiteType.TEXT, "latitude")
			this.addColumn(SQLiteType.TEXT, "longitude")
		}
	}
}
