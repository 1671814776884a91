/*
 * Lets the user browse material groups level by level and pick one material, which is returned to
 * the calling screen as an activity result. onCreate builds the views and adapters, subscribes to
 * the view model's LiveData, and then either loads fresh data from the launch extras or rebuilds
 * lists and sheet state from the saved bundle. Group taps, breadcrumb taps, the home icon and the
 * back key move along a breadcrumb trail and reload stock for the chosen parent. A plain material
 * tap, a suggestion tap or a search result all end in setResultAndFinish. initViews must run
 * before the restore branch, because that branch writes straight into the adapters and the sheet
 * behavior that initViews creates.
 */
package com.jallelio.view.feature.material

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jallelio.view.R
import com.jallelio.view.components.breadcrumbs.Breadcrumb
import com.jallelio.view.components.breadcrumbs.Breadcrumbs
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.databinding.MaterialActivityBinding
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.material.bottomSheet.MaterialSuggestionAdapter
import com.jallelio.view.feature.material.model.MaterialInStockView
import com.jallelio.view.feature.material.model.MaterialView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.jvm.JvmStatic

class MaterialActivity : BaseActivity(), MaterialAdapter.OnItemClickListener, Breadcrumbs.Callback,
    MaterialSuggestionAdapter.OnItemClickListener {

    companion object {
        const val SAVED_STATE_VIEW_MODEL = "saved_state_view_model"
        const val SAVED_STATE_ADAPTER_LIST = "saved_state_adapter_list"
        const val SAVED_STATE_SUGGESTIONS_SHEET = "saved_state_suggestions_list_state"
        const val SAVED_STATE_SUGGESTIONS_ADAPTER_LIST = "saved_state_suggestions_adapter_list"

        const val REGISTRY_ID_EXTRA = "REGISTRY_ID"
        const val PRE_SELECTED_PARENT_ID_EXTRA = "INITIAL_PARENT_ID_EXTRA"

        const val EXTRA_MATERIAL = "extra_material"
        const val EXTRA_LEGACY = "EXTRA_LEGACY"

        /**
         * Request code for the search screen, matched again in onActivityResult.
         */
        const val MATERIAL_SEARCH_CODE = 4

        /**
         * When no parent id is passed, onCreate reads it back through getLongExtra's -1 default,
         * so no parent is preselected.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            registryId: String? = null,
            preSelectedParentId: Long? = null,
        ) = Intent(context, MaterialActivity::class.java).apply {
            putExtra(REGISTRY_ID_EXTRA, registryId)
            putExtra(PRE_SELECTED_PARENT_ID_EXTRA, preSelectedParentId)
        }
    }

    override val TAG = "MaterialActivity"

    private lateinit var materialViewModel: MaterialViewModel

    private lateinit var binding: MaterialActivityBinding

    private lateinit var materialAdapter: MaterialAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var materialSuggestionAdapter: MaterialSuggestionAdapter
    private lateinit var linearLayoutManagerMaterialSuggestion: LinearLayoutManager

    /**
     * Drives the suggestions bottom sheet. It is created in initViews and read in
     * onSaveInstanceState, so it must exist before the first save.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MaterialActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        materialViewModel = getViewModel()

        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManagerMaterialSuggestion = LinearLayoutManager(this)

        setupToolbar(binding.toolbarMaterial, getString(R.string.material_picker_title))

        // These calls must come before the savedInstanceState branch. The restore path uses
        // materialAdapter, materialSuggestionAdapter and behavior directly, and touching them
        // earlier would throw an uninitialized lateinit error.
        initViews()
        initListener()
        startObserver()

        if (savedInstanceState == null) {
            // An absent or empty registry id skips the suggestion request, so the sheet stays
            // hidden.
            intent.getStringExtra(REGISTRY_ID_EXTRA)?.takeIf { it.isNotEmpty() }?.let {
                materialViewModel.getMaterialSuggestion(it)
            }

            // -1 is the "none" sentinel, so a parent id of -1 would be treated as no preselection.
            val preSelectedParentId = intent.getLongExtra(PRE_SELECTED_PARENT_ID_EXTRA, -1L)
                .takeUnless { it == -1L }

            preSelectedParentId?.let {
                // Fills the trail with one breadcrumb per group from the path to root, in the
                // order the list arrives. It is registered before the request below, so this
                // activity is already observing when the result comes in.
                materialViewModel.pathToRootMaterialGroupLiveData
                    .observe(this, Observer { listGroups ->
                        listGroups.forEach {
                            binding.materialBreadcrumbs.addBreadcrumbsItem(
                                Breadcrumb.Text(it.id, it.code)
                            )
                        }
                    })
                materialViewModel.getPathToParentGroup(it)
            }

            // A null parent is the top level, the same value the home icon and the back-to-root
            // case use.
            materialViewModel.getMaterialInStock(preSelectedParentId)
        } else {
            materialViewModel.restoreSavedState(savedInstanceState.getBundle(SAVED_STATE_VIEW_MODEL))

            val listOfMaterialStock =
                savedInstanceState.getParcelableArrayList<MaterialInStockView>(
                    SAVED_STATE_ADAPTER_LIST
                )

            // A missing list leaves the adapter as it is until listOfMaterialLiveData emits.
            listOfMaterialStock?.let {
                materialAdapter.setData(it)
            }

            val listOfSuggestion =
                savedInstanceState.getParcelableArrayList<MaterialInStockView>(
                    SAVED_STATE_SUGGESTIONS_ADAPTER_LIST
                )

            // Listeners and sheet state are not kept across recreation. The sheet is shown again,
            // its saved state is put back, and the drag-to-collapse listener is reattached, but
            // only when suggestions had been shown.
            listOfSuggestion?.let {
                materialSuggestionAdapter.setItems(it)
                if (it.isNotEmpty()) {
                    binding.bottomSheet.root.show()
                    binding.shadowView.show()

                    behavior.state = savedInstanceState.getInt(SAVED_STATE_SUGGESTIONS_SHEET)

                    setupSuggestionsSheetBehaviour()
                }
            }
        }
        // Runs on both fresh and restored starts. onBackPressed treats a trail of size 1 as the
        // root level.
        binding.materialBreadcrumbs.addIconHome(Breadcrumb.Image(R.drawable.ic_home_simple))
    }

    /**
     * Each key written here is read back in the restore branch of onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SAVED_STATE_SUGGESTIONS_SHEET, behavior.state)
        outState.putBundle(SAVED_STATE_VIEW_MODEL, materialViewModel.onSaveState())
        outState.putParcelableArrayList(
            SAVED_STATE_ADAPTER_LIST, materialAdapter.materialsInStock
        )
        outState.putParcelableArrayList(
            SAVED_STATE_SUGGESTIONS_ADAPTER_LIST, materialSuggestionAdapter.materialsInStock
        )
        super.onSaveInstanceState(outState)
    }

    private fun initViews() {
        behavior = BottomSheetBehavior.from(binding.bottomSheet.root)

        with(binding.recycleViewMaterial) {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(context, LinearLayout.VERTICAL))
            materialAdapter = MaterialAdapter(
                context = this@MaterialActivity,
                listener = this@MaterialActivity
            )
            adapter = materialAdapter
        }

        with(binding.bottomSheet.recycleViewBottomSheetMaterial) {
            layoutManager = linearLayoutManagerMaterialSuggestion
            // Both lists belong to this activity, so the main list's context gives the same
            // divider style here.
            addItemDecoration(
                DividerItemDecoration(binding.recycleViewMaterial.context, LinearLayout.VERTICAL)
            )

            materialSuggestionAdapter = MaterialSuggestionAdapter(
                context = this@MaterialActivity,
                listener = this@MaterialActivity
            )
            adapter = materialSuggestionAdapter
        }

        // Breadcrumb taps and home-icon taps come back to onItemClickBreadcrumbs and
        // onIconClickBreadcrumbs.
        binding.materialBreadcrumbs.clickItem(this@MaterialActivity)
    }

    private fun initListener() {
        binding.toolbarMaterial.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupSuggestionsSheetBehaviour() {
        // Any drag on the main list collapses the sheet. Returning false leaves the event
        // unconsumed, so the list still scrolls.
        binding.recycleViewMaterial.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                collapseBottomSheet()
            }
            false
        }
    }

    private fun startObserver() {
        materialViewModel.listOfMaterialLiveData
            .observe(this, Observer { listOfMaterial ->
                materialAdapter.setData(listOfMaterial)
            })

        materialViewModel.listOfMaterialSuggestionsLiveData
            .observe(this, Observer { listOfSuggestions ->
                if (!listOfSuggestions.isNullOrEmpty()) {
                    binding.bottomSheet.root.show()
                    binding.shadowView.show()

                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    materialSuggestionAdapter.setItems(listOfSuggestions)

                    binding.recycleViewMaterial.setPadding(
                        0, 0, 0, resources.getDimensionPixelSize(
                            R.dimen.material_bottom_sheet_peek_height
                        )
                    )

                    setupSuggestionsSheetBehaviour()
                }
            })
    }

    /**
     * Example: with a trail of [home, A, B] (size 3), B is removed and A's id reloads A's
     * contents. With [home, A] (size 2), A is removed and the top level loads. The cast assumes
     * every entry after the home icon is Breadcrumb.Text.
     */
    override fun onBackPressed() {
        when (binding.materialBreadcrumbs.items.size) {
            1 -> finish()
            2 -> {
                binding.materialBreadcrumbs.deleteTheLast()
                materialViewModel.getMaterialInStock(null)
            }

            else -> {
                binding.materialBreadcrumbs.deleteTheLast()
                val id = (binding.materialBreadcrumbs.items.last() as Breadcrumb.Text).id
                materialViewModel.getMaterialInStock(id)
            }
        }
    }

    private fun collapseBottomSheet() {
        // The state is only set when it differs, so repeated move events don't reapply COLLAPSED.
        if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The caller gets back its own launch extras under EXTRA_LEGACY, next to the chosen item under
     * EXTRA_MATERIAL.
     */
    private fun prepareIntent(materialInStock: MaterialInStockView): Intent {
        // The caller's original extras are handed back alongside the selected material
        val argumentsFromCaller = intent.extras

        return Intent().apply {
            putExtra(EXTRA_LEGACY, argumentsFromCaller)
            putExtra(EXTRA_MATERIAL, materialInStock)
        }
    }

    override fun onMaterialClickListener(materialInStockView: MaterialInStockView) {
        collapseBottomSheet()
        // A group opens a deeper level and adds one breadcrumb. Any other type is a final pick and
        // closes the screen.
        if (materialInStockView.material.type == MaterialView.Type.GROUP) {
            binding.materialBreadcrumbs.addBreadcrumbsItem(
                Breadcrumb.Text(
                    id = materialInStockView.material.id,
                    name = materialInStockView.material.code
                )
            )
            materialViewModel.getMaterialInStock(materialInStockView.material.id)
        } else {
            setResultAndFinish(materialInStockView)
        }
    }

    override fun onItemClickBreadcrumbs(view: View, position: Int, idParent: Long) {
        collapseBottomSheet()
        // Breadcrumbs after the tapped position are dropped, then stock for that breadcrumb's id
        // is loaded.
        binding.materialBreadcrumbs.removeNextFromPosition(position)
        materialViewModel.getMaterialInStock(idParent)
    }

    override fun onIconClickBreadcrumbs(view: View) {
        collapseBottomSheet()
        materialViewModel.getMaterialInStock(null)
        // Going home reloads the top level and empties the trail; the home icon itself is added
        // separately.
        binding.materialBreadcrumbs.clearBreadcrumbs()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            val intent = Intent(applicationContext, MaterialSearchActivity::class.java)
            // The search screen's pick arrives in onActivityResult under MATERIAL_SEARCH_CODE.
            // super is still called for every menu item.
            startActivityForResult(intent, MATERIAL_SEARCH_CODE)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.item_menu_toolbar_material, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MATERIAL_SEARCH_CODE && resultCode == Activity.RESULT_OK) {
            // The value is read as a generic Parcelable and safely cast. Missing data, or a value
            // of another type, is ignored and the picker stays open.
            val material = data?.getParcelableExtra<Parcelable>("material_search_extra")
                as? MaterialInStockView

            material?.let {
                setResultAndFinish(material)
            }
        }
    }

    override fun onMaterialSuggestionsClickListener(materialInStock: MaterialInStockView) {
        // Suggestions are always final picks, even for items whose type is GROUP.
        setResultAndFinish(materialInStock)
    }

    private fun setResultAndFinish(materialInStock: MaterialInStockView) {
        // The view model is told about the selection before the result is set and the activity
        // finishes.
        materialViewModel.onMaterialSelected(materialInStock)
        setResult(Activity.RESULT_OK, prepareIntent(materialInStock))
        finish()
    }
}
