/*
 * Models a problem in a tree: a problem may hold subproblems and may point to a parent through
 * parentId. Both relations are read from the database within the same owner operator and owner
 * entity. Subproblems are cached once loaded, while the parent is cached only when a caller sets
 * it. Before saving, prepareSave links, saves and collects each subproblem, then deletes stored
 * children missing from the list. Equality and hashing include the subproblem list, so they may
 * trigger a database load.
 */
package com.jallelio.database.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jallelio.database.model.base.BaseModel
import com.jallelio.database.model.helper.StringWithTag
import com.raizlabs.android.dbflow.sql.language.Select

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class Problem : BaseModel() {

    companion object {

        fun toArrayAdapterStringWithTag(problems: List<Problem>): List<StringWithTag> {
            val converted = ArrayList<StringWithTag>()
            for (problem in problems)
                // A problem with no id gets a null tag rather than the text "null".
                converted.add(StringWithTag(problem.name, problem.problemId?.toString()))
            return converted
        }
    }

    @Expose @SerializedName("problem_id")
    var problemId: Int? = null

    @Expose @SerializedName("parent_id")
    var parentId: Int? = null

    @Expose @SerializedName("name")
    var name: String? = null

    @Expose @SerializedName("description")
    var description: String? = null

    @Expose @SerializedName("entity_id")
    var entityId: Int? = null

    @Expose @SerializedName("subproblems")
    private var subproblems: MutableList<Problem>? = null

    fun setSubproblems(subproblems: MutableList<Problem>?) {
        this.subproblems = subproblems
    }

    fun getSubproblems(): List<Problem>? {
        if (subproblems == null)
            // Loaded at most once per instance, because the query returns a list even when no rows
            // match.
            subproblems = getSubProblemsFromDB()
        return subproblems
    }

    private fun getSubProblemsFromDB(): MutableList<Problem> {
        return Select()
            .from(Problem::class.java)
            .where(Problem_Table.parent_id.`is`(problemId))
            .and(Problem_Table.owner_operator_id.`is`(ownerOperatorId))
            .and(Problem_Table.owner_entity_id.`is`(ownerEntityId))
            .queryList()
    }

    @Expose @SerializedName("parent_problem")
    private var parentProblem: Problem? = null

    fun setParentProblem(parentProblem: Problem?) {
        this.parentProblem = parentProblem
    }

    fun getParentProblem(): Problem? {
        if (parentProblem != null)
            return parentProblem
        // A database result is not stored in parentProblem, so each call repeats the query until a
        // parent is set.
        return Select()
            .from(Problem::class.java)
            .where(Problem_Table.problem_id.`is`(parentId))
            .and(Problem_Table.owner_operator_id.`is`(ownerOperatorId))
            .and(Problem_Table.owner_entity_id.`is`(ownerEntityId))
            .querySingle()
    }

    override fun getUniqueIdentifier(): String? {
        return problemId?.toString() ?: ""
    }

    override fun prepareSave() {
        val subproblems = getSubproblems()
        if (subproblems != null) {
            val problemsIds = ArrayList<Int>()
            // Each child gets this problem as parent and parentId before saving, so the stored
            // child points back here.
            for (i in subproblems.size - 1 downTo 0) {
                val subproblem = subproblems[i]
                subproblem.parentProblem = this
                subproblem.parentId = problemId
                subproblem.saveIfNotSaved()
                // Only children that have an id after saving are collected.
                subproblem.problemId?.let {
                    problemsIds.add(it)
                }
            }

            // Finds stored children of this problem whose ids were not collected. For example,
            // stored children 1, 2 and 3 with a list holding 1 and 3 leads to 2 being deleted.
            val toDelete = Select().from(Problem::class.java)
                .where(Problem_Table.parent_id.`is`(problemId))
                .and(Problem_Table.problem_id.notIn(problemsIds))
                .and(Problem_Table.owner_operator_id.`is`(ownerOperatorId))
                .and(Problem_Table.owner_entity_id.`is`(ownerEntityId))
                .queryList()
            if (!toDelete.isEmpty())
                BaseModel.deleteAll(toDelete)
        }
    }

    override fun hashCode(): Int {
        // Hashing walks the whole subproblem tree, since each child's hash includes its own
        // subproblems.
        return HashCodeBuilder()
            .append(problemId)
            .append(parentId)
            .append(name)
            .append(description)
            .append(entityId)
            .append(getSubproblems())
            .toHashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is Problem) {
            return false
        } else {
            return EqualsBuilder()
                .append(problemId, other.problemId)
                .append(parentId, other.parentId)
                .append(name, other.name)
                .append(description, other.description)
                .append(entityId, other.entityId)
                .append(getSubproblems(), other.getSubproblems())
                .isEquals
        }
    }
}
