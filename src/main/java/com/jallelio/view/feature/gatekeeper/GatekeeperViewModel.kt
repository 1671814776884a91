/*
 * Drives a gatekeeper flow of agreement, conditions and signature screens, then submits the
 * collected answers to receive a token. start() loads the gatekeeper, builds the three state
 * objects from it and posts the first screen through viewTransition. The view then edits those
 * shared states through the setters and submit methods, each of which posts the next transition.
 * validate() turns the states and a signature bitmap into a GatekeeperForm, and handleSubmitResult
 * reports the outcome through token or a NO_CONNECTION transition. onSaveState and
 * restoreSavedState carry the states across a Bundle, and the network observer is registered in
 * init and removed in onCleared.
 */
package com.jallelio.view.feature.gatekeeper

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.jallelio.domain.core.session.currentUserName
import com.jallelio.domain.feature.gatekeeper.GetGatekeeperUseCase
import com.jallelio.domain.feature.gatekeeper.SubmitGatekeeperUseCase
import com.jallelio.domain.feature.gatekeeper.model.GatekeeperForm
import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperCondition
import com.jallelio.domain.feature.gatekeeper.model.item.GatekeeperConditionAnswer
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperGetResult
import com.jallelio.domain.feature.gatekeeper.model.result.GatekeeperSubmitResult
import com.jallelio.domain.usecase.result.ErrorReason
import com.jallelio.view.core.network.extensions.observableNetworkState
import com.jallelio.view.extensions.SingleLiveEvent
import com.jallelio.view.extensions.createCacheFile
import com.jallelio.view.extensions.safeObserveForever
import com.jallelio.view.extensions.toCompressedFile
import com.jallelio.view.feature.gatekeeper.model.AgreementFile
import com.jallelio.view.feature.gatekeeper.model.AgreementState
import com.jallelio.view.feature.gatekeeper.model.ConditionItem
import com.jallelio.view.feature.gatekeeper.model.ConditionOption
import com.jallelio.view.feature.gatekeeper.model.ConditionsState
import com.jallelio.view.feature.gatekeeper.model.GatekeeperTransition
import com.jallelio.view.feature.gatekeeper.model.SignatureState
import java.text.Collator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val KEY_NAME = "key_name"
private const val KEY_SIGNED_BY = "key_signed_by"
private const val KEY_CONDITION_LIST = "key_condition_list"
private const val KEY_OBSERVATIONS = "key_observations"
private const val KEY_AGREED = "key_agreed"
private const val KEY_AGREEMENT_LIST = "key_agreement_list"

