/*
 * Builds and submits a failure report form, either for the element whose id is stored in
 * preferences or for a location picked by the user. On view creation it wires the priority
 * buttons, shows the element-state or location section, and loads problem categories from the
 * server. Areas with no subproblems are dropped, the rest are cached locally, and stale local
 * top-level rows are deleted. The area spinner then fills the problem spinner. The photo and
 * location pickers answer through onActivityResult, and the report button checks the selections
 * before reportFailure sends a multipart request.
 */
package com.jallelio.ui.fragment.failure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jallelio.api.network.NetworkService;
import com.jallelio.api.service.FailureInterface;
import com.jallelio.api.service.ProblemInterface;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.Failure;
import com.jallelio.database.model.Problem;
import com.jallelio.database.model.Problem_Table;
import com.jallelio.database.model.helper.StringWithTag;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.support.segmented.SegmentedGroup;
import com.jallelio.support.view.ViewUtils;
import com.jallelio.ui.activity.location.FailureLocationListActivity;
import com.jallelio.ui.activity.media.MultiPhotoSelectActivity;
import com.jallelio.ui.adapter.ImageAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.localization.DateTime;
import com.jallelio.v3.provider.security.Security;
import com.raizlabs.android.dbflow.sql.language.Select;

import jallelio.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportFailureFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "ReportFailureFragment";
    /**
     * Replaced by the server response, then pruned in place; the area listener later reads it to
     * find the selected area's subproblems.
     */
    public List<Problem> problems = new ArrayList<>();
    /**
     * Null means the report targets a location rather than an element; the choice drives both the
     * visible sections and the request fields.
     */
    Integer elementId = null;
    Button btnAddPhotos;
    Button btnReportFailure;
    Button btn_select_local;
    TextView localIdtv;
    TextView clientIdtv;
    Spinner spnProblem;
    Spinner spnProblemArea;
    Spinner spnElementState;
    EditText tvDescription;
    SegmentedGroup segPriority;
    RadioButton rbtn_low;
    RadioButton rbtn_normal;
    RadioButton rbtn_high;
    RadioButton rbtn_urgent;
    LinearLayout equipment_status;
    LinearLayout failure_location;
    /**
     * Stays null until the photo picker returns; its items are both the picker's preselection and
     * the list of files uploaded with the report.
     */
    ImageAdapter imageAdapter;

    public ReportFailureFragment() {
        layout = R.layout.report_failure_fragment;
        confirmBack = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableSoftInput();

        setTitle(getString(com.jallelio.view.R.string.report_new_failure));

        segPriority = (SegmentedGroup) view.findViewById(R.id.seg_report_failure_priority);
        spnProblemArea = (Spinner) view.findViewById(R.id.spn_report_failure_problem_area);
        spnProblem = (Spinner) view.findViewById(R.id.spn_report_failure_problem);
        spnElementState = (Spinner) view.findViewById(R.id.spn_element_report_failure_element_state);

        rbtn_low = (RadioButton) view.findViewById(R.id.prt_low);
        rbtn_normal = (RadioButton) view.findViewById(R.id.prt_normal);
        rbtn_high = (RadioButton) view.findViewById(R.id.prt_high);
        rbtn_urgent = (RadioButton) view.findViewById(R.id.prt_urgent);

        equipment_status = (LinearLayout) view.findViewById(R.id.equipment_status);
        failure_location = (LinearLayout) view.findViewById(R.id.failure_location);
        btn_select_local = (Button) view.findViewById(R.id.btn_report_failure_select_local);
        btnAddPhotos = (Button) view.findViewById(R.id.btn_add_photos);
        btnReportFailure = (Button) view.findViewById(R.id.btn_report_failure_report_failure);

        localIdtv = (TextView) view.findViewById(R.id.tv_report_failure_local_id);
        clientIdtv = (TextView) view.findViewById(R.id.tv_report_failure_local_client_id);
        tvDescription = (EditText) view.findViewById(R.id.et_report_failure_description);

        // A null or empty stored id leaves elementId null, so the location path below is taken.
        if (PreferenceService.INSTANCE.getElementId() != null && !PreferenceService.INSTANCE.getElementId().equals("")) {
            elementId = ParsingUtils.INSTANCE.stringToInt(PreferenceService.INSTANCE.getElementId());
        }

        rbtn_low.setText(PreferenceService.INSTANCE.getPriorityLow());
        rbtn_normal.setText(PreferenceService.INSTANCE.getPriorityNormal());
        rbtn_high.setText(PreferenceService.INSTANCE.getPriorityHigh());
        rbtn_urgent.setText(PreferenceService.INSTANCE.getPriorityUrgent());

        // The listener is registered before the initial toggle so selecting low also runs
        // onCheckedChanged and tints the group with the low color.
        segPriority.setOnCheckedChangeListener(this);
        rbtn_low.toggle();

        if (elementId != null) {
            // the failure is being reported on an element so we hide the failure location
            Context context = getCurrentContext();

            equipment_status.setVisibility(View.VISIBLE);
            failure_location.setVisibility(View.GONE);

            // reportFailure sends the selected position plus one as the element state, so the
            // order of this string array sets the ids sent to the server.
            ArrayAdapter<CharSequence> element_states = ArrayAdapter.createFromResource(context,
                    com.jallelio.view.R.array.element_failure_state, android.R.layout.simple_spinner_item);
            element_states.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnElementState.setAdapter(element_states);
        }
        else {
            // the failure is being reported on a location and not on an element so we hide equipment
            // health state
            equipment_status.setVisibility(View.GONE);
            failure_location.setVisibility(View.VISIBLE);

            btn_select_local.setOnClickListener(v -> {
                try {
                    // Both pickers use request code 1; onActivityResult tells them apart by result
                    // code instead (1 for a location, 1111 for photos).
                    Intent in = new Intent(app, FailureLocationListActivity.class);
                    in.putExtra("selectLocation", "true");
                    startActivityForResult(in, 1);
                } catch (Throwable t) {
                    com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to start activity", t);
                }
            });
        }

        btnAddPhotos.setOnClickListener(v -> {
            try {
                Intent in = new Intent(app, MultiPhotoSelectActivity.class);

                // Photos already chosen are passed back so the picker opens with them preselected.
                ArrayList<String> images = new ArrayList<>();
                if (imageAdapter != null && imageAdapter.getAllItems() != null) {
                    images = imageAdapter.getAllItems();
                }

                // preselect images
                Bundle b = new Bundle();
                b.putStringArrayList("images", images);
                in.putExtra("selected_pictures", b);
                // The limit of 3 matches the maximum given to the ImageAdapter built in
                // onActivityResult.
                in.putExtra("max_nr_photos", String.valueOf(3));

                startActivityForResult(in, 1);
            } catch (Throwable t) {
                com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to start activity", t);
            }
        });

        btnReportFailure.setOnClickListener(v -> {
            // The problem id is the tag of the selected StringWithTag; it stays null while the
            // problem spinner has no adapter or no items, e.g. before loading finishes.
            String selectedProblemId = null;
            if (spnProblem != null) {
                StringWithTag problem = (StringWithTag) spnProblem.getSelectedItem();
                if (problem != null) {
                    selectedProblemId = problem.getTag();
                }
            }

            String localId = null;
            if (localIdtv != null) {
                try {
                    // onActivityResult sets this tag to "1" once a location is chosen.
                    localId = (String) localIdtv.getTag();
                } catch (Throwable e) {
                    com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to get local id tag.", e);
                }
            }

            // For location reports, the user is sent to the location picker only when the tag is
            // non-null and holds a value other than "1".
            if (elementId == null && localId != null && !localId.equals("1") && btn_select_local != null) {
                toast(com.jallelio.view.R.string.please_select_local);
                btn_select_local.performClick();
                return;
            }

            // A missing problem type opens the spinner instead of submitting.
            if (selectedProblemId == null && spnProblem != null) {
                toast(com.jallelio.view.R.string.select_type_failure);
                spnProblem.performClick();
                return;
            }

            if (segPriority == null) return;

            reportFailure(selectedProblemId);
        });

        // Offline, only a toast is shown and the spinners stay empty, so the report button stops
        // at the missing problem check.
        if (NetworkService.INSTANCE.isOnline()) {
            final ProgressDialog pd = ContentUtils.INSTANCE.showProgressDialog(getCurrentActivity(), getString(R.string.loading_please_wait));
            ProblemInterface problemService = NetworkService.INSTANCE.createServiceNewApi(ProblemInterface.class);
            // elementId is null for location reports, so the same call serves both kinds of
            // report.
            Call<List<Problem>> call = problemService.getProblems(Security.INSTANCE.getUuid(), DateTime.INSTANCE.getNow(), elementId);
            call.enqueue(new Callback<List<Problem>>() {
                @Override
                public void onResponse(Call<List<Problem>> call, retrofit2.Response<List<Problem>> result) {
                    try {
                        if (result.isSuccessful()) {

                            problems = result.body();

                            // A null or empty list means no problem types exist, so the screen
                            // closes with result 33 after telling the user to add them.
                            if (problems == null || problems.isEmpty()) {
                                ContentUtils.INSTANCE.dismissDialog(pd);
                                toast(com.jallelio.view.R.string.please_introduce_problem_types_backoffice);
                                setResult(33);
                                finish();
                            }

                            if (problems != null && !problems.isEmpty()) {
                                // The loop walks a copy because removing from the list being
                                // iterated would throw ConcurrentModificationException. Example:
                                // areas A with two subproblems and B with none leave only A.
                                List<Problem> problemsCopy = new ArrayList<>(problems);
                                for (Problem b : problemsCopy) {
                                    List<Problem> tmp = b.getSubproblems();
                                    if (tmp == null || tmp.isEmpty()) {
                                        problems.remove(b);
                                    }
                                }

                                // The emptiness check runs again because pruning may have removed
                                // every area.
                                if (problems == null || problems.isEmpty()) {
                                    ContentUtils.INSTANCE.dismissDialog(pd);
                                    toast(com.jallelio.view.R.string.please_introduce_problem_types_backoffice);
                                    setResult(33);
                                    finish();
                                    return;
                                }

                                Problem.saveAll(problems);

                                List<Integer> problemsIds = new ArrayList<>();
                                if (!problems.isEmpty())
                                    for (Problem b : problems) problemsIds.add(b.getProblemId());

                                // Deletes cached top-level problems (null parent_id) that the
                                // server no longer returned, limited to the operator and entity
                                // stored in preferences. Example: local ids 5, 7 and 9 with server
                                // ids 5 and 9 delete only 7.
                                List<Problem> problemsToDelete = new Select()
                                        .from(Problem.class)
                                        .where(Problem_Table.parent_id
                                                .isNull())
                                        .and(Problem_Table.problem_id
                                                .notIn(problemsIds))
                                        .and(Problem_Table.owner_operator_id
                                                .is(ParsingUtils.INSTANCE.stringToInt(PreferenceService.INSTANCE.getOperatorId()))).and(Problem_Table.owner_entity_id
                                                .is(ParsingUtils.INSTANCE.stringToInt(PreferenceService.INSTANCE.getEntityId())))
                                        .queryList();

                                if (!problemsToDelete.isEmpty())
                                    Problem.deleteAll(problemsToDelete);


                                ContentUtils.INSTANCE.dismissDialog(pd);


                                if (spnProblemArea == null) return;

                                // The context comes from _this when it has one, otherwise from
                                // getCurrentContext, since the callback may run after the view
                                // state has changed.
                                Context context = null;
                                if (_this != null) context = _this.getContext();

                                if (context == null) {
                                    // Fall back to the current context
                                    context = getCurrentContext();
                                }

                                // Each item's tag carries the area's problem id as a string, which
                                // the selection listener parses back to match it.
                                ArrayAdapter<com.jallelio.database.model.helper.StringWithTag> problemAreas = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Problem.Companion.toArrayAdapterStringWithTag(problems));

                                problemAreas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spnProblemArea.setAdapter(problemAreas);
                                spnProblemArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                                        // The selected area's tag is parsed and compared with each
                                        // problem id. If none matches, el stays empty and the
                                        // problem spinner is cleared.
                                        StringWithTag sel = (StringWithTag) spnProblemArea.getItemAtPosition(position);

                                        List<StringWithTag> el = new ArrayList<>();
                                        Integer id = ParsingUtils.INSTANCE.stringToInt(sel.getTag());

                                        for (Problem a : problems) {
                                            if (a.getProblemId().equals(id)) {
                                                el = Problem.Companion.toArrayAdapterStringWithTag(a.getSubproblems());
                                            }
                                        }

                                        // Setting a new adapter resets the problem selection each
                                        // time the area changes, so a problem from another area
                                        // cannot stay selected.
                                        ArrayAdapter<StringWithTag> problemTypes = new ArrayAdapter<>(_this.getContext(), android.R.layout.simple_spinner_item, el);
                                        problemTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        spnProblem.setAdapter(problemTypes);

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });

                                return;
                            }

                        } else {
                            // An unsuccessful HTTP status keeps the form open with only a
                            // connection error toast.
                            ContentUtils.INSTANCE.dismissDialog(pd);
                            toast(com.jallelio.view.R.string.error_connection);
                        }
                    } catch (Throwable t) {
                        // Any exception while handling the list still dismisses the progress
                        // dialog so the screen is not left blocked.
                        com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to parse response data to get problems.", t);
                        ContentUtils.INSTANCE.dismissDialog(pd);
                    }
                }

                @Override
                public void onFailure(Call<List<Problem>> call, Throwable t) {
                    try {
                        com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, t.getMessage(), null);
                        ContentUtils.INSTANCE.dismissDialog(pd);
                        toast(com.jallelio.view.R.string.error_connection);
                    } catch (Throwable t2) {
                        com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to dismiss failure.", t);
                    }
                }
            });

        } else {
            toast(com.jallelio.view.R.string.error_connection);
        }
    }

    private void reportFailure(final String selectedProblemId) {
        // Connectivity is checked again because it may have changed since the problems were
        // loaded.
        if (!NetworkService.INSTANCE.isOnline()) {
            toast(com.jallelio.view.R.string.error_connection);
            return;
        }

        int priority_selected;

        // Maps the checked button to a priority from 1 (low) to 4 (urgent); 1 is the default when
        // no known button is checked.
        switch (segPriority.getCheckedRadioButtonId()) {
            case R.id.prt_low:
                priority_selected = 1;
                break;
            case R.id.prt_normal:
                priority_selected = 2;
                break;
            case R.id.prt_high:
                priority_selected = 3;
                break;
            case R.id.prt_urgent:
                priority_selected = 4;
                break;
            default:
                priority_selected = 1;
                break;
        }
        MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
        String image = null;
        int i = 0;
        // Each part key embeds a filename clause, so the multipart header carries the image path
        // as the filename. The index only advances after a successful put, so three images give
        // files[0], files[1] and files[2] even if an earlier file failed.
        HashMap<String, RequestBody> map = new HashMap<>();
        if (imageAdapter != null && imageAdapter.getAllItems() != null) {
            for (String file : imageAdapter.getAllItems()) {
                try {
                    image = file;
                    // Uri.decode turns the stored encoded path back into a filesystem path before
                    // the file is read.
                    RequestBody fbody = RequestBody.create(MEDIA_TYPE_JPG, new File(Uri.decode(image)));
                    map.put("files[" + i + "]\"; filename=\"" + image, fbody);
                    i++;
                } catch (Throwable t) {
                    com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to add to image map.", t);
                }
            }
        }

        Integer elementStateId = null;
        // The client id comes from the text view that the location picker fills; for element
        // reports it holds whatever that view already shows.
        String clientId = ViewUtils.INSTANCE.getTextViewString(clientIdtv); // clientId
        Integer clientIdInt = ParsingUtils.INSTANCE.stringToInt(clientId);

        // Local ID
        Integer localIdInt;
        // For element reports, the first state item sends 1, the second 2, and so on, and the
        // local id comes from preferences. Otherwise the local id is read from the text view
        // filled by the picker.
        if (elementId != null && spnElementState != null) {
            if (spnElementState != null) {
                elementStateId = spnElementState.getSelectedItemPosition() + 1;
            }

            localIdInt = ParsingUtils.INSTANCE.stringToInt(PreferenceService.INSTANCE.getLocalId());
        }
        else {
            String localId = ViewUtils.INSTANCE.getTextViewString(localIdtv);
            localIdInt = ParsingUtils.INSTANCE.stringToInt(localId);
        }

        // Without a parsable local id the method returns quietly, with no toast and no request.
        if (localIdInt == null) {
            return;
        }

        String description = ViewUtils.INSTANCE.getTextViewString(tvDescription);
        // An empty or null description is sent as an empty text part.
        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        // operatorId fills two parameters of the call, with a literal "operator" text part between
        // them.
        Integer operatorId = getOperatorId();
        final ProgressDialog dialog = ContentUtils.INSTANCE.showProgressDialog(getCurrentActivity(), getString(R.string.loading_please_wait));

        FailureInterface api = NetworkService.INSTANCE.createServiceNewApi(FailureInterface.class);
        Call<Failure> reportFailureCall = api.reportFailure(Security.INSTANCE.getUuid(),
                DateTime.INSTANCE.getNow(),
                ParsingUtils.INSTANCE.stringToInt(selectedProblemId),
                RequestBody.create(MediaType.parse("text/plain"), description),
                getEntityId(),
                priority_selected,
                localIdInt,
                clientIdInt,
                operatorId,
                RequestBody.create(MediaType.parse("text/plain"), "operator"),
                operatorId,
                elementId,
                elementStateId,
                map);

        reportFailureCall.enqueue(new Callback<Failure>() {
            @Override
            public void onResponse(Call<Failure> call, retrofit2.Response<Failure> r) {
                try {
                    if (r.isSuccessful()) {

                        ContentUtils.INSTANCE.dismissDialog(dialog);

                        toast(com.jallelio.view.R.string.failure_reported_successfully);

                        // On success, the cached current element's failure count is raised by one,
                        // but only when an element id is stored.
                        if (PreferenceService.INSTANCE.getElementId() != null && Element.Companion.getCurrentElement() != null) {
                            Element.Companion.getCurrentElement().setFailuresCount(Element.Companion.getCurrentElement().getFailuresCount() + 1);
                            Element.Companion.getCurrentElement().saveIfNotSaved();
                        }

                        // Result 33 is the same code used when no problem types exist, so the
                        // caller closes the screen in both cases.
                        setResult(33);
                        finish();

                    } else {
                        // A non-success status keeps the form and its inputs so the user can
                        // submit again.
                        ContentUtils.INSTANCE.dismissDialog(dialog);
                        toast(com.jallelio.view.R.string.error_try_again);
                    }
                } catch (Throwable t) {
                    com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to parse response data.", t);
                }
            }

            @Override
            public void onFailure(Call<Failure> call, Throwable t) {
                try {
                    ContentUtils.INSTANCE.dismissDialog(dialog);
                    toast(com.jallelio.view.R.string.error_connection_click_again);
                } catch (Throwable t2) {
                    com.jallelio.v3.provider.feedback.Log.INSTANCE.e(TAG, "Unable to dismiss failure.", t2);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.prt_low:
                segPriority.setTintColor(getResources().getColor(R.color.jallelio_prt_low));
                break;
            case R.id.prt_normal:
                segPriority.setTintColor(getResources().getColor(R.color.jallelio_prt_normal));
                break;
            case R.id.prt_high:
                segPriority.setTintColor(getResources().getColor(R.color.jallelio_prt_high));
                break;
            case R.id.prt_urgent:
                segPriority.setTintColor(getResources().getColor(R.color.jallelio_prt_urgent));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo picker answers with 1111 and the chosen paths in the "selected_pictures"
        // bundle. A new adapter replaces the old one, so the returned list replaces the previous
        // selection instead of adding to it.
        if (resultCode == 1111) {
            Bundle b = data.getBundleExtra("selected_pictures");
            ArrayList<String> imagesAdd = b.getStringArrayList("images");

            imageAdapter = new ImageAdapter(getContext(), imagesAdd, new ArrayList<String>(), false, 3);

            GridView gridView = (GridView) findViewById(R.id.gridview);
            gridView.setAdapter(imageAdapter);
        } else if (resultCode == 1) {

            String id, code, fullName, clientId;
            id = data.getStringExtra("local_id");
            code = data.getStringExtra("local_code");
            fullName = data.getStringExtra("local_full_name");
            clientId = data.getStringExtra("local_client_id");

            localIdtv.setText(id);
            localIdtv.setTag("1");

            clientIdtv.setText(clientId);
            clientIdtv.setTag("1");

            // The button shows the location's full name large and bold, with its code in small
            // text below.
            btn_select_local.setText(Html.fromHtml("<b><big>" + fullName + "</big></b><br /><small>" + code + "</small>"));
            toast(getString(com.jallelio.view.R.string.selected_location) + ": " + code);
        }
    }
}
