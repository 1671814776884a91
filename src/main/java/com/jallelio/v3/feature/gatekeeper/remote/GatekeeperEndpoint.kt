/*
 * Implements the remote gatekeeper interface over GatekeeperApi, running each call through
 * Http.executeCall, which supplies the request identifier. Loading maps the returned JSON with
 * GatekeeperMapper, while submitting builds the multipart body from a GatekeeperForm and reads
 * back a token. An unsuccessful outcome becomes a Failure whose reason comes from the status code.
 */
package com.jallelio.v3.feature.gatekeeper.remote

import com.jallelio.data.feature.gatekeeper.GatekeeperRemoteInterface
import com.jallelio.domain.feature.gatekeeper.model.GatekeeperForm
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperGetResult
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperSubmitResult
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.v3.feature.api.Http
import com.jallelio.v3.feature.gatekeeper.mapper.GatekeeperMapper
import com.jallelio.v3.repository.http.FileRequestBody
import okhttp3.MultipartBody
import okhttp3.RequestBody

class GatekeeperEndpoint(
    private val api: GatekeeperApi,
    private val mapper: GatekeeperMapper,
) : GatekeeperRemoteInterface {

    override fun get(id: Long): GatekeeperGetResult {
        val call = Http.executeCall { api.get(requestUuid = it, id = id) }
        // A response with no data resource also falls through to Failure, even with a success
        // status code.
        if (call.isSuccessful) {
            val gatekeeper = call.body?.get()
            if (gatekeeper != null) {
                return GatekeeperGetResult.Success(mapper.toDomainModel(gatekeeper))
            }
        }
        return GatekeeperGetResult.Failure(ErrorReason.fromStatusCode(call.code.code))
    }

    override fun insert(gatekeeperForm: GatekeeperForm): GatekeeperSubmitResult {

        val signatureBody = MultipartBody.Part.createFormData(
            "signature", gatekeeperForm.signature.name, FileRequestBody(gatekeeperForm.signature))

        val answerList = mutableListOf<MultipartBody.Part>()
        // Each map entry yields two parts that share one index, in iteration order: an entry keyed
        // 7 at position 0 gives answers[0][gatekeeper_question_id]=7 and answers[0][value]. A null
        // map sends no answers.
        gatekeeperForm.answerMap?.let { map ->
            var index = 0
            for (answer in map) {
                // A typed value takes precedence over the chosen option id.
                val value = (answer.value.value ?: answer.value.optionId).toString()
                answerList.add(MultipartBody.Part.createFormData("answers[$index][gatekeeper_question_id]", answer.key.toString()))
                answerList.add(MultipartBody.Part.createFormData("answers[$index][value]", value))
                index++
            }
        }

        val call = Http.executeCall {
            api.post(
                requestUuid = it,
                gatekeeperId = gatekeeperForm.id,
                schedule_work_id = gatekeeperForm.scheduledWorkId,
                fileAgreements = gatekeeperForm.agreed?.toInt(),
                observations = gatekeeperForm.observations.toRequestBody(),
                signedBy = gatekeeperForm.signedBy.toRequestBody(),
                answerList = answerList,
                signature = signatureBody
            )
        }

        if (call.isSuccessful) {
            // A success response with no token still counts as success, with the empty string as
            // the token.
            return GatekeeperSubmitResult.Success(token = call.body?.get()?.token ?: "")
        }

        return GatekeeperSubmitResult.Failure(ErrorReason.fromStatusCode(call.code.code))
    }

    /**
     * Yields null for a null string, so the optional part is left out.
     */
    private fun String?.toRequestBody(): RequestBody? {
        return this?.let { RequestBody.create(MultipartBody.FORM, it) }
    }

    /**
     * Sent as file_agreements: true becomes 1 and false becomes 0, while a null agreed flag stays
     * null.
     */
    private fun Boolean.toInt(): Int {
        return if (this) { 1 } else { 0 }
    }

}
