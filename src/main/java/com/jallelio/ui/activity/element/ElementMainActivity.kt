/*
 * Hub for one element, resolved from an element id passed in the intent or restored from saved
 * state. The id is mirrored into PreferenceService and cleared in onDestroy. The Element itself is
 * loaded lazily from the DBFlow table and cached in rawElement. Registry edits are merged back
 * into that cache and published through Element.currentElement. The activity also routes the edit
 * menu action, forwards menu preparation to the main fragment, and can finish early on back when
 * opened from the asset flow.
 */
package com.jallelio.ui.activity.element

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.FragmentManager

import com.jallelio.database.PreferenceService
import com.jallelio.database.model.Element
import com.jallelio.database.model.ElementRegistry
import com.jallelio.database.model.Element_Table
import com.jallelio.database.model.base.BaseModel
import com.jallelio.support.app.AppService
import com.jallelio.ui.activity.base.BaseActivity
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.ui.fragment.element.ElementConfigMainFragment
import com.jallelio.ui.fragment.element.ElementMainFragment
import com.jallelio.ui.fragment.element.ElementWorkTasksFragment
import com.raizlabs.android.dbflow.sql.language.Select

import jallelio.activity.R

/**
 * Activity used to display the main functions for a selected Element.

 */
class ElementMainActivity : BaseActivity<BaseFragment<BaseModel>>() {

    // Saved elements
    var elementId: Int? = null

    /**
     * Cached element; it stays null until set through element or loaded by getElementFromDB.
     */
    var rawElement: Element? = null
        internal set


    /**
     * Kept so it can be saved with putFragment and looked up again with getFragment on
     * re-creation.
     */
    private var elMainFrag: ElementMainFragment? = null

    /**
     * The getter queries the database only while the cache is null; a missing row leaves it null,
     * so later reads query again. The setter ignores null and otherwise updates the cache, the
     * stored preference id and elementId together.
     */
    var element: Element?
        get() {
            if (rawElement == null) {
                getElementFromDB()
            }
            return rawElement
        }
        set(element) {
            if (element != null) {
                this.rawElement = element
                PreferenceService.elementId = element.elementId.toString()
                elementId = element.elementId
            }

        }

    /**
     * Matches elementId together with the activity's operatorId and entityId. The cache is
     * overwritten with the result, even when that result is null.
     */
    fun getElementFromDB(): Element? {
        rawElement = Select().from(Element::class.java)
            .where(Element_Table.element_id.`is`(elementId))
            .and(Element_Table.owner_operator_id.`is`(operatorId))
            .and(Element_Table.owner_entity_id.`is`(entityId))
            .querySingle()
        return rawElement
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {

            // The extra is a string, so toInt throws NumberFormatException if it is not numeric;
            // for example "42" gives elementId 42.
            if (intent.hasExtra(ELEMENT_ID)) {
                PreferenceService.elementId = intent.getStringExtra(ELEMENT_ID)
                elementId = intent.getStringExtra(ELEMENT_ID)?.toInt()
            }
            elMainFrag = ElementMainFragment()
            changeFragment(elMainFrag!!)
        } else {
            // Bundle.getInt returns 0 when the key is absent, which happens if elementId was null
            // at save time.
            elementId = savedInstanceState.getInt("elementId")
            PreferenceService.elementId = elementId?.toString()
            elMainFrag = supportFragmentManager.getFragment(savedInstanceState, "elementMainFragment") as ElementMainFragment?
        }
    }

    override fun onBackPressed() {
        // Finishes directly only when the extra equals the current id, for example "42" with
        // elementId 42, and an ElementWorkTasksFragment is attached. Otherwise normal back
        // handling runs.
        if (intent.getStringExtra("EXTRA_ASSET_SCREEN_FLOW")  == elementId.toString()){
            supportFragmentManager.fragments.firstOrNull{it is ElementWorkTasksFragment}?.apply{
                finish()
                return
            }
        }
        super.onBackPressed()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (elementId != null) {
            outState.putInt("elementId", elementId!!)
        }

        if (elMainFrag != null) {
            supportFragmentManager.putFragment(outState, "elementMainFragment", elMainFrag!!)
        }
    }

    /**
     * Rebuilds the registry list in its original order, putting the given item in place of any
     * entry with the same elementRegistryId. An id with no match is not added. Nothing happens if
     * there is no cached element or it has no registry.
     */
    fun setElementRegistry(elementRegistry: ElementRegistry) {
        val element = rawElement
        if (element != null && element.registry != null) {
            val registryList = ArrayList<ElementRegistry>()
            for (registryItem in element.registry!!) {
                if (registryItem.elementRegistryId == elementRegistry.elementRegistryId) {
                    registryList.add(elementRegistry)
                } else {
                    registryList.add(registryItem)
                }
            }

            if (rawElement != null) {
                rawElement!!.registry = registryList
            }

            Element.currentElement = rawElement
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Delegates only while AppService reports ElementMainFragment as the current fragment.
        // Returning true keeps the menu shown.
        val f = AppService.getInstance().currentFragment
        if (f != null && f.className == "ElementMainFragment" && elMainFrag != null) {
            elMainFrag!!.onPrepareOptionsMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle item selection
        return when (item.itemId) {
            R.id.action_edit -> {
                var fragmentManager: FragmentManager? = null
                // If getting the manager throws, null is passed on to changeFragment.
                try {
                    fragmentManager = supportFragmentManager
                } catch (ignore: Throwable) {
                    // no manager available
                }
                changeFragment(fragmentManager, ElementConfigMainFragment(), true, null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    public override fun onDestroy() {
        super.onDestroy()

        // Clearing the shared id and the static current element stops later screens from seeing
        // this element.
        PreferenceService.elementId = ""
        // clear on out

        Element.currentElement = null
    }

    companion object {

        const val ELEMENT_ID = "element_id"
        const val OPEN_TASK_LIST = "taskList"

        /**
         * The id is sent as a string and parsed back in onCreate. assetIdCalendarFlow becomes the
         * extra that onBackPressed compares with the id.
         */
        fun buildIntent(
            context: Context,
            elementId: String,
            openTaskList: Boolean = false,
            assetIdCalendarFlow: String? = null,
        ): Intent {
            val intent = Intent(context, ElementMainActivity::class.java)
            intent.putExtra(ELEMENT_ID, elementId)
            intent.putExtra(OPEN_TASK_LIST, openTaskList)
            intent.putExtra("EXTRA_ASSET_SCREEN_FLOW", assetIdCalendarFlow)
            return intent
        }
    }
}
