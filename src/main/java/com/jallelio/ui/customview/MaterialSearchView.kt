/*
 * Builds its whole UI in code: a row of back button, single-line field and clear button, above a
 * list of earlier searches. Each change to the text runs a fresh LIKE search over the stored Query
 * rows and refills the list. The search key hands the text to the OnSearchListener, while item
 * clicks, scrolls and query errors go to the OnSimpleSearchActionsListener. The view starts GONE,
 * display() and hide() switch it and tell the search listener, and destroy() drops both listeners.
 */
package com.jallelio.ui.customview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import com.jallelio.database.model.Query
import com.jallelio.database.model.Query_Table
import com.jallelio.ui.listener.OnSearchListener
import com.jallelio.ui.listener.OnSimpleSearchActionsListener
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * The search bar the legacy screens lay over their toolbar: a query field with back and clear
 * buttons, and under it the earlier searches (the stored [Query] rows) that contain the typed text.
 * Searching, closing and picking an earlier search are reported to the listeners.
 */
class MaterialSearchView(context: Context) : LinearLayout(context) {

    companion object {
        /**
         * Parameters for adding this view to the WindowManager as a full-width panel sized to its
         * content; FLAG_NOT_TOUCH_MODAL lets touches outside the panel go to the windows behind
         * it.
         */
        fun getSearchViewLayoutParams(activity: Activity): WindowManager.LayoutParams =
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
            ).apply {
                gravity = Gravity.TOP
                // A panel window needs its parent window's token, which is null until the decor
                // view is attached, so call this once the activity's window is showing.
                token = activity.window?.decorView?.windowToken
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            }
    }

    val searchView: EditText = EditText(context)
    private val results = ListView(context)
    /**
     * Backed by a growable ArrayList because clear() and add() change the list in place.
     */
    private val resultsAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ArrayList())
    private var onSearchListener: OnSearchListener? = null
    private var searchResultsListener: OnSimpleSearchActionsListener? = null

    val searchQuery: String?
        get() = searchView.text?.toString()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        visibility = View.GONE
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        val back = ImageButton(context).apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setBackgroundColor(Color.TRANSPARENT)
            // Only reports the cancel; hiding the view is left to the listener.
            setOnClickListener { onSearchListener?.onCancelSearch() }
        }
        val clear = ImageButton(context).apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material)
            setBackgroundColor(Color.TRANSPARENT)
            // Emptying the text fires afterTextChanged, which clears the list through showResults.
            setOnClickListener { searchView.setText("") }
        }
        searchView.apply {
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setBackgroundColor(Color.TRANSPARENT)
            // Fires for the keyboard's search action and for a hardware Enter key; event is null
            // for keyboard actions, hence the safe call, and returning true marks the action
            // handled.
            setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSearchListener?.onSearch(searchQuery)
                    true
                } else false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                // Every edit, including a setText from code, queries the stored searches again.
                override fun afterTextChanged(s: Editable?) = showResults(s?.toString())
            })
        }
        bar.addView(back)
        // Zero width with weight 1 lets the field take all the space left between the two buttons.
        bar.addView(searchView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(clear)
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        results.adapter = resultsAdapter
        // The items are the strings themselves, so the clicked text is what gets passed on.
        results.setOnItemClickListener { _, _, position, _ ->
            searchResultsListener?.onSearchItemClicked(resultsAdapter.getItem(position))
        }
        results.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // Reported when a drag or a fling starts, not for every scrolled step.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) searchResultsListener?.onSearchScroll()
            }
            override fun onScroll(view: AbsListView?, first: Int, visible: Int, total: Int) = Unit
        })
        addView(results, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setOnSearchListener(listener: OnSearchListener?) {
        onSearchListener = listener
    }

    fun setSearchResultsListener(listener: OnSimpleSearchActionsListener?) {
        searchResultsListener = listener
    }

    fun setHintText(hint: String) {
        searchView.hint = hint
    }

    /** The earlier searches that contain [text]; none for an empty text. */
    private fun showResults(text: String?) {
        resultsAdapter.clear()
        if (!text.isNullOrEmpty()) {
            try {
                // Example: stored queries "pump", "pump room", null and "Pump" with the text
                // "pump" give "pump room" and "Pump". SQLite LIKE ignores ASCII case, nulls are
                // dropped, repeats collapse, and the exact typed text is left out.
                SQLite.select().from(Query::class.java).where(Query_Table.query.like("%$text%")).queryList()
                    .mapNotNull { it.query }.distinct().filter { it != text }.forEach { resultsAdapter.add(it) }
            } catch (t: Throwable) {
                // Any failure goes to the listener as text, and the list stays empty since it was
                // cleared first.
                searchResultsListener?.error(t.localizedMessage)
            }
        }
    }

    fun setSearchQueryClearResults(query: String) {
        // setText refills the list through the text watcher, so the list is cleared only after it;
        // the cursor then goes to the end of the new text.
        searchView.setText(query)
        searchView.setSelection(query.length)
        clearQueryResults()
    }

    fun clearQueryResults() {
        resultsAdapter.clear()
    }

    fun display() {
        visibility = View.VISIBLE
        onSearchListener?.searchViewOpened()
    }

    fun hide() {
        visibility = View.GONE
        // Clears the list so a later display() shows no old entries; the typed text is kept.
        clearQueryResults()
        onSearchListener?.searchViewClosed()
    }

    fun focus() {
        searchView.requestFocus()
    }

    fun destroy() {
        // The view stays usable, but no further callbacks reach the old listeners.
        onSearchListener = null
        searchResultsListener = null
        resultsAdapter.clear()
    }
}
