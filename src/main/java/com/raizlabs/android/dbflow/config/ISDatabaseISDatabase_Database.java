/*
 * Registers the ISDatabase schema with the shared DatabaseHolder: its table adapters, one view
 * adapter, one query-model adapter and its schema migrations. The overridden getters return
 * constants that DBFlow reads when it opens or upgrades the database. Each adapter is built with
 * both the holder and this definition, and each add call records it on both. That lets a model
 * class be resolved to its adapter and to this database.
 */
package com.raizlabs.android.dbflow.config;

import com.jallelio.database.ISDatabase;
import com.jallelio.database.model.AccessToken_Table;
import com.jallelio.database.model.CategoryMeteringCatalog_Table;
import com.jallelio.database.model.CategoryMetering_Table;
import com.jallelio.database.model.Category_Table;
import com.jallelio.database.model.CharacteristicCatalog_Table;
import com.jallelio.database.model.Characteristic_Table;
import com.jallelio.database.model.Client_Table;
import com.jallelio.database.model.Consumption_Table;
import com.jallelio.database.model.Dirty_Table;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.ElementRegistry_Table;
import com.jallelio.database.model.Element_Table;
import com.jallelio.database.model.Event;
import com.jallelio.database.model.Event_Table;
import com.jallelio.database.model.Failure;
import com.jallelio.database.model.FailureEvent;
import com.jallelio.database.model.FailureEvent_Table;
import com.jallelio.database.model.FailurePauseReason_Table;
import com.jallelio.database.model.FailurePriority_Table;
import com.jallelio.database.model.FailureTask_Table;
import com.jallelio.database.model.Failure_Table;
import com.jallelio.database.model.File_Table;
import com.jallelio.database.model.Local_Table;
import com.jallelio.database.model.MaintenancePolicy_Table;
import com.jallelio.database.model.MaintenanceProcedure_Table;
import com.jallelio.database.model.Message_Table;
import com.jallelio.database.model.MeteringRegistry_Table;
import com.jallelio.database.model.OfflineStatus_Table;
import com.jallelio.database.model.Operator_Table;
import com.jallelio.database.model.Problem_Table;
import com.jallelio.database.model.Query_Table;
import com.jallelio.database.model.Request_Table;
import com.jallelio.database.model.ScheduleWork_Table;
import com.jallelio.database.model.ScheduledEvent;
import com.jallelio.database.model.ScheduledEvent_Table;
import com.jallelio.database.model.Stock_Table;
import com.jallelio.database.model.Typology_Table;
import com.jallelio.database.model.Warehouse_Table;
import com.jallelio.database.model.Work_Table;
import com.jallelio.database.model.base.IntegerModel_QueryTable;
import com.jallelio.database.model.joins.CategoryElement_Table;
import com.jallelio.database.model.joins.ElementCharacteristic_Table;
import com.jallelio.database.model.joins.FailureElement_Table;
import com.jallelio.database.model.joins.FailureOperator_Table;
import com.jallelio.database.model.joins.MaintenanceProcedureMetering_Table;
import com.jallelio.database.model.joins.RequestOperator_Table;
import com.jallelio.database.model.joins.WorkMaintenanceProcedure_Table;
import com.jallelio.database.view.AuditStatistics_ViewTable;

/**
 * Final and built only through the holder-taking constructor, so all of its state comes from the
 * registrations below.
 */
