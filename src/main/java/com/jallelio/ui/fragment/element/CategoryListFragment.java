/*
 * Lets the user browse a category tree fetched from category.php and pick a real category,
 * returning its id, code and name to the caller. Every request is a TaskFragment targeted at this
 * fragment with request code 0. Its RESULT_OK result comes back through onActivityResult to
 * onTaskFinished, which hands the HTTP body to refreshList. refreshList rebuilds the whole list
 * adapter from the JSON. Tapping a row either returns the category or requests that folder's
 * children, so navigation is a loop of request, rebuild and tap.
 */
package com.jallelio.ui.fragment.element;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelio.api.network.HttpRequest;
import com.jallelio.api.network.NetworkService;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListFragment extends BaseFragment {

    /**
     * These are the map keys for each row. The adapter binds them in this order to the name, code,
     * id and is_real text views, and the click handler reads them back from those views.
     */
    private static final String CATEGORY_NAME = "name";
    private static final String CATEGORY_CODE = "full_code";
    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_IS_REAL = "is_real";

    public CategoryListFragment() {
        layout = R.layout.category_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(com.jallelio.view.R.string.title_category_list));

        EditText edtSearchTerm = (EditText) findViewById(R.id.et_category_list_search_term);
        Button btnSearch = (Button) findViewById(R.id.btn_category_list_search);

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });
        // The keyboard's search action runs the same search as the button; other actions are not
        // handled here, so the default behaviour applies.
        edtSearchTerm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
        // The pre-selected path extra is sent as the parent_id of the first request, together with
        // the selected category id; either extra may be null.
        String preSelectedPath = getIntent().getStringExtra("pre_selected_path");
        String selectedCategory = getIntent().getStringExtra("selected_category_id");
        getCategoryData(preSelectedPath, selectedCategory);
    }

    public void search() {
        final EditText edtSearchTerm = (EditText) this.findViewById(R.id.et_category_list_search_term);

        // Unlike the first load, the search request carries no selected_category_id.
        TaskFragment mTask = new TaskFragment();
        mTask.setTargetFragment(_this, 0);

        Bundle args = new Bundle();
        args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "category.php");
        args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        args.putString("action", "get_category_list");
        // The term is trimmed before use. "  pump " sends search_term "pump", while a blank or
        // spaces-only field sends a null parent_id instead of a term.
        if (!edtSearchTerm.getText().toString().trim().equalsIgnoreCase("")) {
            args.putString("search_term", edtSearchTerm.getText().toString().trim());
        } else {
            args.putString("parent_id", null);
        }
        args.putString("TASK_ACTION", "GET_CATEGORY");
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
        // This uses the same HTTP verb flag and TASK_ACTION as the other two category requests, so
        // onTaskFinished handles all their results alike.
        args.putInt("EXTRA_HTTP_VERB", 2);

        mTask.setArguments(args);
        mTask.setTask(new HttpRequest());
        mTask.show(mFM, "GetCategoryListTask");
    }

    private void getCategoryData(String parentId, String selectedCategoryId) {
        TaskFragment mTask = new TaskFragment();
        mTask.setTargetFragment(this, 0);

        Bundle args = new Bundle();
        args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "category.php");
        args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
        args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
        args.putString("parent_id", parentId);
        args.putString("selected_category_id", selectedCategoryId);
        args.putString("action", "get_category_list");
        args.putString("TASK_ACTION", "GET_CATEGORY");
        args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
        args.putInt("EXTRA_HTTP_VERB", 2);

        mTask.setArguments(args);
        mTask.setTask(new HttpRequest());
        mTask.show(mFM, "GetCategoryListTask");
    }

    /**
     * Rows are collected into categoriesList while parsing. If any step throws, the error is
     * logged and the adapter is still built from the rows gathered so far, so a missing or
     * malformed result leaves an empty list.
     */
    private void refreshList(String result) {
        ArrayList<HashMap<String, String>> categoriesList = new ArrayList<>();

        try {
            JSONObject retJSONTree = new JSONObject(result);
            JSONArray categoryArray = retJSONTree.getJSONArray("category_list");
            JSONObject path = retJSONTree.getJSONObject("path");
            TextView currentPath = (TextView) findViewById(R.id.tv_category_list_current_path);
            int numCategories = categoryArray.length();

            // Below the root, the path label shows the current full code and a ".." row is put
            // first. At the root the label is cleared and no back row is added.
            boolean isRoot = path.getBoolean("is_root");
            if (!isRoot) {
                currentPath.setText(path.getString("full_code"));
                /*
                 * Add entry to go back to the parent category
                 */


                HashMap<String, String> historyPathMap = new HashMap<>();

                historyPathMap.put(CATEGORY_NAME, "");
                historyPathMap.put(CATEGORY_CODE, "..");
                // org.json's getString turns a JSON null into the text "null", so this check maps
                // a parent with no id to a null CATEGORY_ID.
                if (!path.getString("parent_id").equals("null")) {
                    historyPathMap.put(CATEGORY_ID, path.getString("parent_id"));
                } else {
                    historyPathMap.put(CATEGORY_ID, null);
                }
                // Marked "false" so the ".." row gets the folder icon, and a tap on it requests
                // the list for its parent_id, moving up one level.
                historyPathMap.put(CATEGORY_IS_REAL, "false");

                categoriesList.add(historyPathMap);

            } else {
                currentPath.setText("");
            }

            // Each server row needs name, full_code, category_id and is_real. A row missing one of
            // them throws, which stops the loop and drops the remaining rows.
            for (int i = 0; i < numCategories; i++) {
                JSONObject categoryObj = categoryArray.getJSONObject(i);
                String name = categoryObj.getString("name");
                String full_code = categoryObj.getString("full_code");
                String id = categoryObj.getString("category_id");
                String isReal = categoryObj.getString("is_real");


                HashMap<String, String> map = new HashMap<>();
                map.put(CATEGORY_NAME, name);
                map.put(CATEGORY_CODE, full_code);
                map.put(CATEGORY_ID, id);
                map.put(CATEGORY_IS_REAL, isReal);

                categoriesList.add(map);
            }

        } catch (Throwable e) {
            Log.INSTANCE.e("CategoryListFragment", "Unable to refresh list.", e);
        }

        /*
         * Create the ListView adapter
         */
        BaseListAdapter adapter = new BaseListAdapter(
                categoriesList,
                R.layout.category_list_item_v2,
                new String[]{CATEGORY_NAME, CATEGORY_CODE, CATEGORY_ID, CATEGORY_IS_REAL},
                new int[]{R.id.tv_category_name, R.id.tv_category_code, R.id.tv_category_id, R.id.tv_category_is_real}
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tvCatIsReal = (TextView) v.findViewById(R.id.tv_category_is_real);
                ImageView ivCatType = (ImageView) v.findViewById(R.id.iv_category_type);

                // Both drawables are loaded for every row drawn, whichever one is used.
                Drawable fodlerDrawable = CategoryListFragment.this.getResources().getDrawable(R.drawable.folder);
                Drawable categoryDrawable = CategoryListFragment.this.getResources().getDrawable(R.drawable.category);
                // The icon follows the bound is_real text: "true" gives the category icon, "false"
                // the folder icon, and any other text leaves the image as it is.
                switch (tvCatIsReal.getText().toString()) {
                    case "true":
                        ivCatType.setImageDrawable(categoryDrawable);
                        break;
                    case "false":
                        ivCatType.setImageDrawable(fodlerDrawable);
                        break;
                }
                return v;
            }
        };

        setAdapter(adapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {

                // The values are read from the tapped row's text views, so they are the strings
                // the adapter bound there.
                TextView txtIsReal = (TextView) view.findViewById(R.id.tv_category_is_real);
                TextView txtId = (TextView) view.findViewById(R.id.tv_category_id);
                TextView txtName = (TextView) view.findViewById(R.id.tv_category_name);
                TextView txtCode = (TextView) view.findViewById(R.id.tv_category_code);

                String selectedCategoryIsReal = (txtIsReal.getText().toString());
                String selectedCategoryId = (txtId.getText().toString());
                String selectedCategoryName = (txtName.getText().toString());
                String selectedCategoryCode = (txtCode.getText().toString());
                Log.INSTANCE.v("CategoryListFragment", selectedCategoryIsReal);

                // A real category ends the screen with result code 7. A folder fetches its
                // children using its id as parent_id, and the list is rebuilt when that result
                // arrives.
                if (selectedCategoryIsReal.equals("true")) {

                    Intent intent = new Intent();
                    intent.putExtra("category_id", selectedCategoryId);
                    intent.putExtra("category_code", selectedCategoryCode);
                    intent.putExtra("category_name", selectedCategoryName);
                    setResult(7, intent);
                    finish();
                } else if (selectedCategoryIsReal.equals("false")) {

                    TaskFragment mTask = new TaskFragment();
                    mTask.setTargetFragment(_this, 0);

                    Bundle args = new Bundle();
                    args.putString("URI", NetworkService.INSTANCE.getApiAndroid() + "category.php");
                    args.putString("operator_id", PreferenceService.INSTANCE.getOperatorId());
                    args.putString("session_id", PreferenceService.INSTANCE.getSessionId());
                    args.putString("action", "get_category_list");
                    args.putString("parent_id", selectedCategoryId);
                    args.putString("TASK_ACTION", "GET_CATEGORY");
                    args.putString("DIALOG_TEXT", getString(R.string.loading_please_wait));
                    args.putInt("EXTRA_HTTP_VERB", 2);

                    mTask.setArguments(args);
                    mTask.setTask(new HttpRequest());
                    mTask.show(mFM, "GetCategoryListTask");
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result code 1 from any request is passed up with setResult(1) and closes this screen.
        if (requestCode == 0 && resultCode == -1) {
            onTaskFinished(intent);
        } else if (resultCode == 1) {
            setResult(1);
            finish();
        }

    }

    public void onTaskFinished(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The body is passed on without checking HTTP_CODE. A failed request with no usable body
        // ends up as an empty list through the catch in refreshList.
        String result = bundle.getString("HTTP_RESULT");
        refreshList(result);
    }
}
