/*
 * Lets the user create or edit a request by choosing a type, priority, description, materials and
 * photos, then queues a background job to sync it. onCreateView reads the identifiers from saved
 * state or the intent, and onViewCreated uses them to load an existing Request from the local
 * database or to start a new one. The submit button writes the form into that Request, saves new
 * file rows, and queues CreateRequestJob when request_uuid is absent or EditRequestJob otherwise.
 * It then returns result 33 and finishes. onActivityResult passes picked materials to the
 * materials adapter and picked photos to setImageAdapter, which rebuilds the photo grid.
 */
package com.jallelio.ui.fragment.request;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelio.Jallelio;
import com.jallelio.database.model.Consumption;
import com.jallelio.database.model.File;
import com.jallelio.database.model.Request;
import com.jallelio.database.model.Request_Table;
import com.jallelio.database.model.helper.StringWithTag;
import com.jallelio.job.JobsService;
import com.jallelio.job.request.CreateRequestJob;
import com.jallelio.job.request.EditRequestJob;
import com.jallelio.support.app.AppService;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.support.segmented.SegmentedGroup;
import com.jallelio.support.widget.MyLinearLayoutManager;
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity;
import com.jallelio.ui.adapter.ImageAdapter;
import com.jallelio.ui.adapter.MaterialsRecyclerViewAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.security.Security;
import com.jallelio.view.feature.material.MaterialActivity;
import com.jallelio.view.feature.material.model.MaterialInStockView;
import com.jallelio.view.feature.material.model.MaterialView;
import com.raizlabs.android.dbflow.sql.language.Select;

import jallelio.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the radio group listener so the segmented priority control can recolour itself
 * whenever a different priority button is checked.
 */