class GatekeeperViewModel(
    private val context: Context,
    private val gatekeeperId: Long,
    private val scheduledWorkId: Long,
    private val getGatekeeperUseCase: GetGatekeeperUseCase,
    private val submitGatekeeperUseCase: SubmitGatekeeperUseCase
) : ViewModel(), CoroutineScope {

    /**
     * Coroutines started with launch, as in validate, run on the IO dispatcher, so writes to
     * LiveData from them must use postValue.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Set to the server token on a successful submit, and to null on request, server or
     * invalid-response failures.
     */
    val token = MutableLiveData<String?>()

    val viewTransition = SingleLiveEvent<GatekeeperTransition>()

    internal val isConnected = MutableLiveData<Boolean>()

    /**
     * Kept as a field so that onCleared can remove the same observer instance that init
     * registered.
     */
    private val networkState = Observer<Boolean> { isConnected.postValue(it) }

    /**
     * Kotlin runs initializers in declaration order, so the state fields declared below are set to
     * null after this block runs; this block must not assign them.
     */
    init {
        checkNetworkConnection()
    }

    /**
     * All three stay null until start's result or restoreSavedState fills them. A null
     * agreementState or conditionsState means that step has nothing to show.
     */
    internal var agreementState: AgreementState? = null
    internal var conditionsState: ConditionsState? = null
    internal var signatureState: SignatureState? = null

    private fun checkNetworkConnection() {
        observableNetworkState().safeObserveForever(networkState)
    }

    override fun onCleared() {
        observableNetworkState().removeObserver(networkState)
    }

    /**
     * Maps the loaded gatekeeper to its first screen. The callback posts the value because the
     * thread it runs on is not fixed here.
     */
    internal fun start() {
        getGatekeeperUseCase.setup(gatekeeperId).execute { result ->
            viewTransition.postValue(handleGetResult(result))
        }
    }

    fun finish() {
        viewTransition.postValue(GatekeeperTransition.FINISH)
    }

    /**
     * Does nothing while agreementState is null.
     */
    internal fun setAgreementChanged(agreed: Boolean) {
        agreementState?.agreed = agreed
    }

    /**
     * Moves to CONDITIONS only when the user agreed and there are conditions to answer. In every
     * other case it moves to SIGNATURE, including when the user did not agree. For example,
     * agreed=false with three conditions goes straight to SIGNATURE.
     */
    fun submitAgreement() {
        viewTransition.postValue(
            if (agreementState?.agreed == true && conditionsState != null) {
                GatekeeperTransition.CONDITIONS
            } else {
                GatekeeperTransition.SIGNATURE
            }
        )
    }

    /**
     * Replaces, in place, the item whose id matches conditionItem. An unknown id leaves the list
     * unchanged. Returns the same mutated state, or null when there are no conditions.
     */
    fun submitAnswer(conditionItem: ConditionItem): ConditionsState? {
        return conditionsState?.let { state ->
            val index = state.conditionList.indexOfFirst { item -> item.id == conditionItem.id }
            if (index > -1) state.conditionList[index] = conditionItem
            state
        }
    }

    internal fun setObservationsChanged(observations: String) {
        conditionsState?.observations = observations
    }

    fun submitConditions() {
        viewTransition.postValue(GatekeeperTransition.SIGNATURE)
    }

    internal fun setSignatureChanged(signedBy: String) {
        signatureState?.signedBy = signedBy
    }

    /**
     * VALIDATE is posted before the coroutine starts, so the view switches screens while
     * compression and submission run in the background.
     */
    fun submitSignature(bitmap: Bitmap) {
        viewTransition.postValue(GatekeeperTransition.VALIDATE)
        validate(bitmap)
    }

    /**
     * Reached from validate when signatureState is null. It runs the submit use case as already
     * set up and still posts VALIDATE.
     */
    fun goToValidate() {
        submitGatekeeperUseCase.execute { result -> handleSubmitResult(result) }
        viewTransition.postValue(GatekeeperTransition.VALIDATE)
    }

    // Stores the signature in a cache file and submits the collected form
    private fun validate(bitmap: Bitmap) = launch {
        // The answer map is keyed by condition id. A Range sends its answer as text, while YesNo
        // and MultipleChoice send the selected option's id, which is null when nothing was chosen.
        // The signature is compressed into a new png cache file before setup.
        signatureState?.let { signatureState ->
            submitGatekeeperUseCase.setup(
                GatekeeperForm(
                    id = gatekeeperId,
                    scheduledWorkId = scheduledWorkId,
                    agreed = agreementState?.agreed,
                    answerMap = conditionsState?.conditionList?.map { item ->
                        when (item) {
                            is ConditionItem.Range -> item.id to GatekeeperConditionAnswer(
                                conditionId = item.id,
                                value = item.answer.toString()
                            )
                            is ConditionItem.YesNo -> item.id to GatekeeperConditionAnswer(
                                conditionId = item.id,
                                optionId = item.answer?.id
                            )
                            is ConditionItem.MultipleChoice -> item.id to GatekeeperConditionAnswer(
                                conditionId = item.id,
                                optionId = item.answer?.id
                            )
                        }
                    }?.toMap(),
                    observations = conditionsState?.observations,
                    signature = bitmap.toCompressedFile(
                        file = context.createCacheFile(extension = "png")
                    ),
                    signedBy = signatureState.signedBy
                )
            ).execute { result -> handleSubmitResult(result) }
        } ?: goToValidate()
    }

    /**
     * On success it rebuilds all three states and chooses the first screen. On failure the states
     * are left as they were and the flow goes to VALIDATE.
     */
    private fun handleGetResult(result: GatekeeperGetResult) = when (result) {
        is GatekeeperGetResult.Success -> {
            result.gatekeeper.run {
                // The agreement step exists only when there are files. The ArrayList copy matches
                // the list type that onSaveState passes to putParcelableArrayList.
                agreementState = if (result.gatekeeper.fileList.isEmpty().not()) {
                    AgreementState(
                        name = name,
                        agreementsList = ArrayList(
                            fileList.map { agreement ->
                                AgreementFile(
                                    name = agreement.name,
                                    url = agreement.url
                                )
                            }
                        ),
                        agreed = false
                    )
                } else {
                    null
                }

                // The conditions step exists only when the gatekeeper has conditions. Observations
                // start as null on every load.
                conditionsState = if (result.gatekeeper.conditionList.isEmpty().not()) {
                    ConditionsState(
                        conditionList = ArrayList(
                            conditionList.map { item ->
                                when (item) {
                                    is GatekeeperCondition.Range -> {
                                        ConditionItem.Range(
                                            id = item.id,
                                            name = item.name,
                                            min = item.min,
                                            max = item.max
                                        )
                                    }
                                    is GatekeeperCondition.YesNo -> {
                                        ConditionItem.YesNo(
                                            id = item.id,
                                            name = item.name,
                                            options = item.options.map { option ->
                                                ConditionOption(
                                                    id = option.id,
                                                    value = option.value,
                                                    safe = option.safe
                                                )
                                            }
                                        )
                                    }
                                    is GatekeeperCondition.MultipleChoice -> {
                                        // MultipleChoice options are sorted by value with a
                                        // locale-aware Collator, while YesNo keeps the loaded
                                        // order. For example, "Banana" and "apple" sort as apple,
                                        // Banana, whereas plain String comparison would put
                                        // "Banana" first.
                                        ConditionItem.MultipleChoice(
                                            id = item.id,
                                            name = item.name,
                                            options = item.options.map { option ->
                                                ConditionOption(
                                                    id = option.id,
                                                    value = option.value,
                                                    safe = option.safe
                                                )
                                            }.sortedWith(Comparator { leftValue, rightValue ->
                                                Collator.getInstance()
                                                    .compare(leftValue.value, rightValue.value)
                                            })
                                        )
                                    }
                                }
                            }
                        ),
                        observations = null
                    )
                } else {
                    null
                }

                // Always created on success, prefilled with the current user's name so the signer
                // field is not empty.
                signatureState = SignatureState(
                    signedBy = currentUserName
                )
            }

            when {
                // Screens are taken in fixed order: agreement if present, then conditions, and
                // otherwise straight to validation.
                agreementState != null -> {
                    GatekeeperTransition.AGREEMENT
                }
                conditionsState != null -> {
                    GatekeeperTransition.CONDITIONS
                }
                else -> {
                    GatekeeperTransition.VALIDATE
                }
            }
        }
        is GatekeeperGetResult.Failure -> GatekeeperTransition.VALIDATE
    }

    /**
     * Only NO_INTERNET changes the screen, and it leaves token untouched so the user can retry.
     * Every other failure posts a null token.
     */
    private fun handleSubmitResult(result: GatekeeperSubmitResult) {
        when (result) {
            is GatekeeperSubmitResult.Success -> {
                token.postValue(result.token)
            }
            is GatekeeperSubmitResult.Failure -> {
                when (result.reason) {
                    ErrorReason.NO_INTERNET ->
                        viewTransition.postValue(GatekeeperTransition.NO_CONNECTION)
                    ErrorReason.REQUEST_ERROR ->
                        token.postValue(null)
                    ErrorReason.SERVER_ERROR ->
                        token.postValue(null)
                    ErrorReason.INVALID_RESPONSE ->
                        token.postValue(null)
                }
            }
        }
    }

    /**
     * Only non-null states are written, and restoreSavedState reads the same key strings, so a key
     * changed here must also be changed there.
     */
    internal fun onSaveState() = Bundle().apply {
        agreementState?.let { state ->
            putString("key_name", state.name)
            putParcelableArrayList("key_agreement_list", state.agreementsList)

            putBoolean("key_agreed", state.agreed)
        }

        conditionsState?.let { state ->
            putParcelableArrayList("key_condition_list", state.conditionList)
            putString("key_observations", state.observations)
        }

        signatureState?.let { state ->
            putString("key_signed_by", state.signedBy)
        }

    }

    /**
     * A state is rebuilt only when its keys are present, and a state with no saved entry keeps its
     * current value. The agreement needs both the name and the file list, and agreed defaults to
     * false.
     */
    internal fun restoreSavedState(bundle: Bundle) {
        val name = bundle.getString("key_name")
        bundle.getParcelableArrayList<AgreementFile>(
                "key_agreement_list")?.let { agreementsList ->
            if (name != null) {
                agreementState = AgreementState(
                    name = name,
                    agreementsList = agreementsList,
                    agreed = bundle.getBoolean(
                        "key_agreed", false))
            }
        }

        // Observations may come back null, which matches a state whose observations were never
        // entered.
        bundle.getParcelableArrayList<ConditionItem>(
                "key_condition_list")?.let { conditionList ->
            conditionsState = ConditionsState(
                conditionList = conditionList,
                observations = bundle.getString("key_observations"))
        }

        bundle.getString("key_signed_by")?.let { signedByText ->
            signatureState = SignatureState(
                signedBy = signedByText
            )
        }

    }

}