public final class ISDatabaseISDatabase_Database extends DatabaseDefinition {
  /**
   * Any model class not added here has no adapter under this definition. A new table, view or
   * query model needs its own line in this constructor.
   */
  public ISDatabaseISDatabase_Database(DatabaseHolder holder) {
    // Each *_Table adapter maps one model class to its table columns. The order of these calls
    // does not matter, since adapters are keyed by model class.
    addModelAdapter(new AccessToken_Table(holder, this), holder);
    addModelAdapter(new CategoryElement_Table(holder, this), holder);
    addModelAdapter(new CategoryMeteringCatalog_Table(holder, this), holder);
    addModelAdapter(new CategoryMetering_Table(holder, this), holder);
    addModelAdapter(new Category_Table(holder, this), holder);
    addModelAdapter(new CharacteristicCatalog_Table(holder, this), holder);
    addModelAdapter(new Characteristic_Table(holder, this), holder);
    addModelAdapter(new Client_Table(holder, this), holder);
    addModelAdapter(new Consumption_Table(holder, this), holder);
    addModelAdapter(new Dirty_Table(holder, this), holder);
    addModelAdapter(new ElementCharacteristic_Table(holder, this), holder);
    addModelAdapter(new ElementRegistry_Table(holder, this), holder);
    addModelAdapter(new Element_Table(holder, this), holder);
    addModelAdapter(new Event_Table(holder, this), holder);
    addModelAdapter(new FailureElement_Table(holder, this), holder);
    addModelAdapter(new FailureEvent_Table(holder, this), holder);
    addModelAdapter(new FailureOperator_Table(holder, this), holder);
    addModelAdapter(new FailurePauseReason_Table(holder, this), holder);
    addModelAdapter(new FailurePriority_Table(holder, this), holder);
    addModelAdapter(new FailureTask_Table(holder, this), holder);
    addModelAdapter(new Failure_Table(holder, this), holder);
    addModelAdapter(new File_Table(holder, this), holder);
    addModelAdapter(new Local_Table(holder, this), holder);
    addModelAdapter(new MaintenancePolicy_Table(holder, this), holder);
    addModelAdapter(new MaintenanceProcedureMetering_Table(holder, this), holder);
    addModelAdapter(new MaintenanceProcedure_Table(holder, this), holder);
    addModelAdapter(new Message_Table(holder, this), holder);
    addModelAdapter(new MeteringRegistry_Table(holder, this), holder);
    addModelAdapter(new OfflineStatus_Table(holder, this), holder);
    addModelAdapter(new Operator_Table(holder, this), holder);
    addModelAdapter(new Problem_Table(holder, this), holder);
    addModelAdapter(new Query_Table(holder, this), holder);
    addModelAdapter(new RequestOperator_Table(holder, this), holder);
    addModelAdapter(new Request_Table(holder, this), holder);
    addModelAdapter(new ScheduleWork_Table(holder, this), holder);
    addModelAdapter(new ScheduledEvent_Table(holder, this), holder);
    addModelAdapter(new Stock_Table(holder, this), holder);
    addModelAdapter(new Typology_Table(holder, this), holder);
    addModelAdapter(new Warehouse_Table(holder, this), holder);
    addModelAdapter(new WorkMaintenanceProcedure_Table(holder, this), holder);
    addModelAdapter(new Work_Table(holder, this), holder);

    // Added through the view path, so it is tracked as a read-only view over other tables rather
    // than as a writable table.
    addModelViewAdapter(new AuditStatistics_ViewTable(holder, this), holder);

    // A query model maps the rows of a custom query result and has no table of its own to create
    // or migrate.
    addQueryModelAdapter(new IntegerModel_QueryTable(holder, this), holder);

    // Migrations are keyed by the schema version they upgrade to. They are added from high to low,
    // but DBFlow runs them in ascending version order from the stored version plus one up to
    // getDatabaseVersion(). For example, a file stored at version 57 that opens as 62 runs 58, 59,
    // 60 and 62.
    addMigration(62, new ISDatabase.Migration62(Element.class));
    addMigration(60, new ISDatabase.Migration60(Element.class));
    addMigration(59, new ISDatabase.Migration59(Element.class));
    addMigration(58, new ISDatabase.Migration58(Failure.class));
    // Migrations built without a model class get their target from inside ISDatabase, not from an
    // adapter passed here.
    addMigration(57, new ISDatabase.Migration57());
    addMigration(56, new ISDatabase.Migration56(FailureEvent.class));
    addMigration(55, new ISDatabase.Migration55(ScheduledEvent.class));
    addMigration(54, new ISDatabase.Migration54(Event.class));
    addMigration(53, new ISDatabase.Migration53());
    addMigration(52, new ISDatabase.Migration52());

  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // Links this definition to the ISDatabase class, so a lookup by that class finds these
    // settings and adapters.
    return ISDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // When false, DBFlow does not turn on SQLite foreign-key enforcement on open. References
    // between these tables are therefore not checked by the database.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // No integrity check runs when the database is opened.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // No backup copy of the database file is kept for restoring.
    return false;
  }

  @Override
  public final String getDatabaseName() {
    // The on-disk database file name is derived from this string, so changing it opens a
    // different, empty file.
    return "ISDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    // Compared with the version stored in the file, and a lower stored version triggers the
    // migrations between it and this value.
    return 62;
  }
}
