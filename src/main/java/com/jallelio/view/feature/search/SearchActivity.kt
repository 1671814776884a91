/*
 * Base search screen that switches between a history list and a results list, both fed by a view
 * model the subclass supplies. Typing calls onQueryChanged and shows history, and submitting calls
 * onSearch and shows results. The last submitted query and which list was visible are saved in the
 * bundle and restored in onCreate. Observers for results and history are attached before start()
 * is called on the view model.
 */
package com.jallelio.view.feature.search

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.text.InputType

import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jallelio.view.R
import com.jallelio.view.core.ui.BaseActivity
import com.jallelio.view.databinding.SearchActivityBinding
import com.jallelio.view.extensions.hide
import com.jallelio.view.extensions.hideKeyboard
import com.jallelio.view.extensions.show
import com.jallelio.view.feature.search.adapter.history.SearchHistoryAdapter
import com.jallelio.view.feature.search.adapter.results.SearchAdapter

abstract class SearchActivity<ModelDomain, ModelView> : BaseActivity() {

    private lateinit var binding: SearchActivityBinding
    abstract val searchViewModel: SearchViewModel<ModelDomain, ModelView>
    abstract val adapter: SearchAdapter<ModelView, *>
    /**
     * Tapping a history entry puts it in the search field and submits it, so it follows the same
     * path as a typed submission.
     */
    private val searchHistoryAdapter: SearchHistoryAdapter =
        SearchHistoryAdapter { query -> binding.searchToolbar.searchView.setQuery(query, true) }

    /**
     * Set only on submission or restore, and used for the no-results message and saved state.
     */
    private var searchQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.searchResultsView.layoutManager = LinearLayoutManager(this)
        binding.searchResultsView.adapter = adapter
        binding.searchHistoryView.layoutManager = LinearLayoutManager(this)
        binding.searchHistoryView.adapter = searchHistoryAdapter
        binding.searchHistoryView.itemAnimator = null

        setupSearchView(binding.searchToolbar.searchView)

        binding.searchToolbar.backButton.setOnClickListener { onBackPressed() }

        if (savedInstanceState == null) {
            binding.searchToolbar.searchView.setQuery("", false)
        } else {
            searchQuery = savedInstanceState.getString(SEARCH_QUERY_STATE, "")
            val submitted = savedInstanceState.getBoolean(EXTRA_QUERY_SUBMITTED, false)

            // With submitted true this reruns the search through the submit listener. The explicit
            // show and hide below then settle which list is visible.
            binding.searchToolbar.searchView.setQuery(searchQuery, submitted)

            if (submitted) {
                binding.searchHistoryView.hide()
                binding.searchResultsView.show()
            } else {
                binding.searchResultsView.hide()
                binding.searchHistoryView.show()
            }
        }

        searchViewModel.apply {
            searchResults.observe(this@SearchActivity) {
                // The no-results text appears only for a non-blank submitted query, such as "bolt"
                // with no matches, and a blank query hides it. The adapter still receives the null
                // or empty value.
                if (it.isNullOrEmpty()) {
                    if (!searchQuery.isNullOrBlank()) {
                        binding.searchNoResultView.show()
                        binding.searchNoResultView.text = getString(R.string.search_no_results, searchQuery)
                    } else {
                        binding.searchNoResultView.hide()
                    }
                } else {
                    binding.searchNoResultView.hide()
                }
                adapter.setData(it)
            }

            searchHistory.observe(this@SearchActivity) {
                // A history update clears any leftover no-results message.
                binding.searchNoResultView.hide()
                searchHistoryAdapter.setData(it)
            }

            // Called only after both observers are registered.
            start()
        }
    }

    open fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) =
        binding.searchResultsView.addItemDecoration(itemDecoration)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only a non-blank "query" extra is applied, and it is submitted at once.
        intent?.getStringExtra("query")?.takeIf { it.isNotBlank() }?.let {
            binding.searchToolbar.searchView.setQuery(it, true)
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupSearchView(searchView: SearchView) {
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.queryHint = getSearchHint()
        // This flag-only assignment is what the WrongConstant suppression on this method covers.
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchQuery = query
                searchViewModel.onSearch(query)
                hideKeyboard(searchView.context, searchView)
                searchView.clearFocus()

                binding.searchHistoryView.hide()
                binding.searchResultsView.show()

                return true
            }

            // Every edit, including clearing the field, switches back to history and forwards the
            // text to the view model.
            override fun onQueryTextChange(query: String): Boolean {
                binding.searchResultsView.hide()
                binding.searchHistoryView.show()

                searchViewModel.onQueryChanged(query)
                return true
            }
        })
        searchView.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SEARCH_QUERY_STATE, searchQuery)
        // Visibility of the results list is saved as the submitted flag, so the same list
        // reappears after recreation.
        outState.putBoolean(EXTRA_QUERY_SUBMITTED, binding.searchResultsView.isVisible)
    }

    protected abstract fun getSearchHint(): String
}

private const val SEARCH_QUERY_STATE = "search_query_state"

private const val EXTRA_QUERY_SUBMITTED = "extra_query_submitted"
