/*
 * Converts a gatekeeper response into the domain Gatekeeper: attached files become agreements and
 * questions become typed conditions. A null file, question or answer list becomes an empty list,
 * so these domain collections are never null.
 */
package com.jallelio.v3.feature.gatekeeper.mapper

import com.jallelio.data.feature.gatekeeper.GatekeeperConditionType
import com.jallelio.domain.feature.gatekeeper.model.Gatekeeper
import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperAgreement
import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperCondition
import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperConditionOption
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperAnswerJson
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperJson
import com.jallelio.v3.feature.gatekeeper.remote.GatekeeperQuestionJson
import com.jallelio.v3.repository.core.app.remote.model.file.FileJson

class GatekeeperMapper {

    fun toDomainModel(gatekeeper: GatekeeperJson) = Gatekeeper(
        id = gatekeeper.gatekeeperId,
        name = gatekeeper.name,
        fileList = gatekeeper.fileList.toAgreementList(),
        conditionList = gatekeeper.conditionList.toConditionList()
    )

    /**
     * Files lacking a name or url are dropped instead of failing the mapping. For example, two
     * files where one has an empty url yield a single agreement. The !! operators are reached only
     * after both checks pass.
     */
    private fun List<FileJson>?.toAgreementList() = this?.mapNotNull { file ->
        if (file.name.isNotNullOrEmpty() && file.url.isNotNullOrEmpty()) {
            GatekeeperAgreement(name = file.name!!, url = file.url!!)
        } else null
    } ?: emptyList()

    /**
     * Questions are sorted by their order field first, so conditions keep that sequence. The when
     * has no else branch, so its three cases cover every GatekeeperConditionType value.
     */
    private fun List<GatekeeperQuestionJson>?.toConditionList() = this?.sortedBy { it.order }?.map { question ->
        when (question.type) {
            GatekeeperConditionType.YESORNO -> GatekeeperCondition.YesNo(
                id = question.gatekeeperQuestionId,
                name = question.question,
                options = question.answerList?.toConditionOptionList() ?: emptyList()
            )
            GatekeeperConditionType.MULTICHOICE -> GatekeeperCondition.MultipleChoice(
                id = question.gatekeeperQuestionId,
                name = question.question,
                options = question.answerList?.toConditionOptionList() ?: emptyList()
            )
            // A missing bound becomes infinite, leaving that side open. For example, min null and
            // max 10 gives the range negative infinity to 10.
            GatekeeperConditionType.RANGE -> GatekeeperCondition.Range(
                id = question.gatekeeperQuestionId,
                name = question.question,
                min = question.min ?: Double.NEGATIVE_INFINITY,
                max = question.max ?: Double.POSITIVE_INFINITY
            )
        }
    } ?: emptyList()

    /**
     * Each option carries the answer's id, text and safe flag over unchanged.
     */
    private fun List<GatekeeperAnswerJson>.toConditionOptionList() = map { answer ->
        GatekeeperConditionOption(
            id = answer.gatekeeperQuestionAnswerId,
            value = answer.answer,
            safe = answer.safe
        )
    }
}