public class RequestMainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /* MODEL */
    private final static String TAG = "RequestMainFragment";

    /**
     * Holds the four priority buttons, which togglePriority and the submit handler map to
     * priorities 1 to 4.
     */
    SegmentedGroup segPriority;

    /**
     * Passed to startActivityForResult by the add-material button and matched again in
     * onActivityResult.
     */
    private static final int ADD_MATERIAL_REQUEST_CODE = 0;

    Spinner spnType;
    EditText tvDescription;
    /**
     * Set in onViewCreated, either loaded from the database or newly created; every click and
     * result handler below reads it without a null check.
     */
    Request myRequest = null;
    LinearLayout addMaterials;


    RecyclerView mStockRecyclerView;
    MaterialsRecyclerViewAdapter mStockAdapter;

    /**
     * Replaced whole by setImageAdapter; its items are what submit saves as files and what the
     * photo picker is told is already selected.
     */
    ImageAdapter imageAdapter;

    /**
     * The four identifiers are kept as strings; several checks treat null, the empty string and
     * the literal "null" alike as absent.
     */
    String source;
    String id;
    String request_id;
    String request_uuid;

    /**
     * With a null find, returns true only if the list holds a null element; otherwise returns true
     * on the first file whose URL equals find, e.g. URLs ["a", "b"] with find "b" gives true, and
     * "c" gives false.
     */
    public static boolean isOnFileList(List<File> mySet, String find) {
        if (find == null) {
            for (File aMySet : mySet) {
                if (aMySet == null) {
                    return true;
                }
            }
        } else {
            for (File aMySet : mySet) {
                if (aMySet.getFileUrl().equals(find) || find.equals(aMySet.getFileUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the spinner entries in a fixed order, so positions 0 to 2 are material, service and
     * others; the tags are what gets compared with Request.getType and sent to the jobs.
     */
    public static List<StringWithTag> getArrayAdapterStringWithTag() {
        Jallelio app = AppService.app;
        List<StringWithTag> list = new ArrayList<>();
        list.add(new StringWithTag (app.getString(com.jallelio.view.R.string.material), "MATERIAL_REQUEST"));
        list.add(new StringWithTag (app.getString(com.jallelio.view.R.string.service), "SERVICE_REQUEST"));
        list.add(new StringWithTag (app.getString(com.jallelio.view.R.string.others), "OTHERS"));
        return list;
    }

    /**
     * layout is the resource inflated later in onCreateView.
     */
    public RequestMainFragment() {
        confirmBack = true;
        layout = jallelio.activity.R.layout.request_main_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so after recreation the identifiers come
        // back from the bundle rather than being read again from the extras; any missing key or
        // extra leaves its field null.
        if (savedInstanceState != null) {

            source = savedInstanceState.getString("source");

            id = savedInstanceState.getString("id");

            request_id = savedInstanceState.getString("request_id");

            request_uuid = savedInstanceState.getString("request_uuid");

        } else {
            if (getIntent().hasExtra("source")) {
                source = getIntent().getStringExtra("source");
            }
            if (getIntent().hasExtra("id")) {
                id = getIntent().getStringExtra("id");
            }

            if (getIntent().hasExtra("request_id")) {
                request_id = getIntent().getStringExtra("request_id");
            }

            if (getIntent().hasExtra("request_uuid")) {
                request_uuid = getIntent().getStringExtra("request_uuid");
            }
        }
        return inflater.inflate(layout, container, false);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only non-null fields are stored; an absent key reads back as null, which matches the
        // unset state.
        super.onSaveInstanceState(savedInstanceState);
        if (source != null) {
            savedInstanceState.putString("source", source);
        }
        if (id != null) {
            savedInstanceState.putString("id", id);
        }

        if (request_id != null) {
            savedInstanceState.putString("request_id", request_id);
        }

        if (request_uuid != null) {
            savedInstanceState.putString("request_uuid", request_uuid);
        }
    }

    /**
     * Create versus edit depends only on request_uuid, so a request with a uuid but no numeric id
     * is still edited, not created.
     */
    public boolean needToCreateRequest() {
        return request_uuid == null;
    }

    /**
     * Example: request_uuid "x" with request_id "null" counts as temporary, and so does any state
     * without a uuid.
     */
    public boolean isRequestTemporary() {
        return request_uuid == null || TextUtils.isEmpty(request_id) || request_id.equals("null");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        segPriority = (SegmentedGroup) view.findViewById(jallelio.activity.R.id.seg_priority);
        spnType = (Spinner) view.findViewById(jallelio.activity.R.id.spn_request_type);
        tvDescription = (EditText) view.findViewById(R.id.et_description);
        addMaterials = (LinearLayout) view.findViewById(R.id.add_materials);
        mStockRecyclerView = (RecyclerView) view.findViewById(R.id.myStockRecyclerView);

        /* tratamento do caso inicial */
        if (request_uuid != null && request_id != null && !request_id.equals("") && !request_id.equals("null")) {
            setTitle(getString(com.jallelio.view.R.string.edit_request) + " #" + request_id);
            myRequest = new Select().from(Request.class)
                    .where(Request_Table.owner_operator_id.withTable().is(getOperatorId()))
                    .and(Request_Table.owner_entity_id.withTable().is(getEntityId()))
                    .and(Request_Table.request_id.is(ParsingUtils.INSTANCE.stringToInt(request_id))).querySingle();
        } else if (request_uuid != null) {
            setTitle(getString(com.jallelio.view.R.string.edit_request));
            myRequest = new Select().from(Request.class)
                    .where(Request_Table.owner_operator_id.withTable().is(getOperatorId()))
                    .and(Request_Table.owner_entity_id.withTable().is(getEntityId()))
                    .and(Request_Table.uuid.is(request_uuid)).querySingle();
        } else {
            setTitle(getString(com.jallelio.view.R.string.create_new_request));
            myRequest = new Request();
        }

        // A lookup that finds no row closes the screen, so nothing below has to handle a missing
        // request.
        if (myRequest == null) {
            finish();
            return;
        }

        if (request_uuid != null && myRequest != null) {
            // For a stored request, id is replaced by its related-to id; string concatenation
            // turns a null there into "null", which the submit handler then treats as no related
            // id.
            id = myRequest.getRelatedToId() + "";
        }

        // The listener is attached before togglePriority so that the initial selection also sets
        // the tint colour.
        segPriority.setOnCheckedChangeListener(this);

        // New requests start at priority 1 (low). A stored priority is only read when
        // request_uuid is set.
        Integer priority = 1;
        if (request_uuid != null && myRequest != null) {
            priority = myRequest.getPriority();
        }

        togglePriority(priority);

        List<StringWithTag> arrayAdapterStringWithTag = getArrayAdapterStringWithTag();

        ArrayAdapter<StringWithTag> dataAdapter = new ArrayAdapter<>
                (getCurrentContext(), android.R.layout.simple_spinner_item,arrayAdapterStringWithTag);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnType.setAdapter(dataAdapter);

        // The materials section is visible only while the selected entry's tag is MATERIAL_REQUEST
        // and hidden for every other type.
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String tag = ((StringWithTag) spnType.getItemAtPosition(position)).getTag();
                if (tag.equals("MATERIAL_REQUEST")) {
                    addMaterials.setVisibility(View.VISIBLE);
                } else {
                    addMaterials.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        StringWithTag selected = null;

        if (myRequest != null){
            // Keeps the last entry whose tag equals the request's type; if none matches, the
            // spinner stays on its first entry.
            for (StringWithTag tag : arrayAdapterStringWithTag) {
                if (tag.getTag().equals(myRequest.getType())) {
                    selected = tag;
                }
            }
        }

        if (selected != null) {
            spnType.setSelection(dataAdapter.getPosition(selected));
        }

        if (request_uuid != null && myRequest != null) {
            tvDescription.setText(myRequest.getDescription());
        }

        Button button = (Button) findViewById(jallelio.activity.R.id.btn_create_request);


        // The button label switches to save whenever request_id is non-null.
        if (request_id != null) {
            button.setText(com.jallelio.view.R.string.save);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Spinner spinner = (Spinner) findViewById(jallelio.activity.R.id.spn_request_type);
                String tag = ((StringWithTag) spinner.getSelectedItem()).getTag();
                String description = tvDescription.getText().toString();
                // Validation runs in order: a missing tag reopens the spinner, then an empty
                // description prompts for text, and only a form that passes both is saved.
                if (tag == null) {
                    toast(com.jallelio.view.R.string.please_select_request_type);
                    spinner.performClick();
                } else if (TextUtils.isEmpty(description)) {
                    toast(com.jallelio.view.R.string.please_write_description);
                    tvDescription.performClick();
                } else {
                    // Inverse of togglePriority: low or no checked button gives 1, normal 2, high
                    // 3 and urgent 4.
                    int checkedButton = segPriority.getCheckedRadioButtonId();
                    int priority;
                    switch (checkedButton) {
                        case jallelio.activity.R.id.btn_priority_high:
                            priority = 3;
                            break;
                        case jallelio.activity.R.id.btn_priority_normal:
                            priority = 2;
                            break;
                        case jallelio.activity.R.id.btn_priority_urgent:
                            priority = 4;
                            break;
                        default:
                            priority = 1;
                    }

                    // One token per submit, attached to the request with addDirty and passed to
                    // the consumption results and to the job, so all the changes from this save
                    // carry the same value.
                    String dirty = Security.INSTANCE.getUuid();

                    // Only a meaningful id is parsed, e.g. "42" becomes 42, while null, "" and
                    // "null" leave it null.
                    Integer request_id_integer = null;
                    if (!(request_id == null || request_id.equals("") || request_id.equals("null"))) {
                        request_id_integer = ParsingUtils.INSTANCE.stringToInt(request_id);
                    }
                    // Same rule for the related id, e.g. "7" becomes 7 and "null" stays null.
                    Integer related_to_id = null;
                    if (!(id == null || id.equals("") || id.equals("null"))) {
                        related_to_id = ParsingUtils.INSTANCE.stringToInt(id);
                    }

                    myRequest.setPriority(priority);
                    myRequest.setDescription(description);
                    myRequest.setType(tag);
                    myRequest.setRelatedToId(related_to_id);
                    // The related-to type is set only when source names something other than
                    // "main"; otherwise the request keeps its current value.
                    if (source == null || source.equals("main") || source.equals("") || source.equals("null")); else {
                        myRequest.setRelatedToType(source);
                    }
                    // Saved before the file rows below, which are linked to it through
                    // getUniqueIdentifier.
                    myRequest.saveIfNotSaved();
                    myRequest.addDirty(dirty);

                    List<HashMap<String, Object>> consumptionResults = mStockAdapter.getConsumptionMaterialResult(dirty);
                    ArrayList<String> real_images = new ArrayList<>();
                    if (imageAdapter != null && imageAdapter.getAllItems() != null) {
                        real_images = imageAdapter.getAllItems();
                    }

                    ArrayList<String> new_urls = new ArrayList<>();

                    for (String str : real_images) {
                        if (!(str.startsWith("//web") || str.startsWith("file://") || isOnFileList(myRequest.getFiles(), str))) {
                            File file = new File();
                            file.setFileUrl(str);
                            new_urls.add(str);
                            file.setRelatedTo("REQUEST");
                            file.setRelatedType("REQUEST");
                            file.setRelatedToId(myRequest.getUniqueIdentifier());
                            file.saveIfNotSaved();
                        }
                    }

                    // request_uuid null means create; otherwise edit with the parsed numeric id,
                    // which may be null for a request that has a uuid but no id.
                    if (needToCreateRequest()) {
                        JobsService.INSTANCE.addJob(new CreateRequestJob<>(_this, priority, consumptionResults, tag, source, related_to_id, description, new_urls, myRequest.getUuid(), dirty));
                    } else {
                        JobsService.INSTANCE.addJob(new EditRequestJob<>(_this, request_id_integer, priority, consumptionResults, tag, source, related_to_id, description, new_urls, myRequest.getUuid(), dirty));
                    }

                    if (!needToCreateRequest()) {
                        toast(com.jallelio.view.R.string.success_edit_request);
                    } else {
                        toast(com.jallelio.view.R.string.success_create_request);
                    }

                    // Result code 33 is handed back to the calling screen before it closes.
                    setResult(33);
                    finish();
                }
            }
        });

        Button addMaterialButton = (Button) findViewById(jallelio.activity.R.id.ll_add_material);
        addMaterialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The material picker is opened with no preselection; its result comes back to
                // onActivityResult under ADD_MATERIAL_REQUEST_CODE.
                startActivityForResult(MaterialActivity.buildIntent(getContext(), null, null), ADD_MATERIAL_REQUEST_CODE);
            }
        });


        // Auto-measure and disabled nested scrolling let the list size itself to its items instead
        // of scrolling on its own.
        RecyclerView.LayoutManager mStockLayoutManager = new MyLinearLayoutManager(getCurrentActivity());
        ((MyLinearLayoutManager) mStockLayoutManager).setAutoMeasureEnabled(true);

        mStockRecyclerView.setLayoutManager(mStockLayoutManager);
        mStockRecyclerView.setNestedScrollingEnabled(false);
        mStockAdapter = new MaterialsRecyclerViewAdapter(RequestMainFragment.this);
        mStockRecyclerView.setAdapter(mStockAdapter);
        mStockAdapter.resetItems(myRequest);

        Button selectPhoto = (Button) findViewById(jallelio.activity.R.id.btn_select_pictures);
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current images are sent in a bundle so the picker can show them as already
                // selected; the limit is passed as the string "999".
                Intent i = new Intent(app, MultiPhotoSelectActivity.class);
                ArrayList<String> real_images = new ArrayList<>();
                if (imageAdapter != null && imageAdapter.getAllItems() != null) {
                    real_images = imageAdapter.getAllItems();
                }
                Bundle selected_urls = new Bundle();
                selected_urls.putStringArrayList("images",real_images);

                i.putExtra("selected_pictures",selected_urls);
                i.putExtra("max_nr_photos","999");

                // set the request code to be 1
                startActivityForResult(i, 1);
            }
        });


        // The grid starts with the URLs of the request's stored files and an empty second list.
        ArrayList<String> previouslySelected = myRequest.getFilesUrls();
        ImageAdapter pictureAdapter = new ImageAdapter(getCurrentActivity(),previouslySelected,new ArrayList<String>(),false,999);
        GridView gridviewSelectedPhotos = (GridView) findViewById(R.id.gridview_request_selected_photos);

        imageAdapter = pictureAdapter;
        gridviewSelectedPhotos.setAdapter(imageAdapter);
    }

    /**
     * Any value other than 2, 3 or 4, including 1, checks the low button.
     */
    @SuppressWarnings("WeakerAccess")
    public void togglePriority(Integer priority) {
        RadioButton defaultPriority;

        switch (priority) {
            case 2:
                defaultPriority = (RadioButton) findViewById(R.id.btn_priority_normal);
                break;
            case 3:
                defaultPriority = (RadioButton) findViewById(R.id.btn_priority_high);
                break;
            case 4:
                defaultPriority = (RadioButton) findViewById(R.id.btn_priority_urgent);
                break;
            case 1:
            default:
                defaultPriority = (RadioButton) findViewById(R.id.btn_priority_low);
        }

        defaultPriority.toggle();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id picks its tint colour; an id not listed leaves the current tint
        // unchanged.
        switch (checkedId) {
            case R.id.btn_priority_urgent:
                segPriority.setTintColor(getResources().getColor(jallelio.activity.R.color.jallelio_prt_urgent));
                break;
            case R.id.btn_priority_high:
                segPriority.setTintColor(getResources().getColor(jallelio.activity.R.color.jallelio_prt_high));
                break;
            case R.id.btn_priority_normal:
                segPriority.setTintColor(getResources().getColor(jallelio.activity.R.color.jallelio_prt_normal));
                break;
            case R.id.btn_priority_low:
                segPriority.setTintColor(getResources().getColor(jallelio.activity.R.color.jallelio_prt_low));
                break;
        }
    }

    /**
     * Handles the results of the material picker and of the photo gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked material becomes a consumption of quantity 1 linked to the request by unique
        // identifier and class name, and a null unit is shown as an empty string.
        if (requestCode == ADD_MATERIAL_REQUEST_CODE) {
            if (data != null) {
                MaterialInStockView materialInStock = data.getParcelableExtra("extra_material");
                if (materialInStock != null) {
                    MaterialView material = materialInStock.getMaterial();
                    Consumption consumption = new Consumption();
                    consumption.setMaterialId((int) material.getId());
                    consumption.setQuantity(1d);
                    consumption.setRelatedToId(myRequest.getUniqueIdentifier());
                    consumption.setRelatedTo(myRequest.getClassName());

                    String unit = material.getUnit();
                    mStockAdapter.addConsumptionOrFail(consumption, material.getName(), unit == null ? "" : unit);
                    _this.confirmBack = true;
                }
            }
        } else if (resultCode == 1111){ // Result from Photo Gallery
            Bundle selectedPictures = data.getBundleExtra("selected_pictures");
            if (selectedPictures != null) {
                ArrayList<String> newlySelected = selectedPictures.getStringArrayList("images");
                setImageAdapter(newlySelected);
            }
        }
    }

    /**
     * Rebuilds the grid from the request's stored file URLs plus newly selected paths that neither
     * start with "//web" nor match a stored file. For example, stored ["u1"] with selection ["u1",
     * "//web/x", "p2"] gives ["u1", "p2"]. Earlier unsaved picks that are missing from the new
     * selection are dropped, because the list starts again from the stored files.
     */
    public void setImageAdapter(ArrayList<String> newlySelected) {
        ArrayList<String> previouslySelected = myRequest.getFilesUrls();

        List<File> files = myRequest.getFiles();
        List<String> new_urls = new ArrayList<>();
        for (String selected : newlySelected) {
            if (! selected.startsWith("//web") && !isOnFileList(files, selected)) {
                new_urls.add(selected);
            }
        }

        previouslySelected.addAll(new_urls);

        ArrayList<String> unsaved = new ArrayList<>();
        ImageAdapter pictureAdapter = new ImageAdapter(getCurrentActivity(), previouslySelected,unsaved,false,999);
        GridView gridviewSelectedPhotos = (GridView) findViewById(R.id.gridview_request_selected_photos);

        imageAdapter = pictureAdapter;
        gridviewSelectedPhotos.setAdapter(imageAdapter);
    }
}
