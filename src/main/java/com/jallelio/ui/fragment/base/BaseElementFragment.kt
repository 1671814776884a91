/*
 * Lets fragments hosted by ElementMainActivity read and write that activity's element id, element,
 * raw element and registry through delegating properties, logging rather than failing when the
 * host is another activity. NFC reads are filtered: the current element's own tag only shows a
 * toast, while any other tag closes the fragment and passes the event to the base handler. Element
 * load results replace the shared element only when their id matches the activity's id, then
 * refresh the screen. Registry updates rebuild the registry list and recount open scheduled tasks.
 */
package com.jallelio.ui.fragment.base

import com.jallelio.database.model.Element
import com.jallelio.database.model.ElementRegistry
import com.jallelio.event.base.ReadNFCIntentEvent
import com.jallelio.event.element.GetElementEvent
import com.jallelio.ui.activity.element.ElementMainActivity
import com.jallelio.ui.fragment.element.ElementWorkTasksFragment
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.view.R
import org.greenrobot.eventbus.Subscribe

open class BaseElementFragment : BaseFragmentV3() {

    /**
     * The getter returns null under any other host. The setter throws inside its own try, so under
     * a wrong host the value is dropped and only logged.
     */
    var elementId: Int?
        get() = (currentActivity as? ElementMainActivity)?.elementId
        set(value) = try {
            (currentActivity as? ElementMainActivity ?: throw Throwable("Wrong activity type")).run {
                this.elementId = value
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to set element id.", t)
        }

    var element: Element?
        get() = (currentActivity as? ElementMainActivity)?.element
        set(value) = try {
            (currentActivity as? ElementMainActivity ?: throw Throwable("Wrong activity type")).run {
                this.element = value
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to set element.", t)
        }

    var rawElement: Element?
        get() = (currentActivity as? ElementMainActivity)?.rawElement
        set(value) = try {
            (currentActivity as? ElementMainActivity ?: throw Throwable("Wrong activity type")).run {
                this.rawElement = value
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to set element.", t)
        }

    /**
     * Asks the activity again on every access, so repeated reads are not cached here.
     */
    val elementFromDb: Element?
        get() = (currentActivity as? ElementMainActivity)?.getElementFromDB()

    val isLocal: Boolean
        get() = element?.type == "LOCAL"

    /**
     * Prefers the loaded element's type and falls back to rawElement when element or its type is
     * null.
     */
    val elementType: String?
        get() = element?.type ?: rawElement?.type

    fun setElementRegistry(elementRegistry: ElementRegistry) {
        try {
            (currentActivity as? ElementMainActivity)?.setElementRegistry(elementRegistry)
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to set element registry.", t)
        }
    }

    @Subscribe
    override fun onReadNFCIntentEvent(event: ReadNFCIntentEvent?) {
        // A null element or nfcCode skips this check, so such reads always close the fragment.
        element?.nfcCode?.let { elementNfcCode ->
            if (elementNfcCode == event?.nfcReadId) {
                toast(R.string.nfc_already_read)
                return
            }
        }
        // finish runs before the base handler sees the event.
        finish()
        super.onReadNFCIntentEvent(event)
    }

    /**
     * invalidateAll is posted to the UI thread, and any failure there is logged instead of thrown.
     */
    fun refreshBinding() = runOnUiThread {
        try {
            binding.invalidateAll()
        } catch (t: Throwable) {
            Log.e(TAG, "Unable to execute bindings", t)
        }
    }

    /**
     * Replaces the matching registry entry and recounts the open scheduled work tasks.
     */
    fun onExecuteWorkTaskEvent(elementRegistry: ElementRegistry) {
        // Updates are dropped unless an element is loaded, the ids match and the host is
        // ElementMainActivity.
        if (currentActivity == null || element == null) return
        if (element?.elementId != elementRegistry.elementId) return
        if (currentActivity !is ElementMainActivity) return
        (this as? ElementWorkTasksFragment)?.updateItem(elementRegistry)
        var taskCount = 0
        val newRegistry = ArrayList<ElementRegistry>()
        // Order is kept and an update whose id matches no entry is not added. Example: entries A
        // (SCHEDULED_WORK, OPEN) and B (SCHEDULED_WORK, COMPLETED) with an incoming A marked
        // CANCELED give [A', B] and a count of 0. A null registry gives an empty list and 0.
        element?.registry?.forEach { item ->
            if (item.elementRegistryId == elementRegistry.elementRegistryId) {
                newRegistry.add(elementRegistry)

                if (elementRegistry.action == null) return@forEach

                if (elementRegistry.action != "SCHEDULED_WORK") return@forEach

                if (elementRegistry.status == null) return@forEach

                if (elementRegistry.status == "COMPLETED" ||
                    elementRegistry.status == "CANCELED"
                ) return@forEach
                taskCount++
            } else {
                newRegistry.add(item)

                if (item.action == null) return@forEach

                if (item.action != "SCHEDULED_WORK") return@forEach

                if (item.status == null) return@forEach

                if (item.status == "COMPLETED" ||
                    item.status == "CANCELED"
                ) return@forEach
                taskCount++
            }
        }
        element?.taskCount = taskCount
        // The new list goes to both this element and the static Element.currentElement.
        element?.registry = newRegistry
        Element.currentElement?.registry = newRegistry
    }

    @Subscribe
    open fun onGetElementEvent(event: GetElementEvent) {
        // An error shows its message and closes the fragment without calling stopLoading.
        if (event.isWithError) {
            toast(event.message)
            finish()
        } else {
            val element = event.model as Element
            val elementId = elementId
            // Results for other element ids are ignored, but loading still stops.
            if (currentActivity != null && elementId != null && element.elementId == elementId) {
                if (currentActivity is ElementMainActivity) {
                    this.element = element
                    Element.currentElement = element
                    onRefresh()
                }
            }
            stopLoading()
        }
    }

    companion object {
        private val TAG by lazy { BaseElementFragment::class.java.simpleName }
    }

}
