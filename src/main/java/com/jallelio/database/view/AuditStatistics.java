package com.jallelio.database.view;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;

public class AuditStatistics {
    /**
     * The inner select yields one row per AUDIT metering registry. Unanswered rows (no catalog id)
     * keep value null and current_max 0, and rows whose catalog id matches no weight are dropped.
     * The outer select groups by schedule work and owner, so it returns one summed row for each. Example: items with top
     * weights 5 and 3, only the first answered with weight 2, give max_value 8, current_value 2,
     * current_max_value 5.
     */
    private static String query = "select sum(weight) as max_value, sum(value) as current_value, sum(current_max) as current_max_value, schedule_work_id, owner_entity_id, owner_operator_id  from (select MAX(CMC.weight) as weight, ANS.weight as value,\n" +
            "case when ANS.weight is null then 0\n" +
            "else MAX(CMC.weight)\n" +
            "end as current_max,\n" +
            "\n" +
            "ER.element_id, CM.category_id, ER.schedule_work_id, ER.owner_entity_id, ER.owner_operator_id from metering_registry mr\n" +
            "join element_registry er using (element_registry_id)\n" +
            "join category_metering cm using (category_metering_id)\n" +
            "join category_metering_catalog cmc on cmc.category_metering_id = cm.category_metering_id\n" +
            "left join category_metering_catalog ans on (ans.category_metering_catalog_id = mr.category_metering_catalog_id)\n" +
            "where  (MR.category_metering_catalog_id is null or\n" +
            "ans.weight is not null)\n" +
            "and cm.type = 'AUDIT'\n" +
            "        group by MR.metering_registry_id, CM.category_metering_id, ER.element_id, CM.category_id, ANS.weight, ER.owner_entity_id, ER.owner_operator_id) AS x\n" +
            "group by schedule_work_id, owner_entity_id, owner_operator_id";
    /**
     * Used as the view's creation query, so the column aliases above must match the names the
     * adapter reads.
     */
    public static final Query QUERY = new StringQuery<>(AuditStatistics.class, query);
    /**
     * Package-private so the generated adapter can write them directly.
     */
    Integer maxValue;
    Integer currentValue;
    Integer currentMaxValue;
    Integer ownerEntityId;
    Integer ownerOperatorId;
    Integer scheduleWorkId;

    public AuditStatistics() {
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public Integer getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Integer currentValue) {
        this.currentValue = currentValue;
    }

    public Integer getCurrentMaxValue() {
        return currentMaxValue;
    }

    public void setCurrentMaxValue(Integer currentMaxValue) {
        this.currentMaxValue = currentMaxValue;
    }

    public Integer getScheduleWorkId() {
        return scheduleWorkId;
    }

    public void setScheduleWorkId(Integer scheduleWorkId) {
        this.scheduleWorkId = scheduleWorkId;
    }

    public Integer getOwnerEntityId() {
        return ownerEntityId;
    }

    public void setOwnerEntityId(Integer ownerEntityId) {
        this.ownerEntityId = ownerEntityId;
    }

    public Integer getOwnerOperatorId() {
        return ownerOperatorId;
    }

    public void setOwnerOperatorId(Integer ownerOperatorId) {
        this.ownerOperatorId = ownerOperatorId;
    }
}
