/*
 * Base screen fragment that ties a hosting BaseActivity's shared chrome to each screen: toolbar
 * title, a search overlay added to the window, an end-side filter drawer, tab visibility, a
 * progress bar driven by a shared loading count, and offline and sync bars. Lifecycle callbacks
 * drive it in order: the constructor reads operator and entity ids and a per-instance uuid, and
 * onCreate wires observers and a retained task fragment. onViewCreated and onStart build and
 * attach overlays, and onResume registers on EventBus, rebuilds the drawer toggle and calls
 * refresh; onPause, onStop and onDestroy undo these steps. Subclasses switch features on through
 * the public flags and the layout field, and override refresh, applyFilters and the search
 * callbacks. Most UI work goes through getCurrentActivity and runOnUiThread, which fall back to
 * the app-wide current activity or drop the work when none is found.
 */
package com.jallelio.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jallelio.Jallelio;
import com.jallelio.api.network.TaskFragment;
import com.jallelio.database.PreferenceService;
import com.jallelio.database.model.Element;
import com.jallelio.database.model.Query;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.event.base.ReadNFCIntentEvent;
import com.jallelio.job.JobsService;
import com.jallelio.support.app.AppService;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.ui.activity.barcode.BarcodeCaptureActivity;
import com.jallelio.ui.activity.base.BaseActivity;
import com.jallelio.ui.activity.element.ElementMainActivity;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.adapter.ViewPagerAdapter;
import com.jallelio.ui.customview.MaterialSearchView;
import com.jallelio.ui.listener.OnSearchListener;
import com.jallelio.ui.listener.OnSimpleSearchActionsListener;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.feedback.Toast;
import com.jallelio.v3.provider.network.NetworkObserver;
import com.jallelio.v3.provider.os.Executor;
import com.jallelio.v3.provider.os.OS;
import com.jallelio.v3.provider.security.Security;
import com.jallelio.view.extensions.SessionKt;

import jallelio.activity.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * M is the model type and appears only in the convertToHashMap signature. The fragment is its own
 * listener for the search view, the navigation drawer and the action bar tabs, so those callbacks
 * land in the overridable methods below.
 */
public class BaseFragment<M extends BaseModel> extends Fragment implements Serializable, OnSimpleSearchActionsListener, OnSearchListener, NavigationView.OnNavigationItemSelectedListener, ActionBar.TabListener {

    private static final String TAG = "BaseFragment";
    /**
     * Request code passed to setTargetFragment when a retained TaskFragment with this class's tag
     * is found in onCreate.
     */
    public final static int TASK_FRAGMENT = 0;
    /**
     * Request code for camera permission requests started from the barcode menu item and the retry
     * dialog; onRequestPermissionsResult acts only on this code.
     */
    public final static int RC_HANDLE_BARCODE_PERM = 2;
    public final static int RC_HANDLE_CAMERA_PERM = 3;
    public final static int RC_HANDLE_VIDEO_PERM = 4;
    protected static final String ELEMENT_ID = "element_id";
    protected static final String SOURCE = "source";
    public static WeakReference<BaseActivity> wrActivity;
    public final Jallelio app = AppService.app;
    public final BaseFragment _this = this;
    /**
     * Static, so each constructor run and each onCreate overwrites it with that instance's simple
     * class name; the lookup in onCreate reads the value just set by the same instance.
     */
    public static String TASK_FRAGMENT_TAG;
    public FragmentManager mFM;
    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter viewPagerAdapter;
    /**
     * Null at construction because the fragment is not attached yet; onCreate reassigns it, and
     * the permission check and the permission dialogs read this field.
     */
    public Activity activity = getActivity();
    /**
     * When true and the fragment is not a child, an NFC read event opens the element screen;
     * otherwise the event only shows a wrong-window toast.
     */
    public boolean readNFC = false;
    public boolean readBarCode = false;
    public boolean openTasksFragment = false;
    public boolean confirmBack = false;
    public boolean loading = false;
    public boolean created = false;
    public boolean requireOnline = false;
    public boolean tabbed = false;
    /**
     * Child fragments skip options menu setup, drawer and tab handling, and overlay attach and
     * cleanup, and are not set as the app's current fragment in onCreate; they still register on
     * EventBus and refresh.
     */
    public boolean isChild = false;
    public boolean allowCamera = false;
    public boolean allowFiles = false;
    public boolean addToBackStack = false;
    /**
     * Created lazily by setFragmentUuid and kept once set; onDestroy cancels background jobs
     * tagged with it.
     */
    public String fragmentUuid;
    public Map<String, Object> data;
    public Integer limit = 100;
    public Integer offset = 0;
    public ViewDataBinding binding;
    /**
     * Layout resource inflated in onCreateView; it must be set before the view is created, as a
     * null value fails when unboxed.
     */
    public Integer layout;
    protected boolean searchable = false;
    protected boolean filterable = false;
    protected boolean isRegistered = false;
    /**
     * Stored untyped and cast back to the caller's BaseListAdapter subtype in getAdapter.
     */
    private Object adapter;
    private boolean searchActive = false;
    private MaterialSearchView mSearchView;
    /**
     * mSearchViewAdded tracks whether the search view is attached to the window manager;
     * mSearchViewVisible tracks whether it is shown on screen and gates getSearchViewText.
     */
    private boolean mSearchViewAdded = false;
    private boolean mSearchViewVisible = false;
    private WindowManager mWindowManager;
    /**
     * Parsed from preferences in the constructor; stays null when the stored string is null, empty
     * or the text null.
     */
    private Integer operatorId;
    private Integer entityId;
    private String title;

    /* FRAGMENT TASKS */

    /**
     * Set registered
     *
     * @param isRegistered
     */
    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    /**
     * Check if is registered to eventbus
     * @return
     */
    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * Fragment constructor
     */
    public BaseFragment() {
        super();
        // Resets the loading count shared through BaseActivity whenever a fragment of any subclass
        // is constructed.
        BaseActivity.resetNrLoadings();
        String operatorId = PreferenceService.INSTANCE.getOperatorId();

        // Preferences may hold the literal text null; that, null and empty all leave the id null.
        // A stored 42 becomes the Integer 42 through stringToInt.
        if (operatorId != null && !operatorId.equals("") && !operatorId.equals("null")) {
            this.operatorId = ParsingUtils.INSTANCE.stringToInt(operatorId);
        }

        String entityId = PreferenceService.INSTANCE.getEntityId();

        if (entityId != null && !entityId.equals("") && !entityId.equals("null")) {
            this.entityId = ParsingUtils.INSTANCE.stringToInt(entityId);
        }
        TASK_FRAGMENT_TAG = getClassName();

        // Assigns the uuid at construction; later calls keep it because setFragmentUuid only fills
        // an empty value.
        setFragmentUuid();
    }

    /**
     * Get list adapter
     * @param <M>
     * @return
     */
    public <M extends BaseListAdapter> M getAdapter() {
        // Unchecked cast: the caller's chosen type must match what was passed to setAdapter, or
        // the cast fails at the call site. Returns null before any setAdapter call.
        return (M) adapter;
    }

    /**
     * Set list adapter
     * @param adapter
     * @param <M>
     * @return
     */
    public <M extends BaseListAdapter> ListView setAdapter(M adapter) {
        return setAdapter(adapter, null);
    }

    /**
     * Set list adapter
     * @param adapter
     * @param view
     * @param <M>
     * @return
     */
    public <M extends BaseListAdapter> ListView setAdapter(M adapter, View view) {
        // With no view given, the search for the list starts from the activity's god view.
        if (view == null) {
            view = findViewById(R.id.god);
        }
        this.adapter = adapter;

        // Returns the ListView found under view, or null when none is found; the adapter is stored
        // in the field even then.
        return setListAdapter(adapter, view);
    }
    /* FRAGMENT LIFECYCLE */

    /**
     * On create
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first, before the activity, the managers and the observers are set up.
        SessionKt.assertValidSession(getCurrentContext());

        // Replaces the null taken at construction now that the fragment is attached.
        activity = getActivity();

        mFM = getFragmentManager();

        // Both come from the hosting BaseActivity and are null when no activity is found; a host
        // that is not a BaseActivity fails the cast.
        viewPagerAdapter = getViewPagerAdapter();
        viewPager = getViewPager();

        if (!isChild) {
            setHasOptionsMenu(true);
        }

        TASK_FRAGMENT_TAG = getClassName();
        setFragmentUuid();

        if (!isChild) {
            // Only top-level fragments register as the app's current fragment here; onResume
            // registers every fragment again.
            AppService.Companion.getInstance().setCurrentFragment(this);
        }

        // get this fragment tasks
        TaskFragment fragment = (TaskFragment) mFM.findFragmentByTag(TASK_FRAGMENT_TAG);

        // A TaskFragment found under the class-name tag is retargeted at this instance with
        // request code TASK_FRAGMENT, replacing any earlier target.
        if (fragment != null) {
            fragment.setTargetFragment(this, TASK_FRAGMENT);
        }

        // Sync and network state are observed with this fragment passed as owner; each change
        // toggles the sync bar or the offline bar through the private helpers at the end of the
        // class.
        AppService.Companion.getInstance().getSync().observe(this, isSync -> {
            if (isSync) {
                hideSync();
            } else {
                showSync();
            }
        });

        NetworkObserver.INSTANCE.observe(this, isOnline -> {
            if (isOnline)
                goOnline();
            else goOffline();
        });
    }

    /**
     * Create layout
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When DataBindingUtil.inflate returns null, as for a layout without data binding markup,
        // the next line inflates the layout again without a binding.
        binding = DataBindingUtil.inflate(
                inflater, layout, container, false);

        View v = binding != null ? binding.getRoot() : inflater.inflate(layout, container, false);

        // Refreshed from the host at view creation, replacing the value taken in onCreate.
        viewPagerAdapter = getViewPagerAdapter();

        if (getCurrentActivity() != null) {
            // Asks the host to rebuild its options menu, which leads to onCreateOptionsMenu here
            // for top-level fragments, as they enabled setHasOptionsMenu.
            getCurrentActivity().invalidateOptionsMenu();
        }

        return v;
    }

    /**
     * View created
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view == null) {
            finish();
        }

        if (!isChild) {
            // The drawer is looked up in the activity window by the god id; non-filterable screens
            // lock it closed, and filterable ones unlock it and take navigation item clicks.
            mDrawerLayout = (DrawerLayout) findViewById(R.id.god);

            if (mDrawerLayout != null && !filterable) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                if (mDrawerLayout != null) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

                    if (navigationView != null) {

                        navigationView.setNavigationItemSelectedListener(this);

                        // Every listed state maps to black, so item text and icons stay black
                        // whether enabled, disabled, unchecked or pressed; ColorStateList uses the
                        // first state set that matches.
                        int[][] states = new int[][]{
                                new int[]{-android.R.attr.state_enabled}, // disabled
                                new int[]{android.R.attr.state_enabled}, // enabled
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_pressed}  // pressed
                        };

                        int[] colors = new int[]{
                                Color.BLACK,
                                Color.BLACK,
                                Color.BLACK,
                                Color.BLACK
                        };

                        ColorStateList textColor = new ColorStateList(states, colors);
                        ColorStateList iconsColorStates = new ColorStateList(states, colors);

                        navigationView.setItemTextColor(textColor);
                        navigationView.setItemIconTintList(iconsColorStates);
                    }
                }
            }

            // Builds the search overlay once the view exists; onStart calls attach again, and the
            // checks on mSearchViewAdded keep it to one window view.
            createMenuOverlays();

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

            // Tabs show only when the shared adapter has at least one page; with no tab layout or
            // no adapter nothing changes here, and onResume applies the tabbed flag afterwards.
            if (tabLayout != null && viewPagerAdapter != null) {

                if (viewPagerAdapter.getCount() > 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }


            }

            // Runs even when the tabs were hidden; it returns at once when there is no adapter.
            notifyTabDataSetChanged();
        }
    }

    /**
     * On create options menu
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // check if menu acts need to be implemented
        if (searchable || filterable || readBarCode) {
            // Nothing is inflated unless the fragment is searchable, filterable or reads barcodes;
            // otherwise only the superclass runs.
            inflater.inflate(R.menu.menu_home, menu);

            if (!filterable) {
                menu.findItem(R.id.drawer_toggle).setVisible(false);
            }

            if (!searchable) {
                menu.findItem(R.id.search).setVisible(false);
            }

            // The barcode item is made visible only when the fragment reads barcodes and the
            // barcode preference is on; in other cases the item keeps the visibility the menu
            // resource gives it.
            if (readBarCode && PreferenceService.INSTANCE.getMarketActiveBarcodes()) {
                menu.findItem(R.id.barcode).setVisible(true);
            }

            // Search
            menu.findItem(R.id.search).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // display search view
                    try {
                        mSearchView.display();
                    } catch (Throwable e) {
                        Log.INSTANCE.e(getClassName(), "Unable to display material view.", e);
                    }

                    // Marking the view visible lets getSearchViewText return its query; the soft
                    // keyboard is then opened on the search field and focus is moved there.
                    mSearchViewVisible = true;

                    OS.INSTANCE.showKeyboard(getCurrentActivity(), mSearchView.getSearchView());
                    mSearchView.focus();

                    return true;
                }
            });

            // Barcode Read
            menu.findItem(R.id.barcode).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Without a camera the user only gets a dialog. With one, the CAMERA
                    // permission is checked and either requested with RC_HANDLE_BARCODE_PERM,
                    // which continues in onRequestPermissionsResult, or the scanner is opened at
                    // once.
                    boolean hasCamera = Jallelio.Companion.getHasCamera();

                    if (!hasCamera) {
                        Context context = getCurrentContext();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(getString(com.jallelio.view.R.string.permissions_no_camera))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ContentUtils.INSTANCE.dismissDialog(dialog);
                                    }
                                });

                        AlertDialog dialog = builder.create();

                        ContentUtils.INSTANCE.showDialog(dialog);
                    } else {
                        // Check for the camera permission before accessing the camera.  If the
                        // permission is not granted yet, request permission.
                        int rc = ActivityCompat.checkSelfPermission(activity, "android.permission.CAMERA");

                        if (PackageManager.PERMISSION_GRANTED != rc) {
                            String[] permissions = {"android.permission.CAMERA"};

                            requestPermissions(permissions, RC_HANDLE_BARCODE_PERM);
                        } else {
                            // We have permission, so open the barcode capture

                            Intent intent = new Intent(getCurrentActivity(), BarcodeCaptureActivity.class);

                            // Flash and autofocus come from preferences; taskList forwards
                            // openTasksFragment to the scanner activity.
                            Boolean useFlash = PreferenceService.INSTANCE.getPrefBoolean("FLASH_ON_BARCODE_CAMERA");
                            Boolean autoFocus = PreferenceService.INSTANCE.getPrefBoolean("FOCUS_ON_BARCODE_CAMERA");

                            intent.putExtra("USE_FLASH", useFlash);
                            intent.putExtra("AUTO_FOCUS", autoFocus);
                            intent.putExtra("taskList", openTasksFragment);

                            startActivity(intent);
                        }
                    }

                    return true;
                }
            });

            // searchActive reopens the overlay when the menu is rebuilt; onPause and closeSearch
            // clear it.
            if (searchActive) {
                // display search view
                try {
                    mSearchView.display();
                } catch (Throwable e) {
                    Log.INSTANCE.e(getClassName(), "Unable to display material view.", e);
                }

                mSearchViewVisible = true;
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * On start
     */
    @Override
    public void onStart() {
        Log.INSTANCE.v("onStart", getClassName());

        super.onStart();

        if (!isChild) {
            // Reattaches the search overlay that cleanMenuOverlays removed in onStop, so a stopped
            // and restarted screen gets it back.
            attachMenuOverlays();
        }
    }

    /**
     * On resume
     */
    @Override
    public void onResume() {
        Log.INSTANCE.i("onResume", getClassName());

        super.onResume();

        // Without any activity the rest of the resume step is skipped, including EventBus
        // registration and the refresh.
        if (getCurrentActivity() == null)
            return;

        created = true;

        // Runs for child fragments too, so the last resumed fragment, child or not, becomes the
        // current one.
        AppService.Companion.getInstance().setCurrentFragment(this);

        // register to event bus
        if (!isRegistered()) {
            // isRegistered prevents a second registration across resumes; EventBus rejects
            // registering the same subscriber twice. On failure the host, cast to BaseActivity,
            // gets emergency and the rest of onResume is skipped.
            try {
                EventBus.getDefault().register(this);

                setIsRegistered(true);
            } catch (Throwable e) {
                Log.INSTANCE.e(getClassName(), "Unable to register to EventBus.", e);

                ((BaseActivity) getCurrentActivity()).emergency();

                return;
            }
        }

        if (!isChild) {
            // tabbed decides tab visibility on each resume, overriding the page-count choice made
            // in onViewCreated.
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

            if (tabLayout != null) {
                if (tabbed) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }

            // prepare menu overlay
            DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.god);

            if (mDrawerLayout != null) {
                // The previous toggle is removed before a new one is built, so repeated resumes
                // leave one toggle listener on the drawer.
                if (null != mDrawerToggle) {
                    mDrawerLayout.removeDrawerListener(mDrawerToggle);
                }

                mDrawerToggle = new ActionBarDrawerToggle(getCurrentActivity(), mDrawerLayout, com.jallelio.view.R.string.opened, com.jallelio.view.R.string.closed) {
                    /** Called when a drawer has settled in a completely closed state. */
                    @Override
                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);

                        // Closing the drawer is the point where filter changes are applied;
                        // subclasses override applyFilters.
                        applyFilters();
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                    }
                };

                mDrawerLayout.addDrawerListener(mDrawerToggle);
            }
        }

        // Activity.runOnUiThread runs the refresh at once here, since onResume is already on the
        // UI thread.
        onRefresh();

        // Current sync and network values are read directly so the bars match the state at resume;
        // a null sync value counts as not synced and shows the sync bar. The network check runs
        // second, so when offline the offline bar replaces the sync bar.
        Boolean isSynced = AppService.Companion.getInstance().getSync().getValue();

        if (isSynced != null && isSynced) {
            hideSync();
        } else {
            showSync();
        }

        if (NetworkObserver.INSTANCE.isConnected()) {
            goOnline();
        } else {
            goOffline();
        }
    }

    /**
     * On pause
     */
    @Override
    public void onPause() {
        Log.INSTANCE.i("onPause", getClassName());

        super.onPause();

        if (getCurrentActivity() != null) {

            if (!isChild) {
                // The drawer listener is removed while paused; onResume adds a fresh toggle.
                DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.god);

                if (null != mDrawerToggle && null != mDrawerLayout) {
                    mDrawerLayout.removeDrawerListener(mDrawerToggle);
                }
            }

            // search view
            searchActive = false;
            mSearchViewVisible = false;

            // Search state is reset only when an activity is found; the overlay is hidden but
            // stays attached to the window until onStop.
            if (mSearchView != null) {
                mSearchView.hide();
            }
        }
    }

    /**
     * On stop
     */
    @Override
    public void onStop() {
        Log.INSTANCE.v("onStop", getClassName());

        super.onStop();

        if (!isChild) {
            // Removes the search overlay from the window while stopped, and unregisters from
            // EventBus so events are not handled by a stopped screen.
            cleanMenuOverlays();
        }

        if (isRegistered()) {
            EventBus.getDefault().unregister(this);

            setIsRegistered(false);
        }
    }

    /**
     * On destroy
     */
    @Override
    public void onDestroy() {
        Log.INSTANCE.v("onDestroy", getClassName());

        super.onDestroy();

        if (!isChild) {
            // Both cleanup steps check their own flags, so after onStop has run them they do
            // nothing here.
            cleanMenuOverlays();
        }


        if (isRegistered()) {
            EventBus.getDefault().unregister(this);

            setIsRegistered(false);
        }

        if (viewPagerAdapter != null) {
            // removeAll is called on the host's ViewPagerAdapter, which this fragment shares with
            // its activity.
            viewPagerAdapter.removeAll();
        }

        mDrawerLayout = null;

        // Background jobs tagged with this instance's uuid are cancelled; setFragmentUuid keeps an
        // existing uuid, so the tag matches jobs started earlier.
        JobsService.INSTANCE.cancelJobsWithTags(fragmentUuid);
    }

    /**
     * Request permission result
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only barcode camera requests are handled, and only the first result is checked. When
        // denied and a rationale may be shown, a dialog offers to ask again. When denied without
        // one, as after the user chose not to be asked again, a dialog points to the app settings
        // page. When granted, the scanner opens with the same extras as the menu item.
        if (requestCode == RC_HANDLE_BARCODE_PERM && permissions.length > 0 &&
                grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    requestPermission();
                } else {
                    requestPermissionGoToAppSettings();
                }
            } else {
                Intent intent = new Intent(getCurrentActivity(), BarcodeCaptureActivity.class);

                Boolean useFlash = PreferenceService.INSTANCE.getPrefBoolean("FLASH_ON_BARCODE_CAMERA");
                Boolean autoFocus = PreferenceService.INSTANCE.getPrefBoolean("FOCUS_ON_BARCODE_CAMERA");

                intent.putExtra("USE_FLASH", useFlash);
                intent.putExtra("AUTO_FOCUS", autoFocus);
                intent.putExtra("taskList", openTasksFragment);

                startActivity(intent);
            }
        }
    }

    /**
     * Menu item selected
     * @param item
     * @return
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow is routed to the host's back handling.
                onBackPressed();

                return true;
            case R.id.drawer_toggle:
                if (mDrawerLayout != null) {
                    // The filter drawer sits at the end edge; the menu item opens it when closed
                    // and closes it when open.
                    if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                        mDrawerLayout.openDrawer(GravityCompat.END);
                    } else {
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* ANDROID OVERRIDES */

    /**
     * On post resume
     */
    public void onPostResume() {

    }

    /**
     * On saving instance
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * On view state restored
     * @param savedInstanceState
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public <T extends BaseActivity> void onBackPressed() {
        // Delegated on the UI thread, and only to a BaseActivity host; other hosts are left alone
        // and errors are logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getCurrentActivity() != null) {
                        if (getCurrentActivity() instanceof BaseActivity) {
                            getCurrentActivity().onBackPressed();
                        }
                    }
                } catch (Exception e) {
                    Log.INSTANCE.e(getClassName(), "Unable to execute onBackPressed event.", e);
                }
            }
        });
    }

    /**
     * Start activity for result
     *
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // Loading is stopped before leaving the screen. The request goes through the activity,
            // so the result is delivered to the activity's onActivityResult rather than this
            // fragment's.
            stopLoading();

            if (getCurrentActivity() != null) {
                getCurrentActivity().startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to start activity for result", e);
        }

    }

    /**
     * Start activity
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            stopLoading();

            // super.startActivity needs an attached fragment; failures such as an unattached
            // fragment or no matching activity are logged instead of thrown.
            super.startActivity(intent);
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to start activity.", e);
        }
    }

    /**
     * The title last set on this screen.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set title
     * @param title
     */
    public void setTitle(int title) {
        // Resolves the string resource, which needs an attached fragment, then uses the String
        // overload.
        setTitle(getString(title));
    }

    /* OVERRIDES */

    /**
     * Set title
     * @param title
     */
    public void setTitle(String title) {
        // The title is stored at once, so getTitle returns it even before the UI thread applies it
        // or when no activity is found.
        this.title = title;
        final String fTitle = title;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    FragmentActivity activity = getActivity();

                    if (activity != null) {

                        if (activity instanceof BaseActivity) {

                            // A BaseActivity with a support action bar gets the title there, with
                            // title display turned on; otherwise the activity's own title is set.
                            ActionBar actionBar = ((BaseActivity) activity).getSupportActionBar();

                            if (actionBar != null) {
                                actionBar.setDisplayShowTitleEnabled(true);
                                actionBar.setTitle(fTitle);
                            } else {
                                activity.setTitle(fTitle);
                            }

                        } else {
                            activity.setTitle(fTitle);
                        }
                    }


                } catch (Throwable e) {
                    Log.INSTANCE.e(getClassName(), "Unable to set title.", e);
                }

            }
        });

    }

    /**
     * Get operator id
     * @return
     */
    public Integer getOperatorId() {
        return operatorId;
    }

    /**
     * Get entity id
     * @return
     */
    public Integer getEntityId() {
        return entityId;
    }

    /**
     * Get fragment uuid
     * @return
     */
    public String getFragmentUuid() {
        // Fills the uuid first, so callers get a value even if the public field was cleared.
        setFragmentUuid();
        return fragmentUuid;
    }

    /**
     * Set fragment uuid
     */
    public void setFragmentUuid() {
        // Keeps an existing uuid; only null or empty values are replaced.
        if (TextUtils.isEmpty(fragmentUuid)) {
            fragmentUuid = Security.INSTANCE.getUuid();
        }
    }

    /**
     * Get current fragment context
     * @return
     */
    public Context getCurrentContext() {
        // Prefers the attached activity and falls back to the app's current context; returns null
        // when both are missing. Errors from either source are swallowed.
        Context context = null;

        try {
            context = getActivity();
        } catch (Throwable e) {

        }

        if (context != null) {

            return context;
        }

        try {
            context = AppService.Companion.getInstance().getCurrentContext();
        } catch (Throwable e) {

        }

        return context;
    }

    /**
     * Get current fragment activity
     * @return
     */
    public Activity getCurrentActivity() {
        // Same fallback order as getCurrentContext, so when detached the result may be an activity
        // other than this fragment's host.
        Activity activity = null;

        try {
            activity = getActivity();
        } catch (Throwable e) {

        }

        if (activity != null) {

            return activity;
        }

        try {

            activity = AppService.Companion.getInstance().getCurrentActivity();
        } catch (Throwable e) {

        }

        return activity;
    }

    /* OVERLAYS */
    public void cleanMenuOverlays() {
        try {
            // Each step has its own try, so a failing menu close does not stop the overlay
            // removal.
            FragmentActivity activity = getActivity();

            if (activity != null) {
                activity.closeOptionsMenu();
            }
        } catch (Exception e) {
            Log.INSTANCE.e(getClassName(), "Unable to close menu.", e);
        }

        try {
            if (mWindowManager != null) {
                // removeViewImmediate is used only when the overlay was added; resetting both
                // flags lets attachMenuOverlays add it again later.
                if (mSearchViewAdded) {
                    mWindowManager.removeViewImmediate(mSearchView);
                    mSearchViewAdded = false;

                    mSearchViewVisible = false;
                }
            }
        } catch (Exception e) {
            Log.INSTANCE.e(getClassName(), "Unable to use window manager.", e);
        }
    }

    /**
     * Hide keyboard
     */
    public void hideKeyboard() {
        OS.INSTANCE.hideKeyboard(getCurrentActivity());
    }

    /**
     * Clear search query results
     */
    public void clearQueryResults() {
        // Acts only while the overlay is attached to the window.
        if (mSearchViewAdded && mSearchView != null) {
            mSearchView.clearQueryResults();
        }
    }

    /**
     * On search scroll
     */
    @Override
    public void onSearchScroll() {

    }

    /**
     * Create menu overlays
     */
    public void createMenuOverlays() {
        final FragmentActivity activity = getActivity();

        // A new search view is made only while none is attached; the fragment receives its search
        // events and its result callbacks.
        if (!mSearchViewAdded && activity != null) {
            mWindowManager = OS.INSTANCE.getWindowManager(activity);
            mSearchView = new MaterialSearchView(activity);

            mSearchView.setOnSearchListener(this);
            mSearchView.setSearchResultsListener(this);
            mSearchView.setHintText(getString(com.jallelio.view.R.string.search));

            attachMenuOverlays();
        }
    }

    /**
     * Attach menu overlays
     */
    public void attachMenuOverlays() {
        final FragmentActivity act = getActivity();

        // Needs a search view from createMenuOverlays and an attached activity; the window manager
        // is fetched again from the current activity.
        if (!mSearchViewAdded && mSearchView != null && act != null) {
            mWindowManager = OS.INSTANCE.getWindowManager(act);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            if (toolbar != null) {
                if (searchable) {
                    // Posting to the toolbar runs the add on the UI thread after the current pass.
                    // The overlay is attached only when the fragment is searchable and the
                    // activity's toolbar is found.
                    toolbar.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The flag is checked again inside the posted task because
                                // onViewCreated and onStart can both post before either runs; the
                                // second task then finds the view added and skips it.
                                if (!mSearchViewAdded && mWindowManager != null) {
                                    mWindowManager.addView(mSearchView, MaterialSearchView.Companion.getSearchViewLayoutParams(act));

                                    mSearchViewAdded = true;
                                }
                            } catch (Throwable e) {
                                Log.INSTANCE.e(getClassName(), "Unable to add search view.", e);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * On search item clicked
     * @param item
     */
    @Override
    public void onSearchItemClicked(String item) {
        // Clicking a suggestion sets it as the query and clears the result list, but only while
        // the overlay is attached.
        if (mSearchViewAdded && mSearchView != null) {
            mSearchView.setSearchQueryClearResults(item);
        }
    }

    /**
     * Get search text
     * @return
     */
    public String getSearchViewText() {
        String searchText = null;

        if (mSearchView != null) {
            // Returns null unless the overlay is visible and its query is non-empty; a query of
            // spaces is returned as is.
            if (mSearchViewVisible) {
                if (mSearchView.getSearchQuery() != null && !mSearchView.getSearchQuery().equals("")) {
                    searchText = mSearchView.getSearchQuery();
                }
            }
        }

        return searchText;
    }

    /**
     * Search viewer opened
     */
    @Override
    public void searchViewOpened() {
        mSearchViewVisible = true;
    }

    /**
     * Search viewer closed
     */
    @Override
    public void searchViewClosed() {
        mSearchViewVisible = false;
    }

    /**
     * Clear search view
     */
    public void clearAndHideSearch() {
        if (mSearchView != null) {
            // Only hides the view; mSearchViewVisible and searchActive are left as they are.
            mSearchView.hide();
        }
    }

    /* UI */

    /**
     * Notify tab data set changed
     */
    public void notifyTabDataSetChanged() {
        int nrTries = 0;
        boolean success = false;
        Throwable error = null;
        int maxTries = PreferenceService.INSTANCE.getErrorMaxCount();

        // Retries the notify up to the stored error maximum and yields the thread between
        // attempts. Without a viewPagerAdapter there is nothing to notify, so the method returns.
        // With a maximum of zero the loop never runs, and the failure branch below is taken at
        // once.
        if (viewPagerAdapter == null) {
            return;
        }

        // With a maximum of 3 and two failures before success, nrTries ends at 2 and nothing is
        // reported; with three failures it reaches 3, the last error is logged, a restart toast
        // shows and the stored maximum is doubled to 6.
        while (!success && nrTries < maxTries) {
            try {
                viewPagerAdapter.notifyDataSetChanged();

                success = true;
            } catch (Throwable e) {
                // hold error object
                error = e;

                nrTries++;

                // Yields between attempts so other threads can run before the next try.
                Thread.yield();
            }
        }

        // log error to output
        if (nrTries >= maxTries) {
            Log.INSTANCE.e(getClassName(), "Unable to notify data set change: " + nrTries, error);

            Toast.INSTANCE.show(getCurrentContext(), com.jallelio.view.R.string.app_restart);

            PreferenceService.INSTANCE.setErrorMaxCount(maxTries * 2);
        }
    }

    /**
     * Change fragment
     * @param fragment
     */
    public <T extends BaseFragment> void changeFragment(T fragment) {
        changeFragment(fragment, null);
    }

    /**
     * Change fragment
     * @param fragment
     */
    public <T extends BaseFragment> void changeFragment(T fragment, Map<String, Object> data) {
        try {
            // The host must be a BaseActivity; the swap itself is done there with this fragment's
            // child manager and the data map.
            if (getCurrentActivity() != null) {
                FragmentManager fm = null;

                try {
                    // getChildFragmentManager throws when the fragment is not attached; fm then
                    // stays null and is passed on to the activity as is.
                    fm = getChildFragmentManager();
                } catch (Throwable e) {

                }

                ((BaseActivity) getCurrentActivity()).changeFragment(fm, fragment, true, data);
            }
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to switch fragment.", e);
        }
    }

    /**
     * Set if fragments to be added to backstack
     * @param add
     */
    public void setAddToBackStack(boolean add) {
        addToBackStack = add;
    }

    /* DRAWER MENU */

    /**
     * Navigation item selected
     * @return
     */

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves no drawer item shown as selected; subclasses override this to
        // handle items.
        return false;
    }

    /* ACTION BAR TABS */

    /**
     * On tab reselected
     *
     * @param tab
     * @param ft
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * On tab selected
     *
     * @param tab
     * @param ft
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * On tab unselected
     *
     * @param tab
     * @param ft
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Hide the soft keyboard for this fragment's view
     */
    public void disableSoftInput() {
        // default
        View view = getView();

        // use rootview if available
        if (view != null && view.getRootView() != null) {
            // The window's root view is used when there is one; with no fragment view nothing is
            // hidden.
            view = view.getRootView();
        }

        // get fragment context
        Context context = getContext();

        // backup
        if (context == null) {
            // Falls back to the app's current context when the fragment has none.
            context = getCurrentContext();
        }

        if (view != null) {
            OS.INSTANCE.hideKeyboard(context, view);
        }
    }

    /* LIST VIEW UTILS */

    /**
     * Set list adapter
     * @return
     */
    public ListView setListAdapter(ListAdapter adapter, View rootView) {
        // Returns null without setting anything when the list is not found.
        ListView listView = getListView(rootView);

        if (listView != null) {
            listView.setAdapter(adapter);
        }

        return listView;
    }


    /**
     * Get listview in layout
     * @return
     */
    public ListView getListView() {
        return getListView(null);
    }

    /**
     * Get listview in layout
     * @return
     */
    public ListView getListView(View god) {
        ListView listView = null;

        // Defaults to the activity's god view and returns null when that is missing; the list must
        // carry the id list, or null is returned.
        if (god == null) {
            try {
                god = findViewById(R.id.god);
            } catch (Throwable e) {

            }
        }

        if (god == null) {
            return null;
        }

        listView = (ListView) god.findViewById(R.id.list);

        return listView;
    }

    /* ANDROID TASKS */

    /**
     * Start loading process
     */
    public void startLoading() {
        // Shows the activity's loader and adds to the count shared through BaseActivity; with no
        // activity nothing is shown or counted.
        runOnUiThread(() -> {
            try {
                // we need current activity to handle progress bar in it
                if (getCurrentActivity() != null) {
                    ProgressBar loader = (ProgressBar) findViewById(R.id.loader);

                    if (loader != null) {
                        loader.setVisibility(View.VISIBLE);
                    }

                    loading = true;

                    BaseActivity.addLoading();
                }
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to start loading process.", e);
            }
        });
    }

    /**
     * Stop loading process
     */
    public void stopLoading() {
        runOnUiThread(() -> {
            try {
                // we need current activity to handle progress bar in it
                if (getCurrentActivity() != null) {
                    // The loader is hidden only when BaseActivity.nrLoadings is zero after
                    // removeLoading; a nonzero count leaves it visible.
                    BaseActivity.removeLoading();

                    loading = false;

                    // check if we have any loading to cancel
                    if (BaseActivity.nrLoadings == 0) {
                        ProgressBar loader = (ProgressBar) findViewById(R.id.loader);

                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to stop loading process.", e);
            }

        });
    }

    /**
     * Reset loading
     */
    public void resetAndStopLoadings() {
        runOnUiThread(() -> {
            try {
                // we need current activity to handle progress bar in it
                if (getCurrentActivity() != null) {
                    // Resets the shared count, then hides the loader when the count reads zero
                    // afterwards.
                    BaseActivity.resetNrLoadings();

                    loading = false;

                    // check if we have any loading to cancel
                    if (BaseActivity.nrLoadings == 0) {
                        ProgressBar loader = (ProgressBar) findViewById(R.id.loader);

                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to reset and stop loading process.", e);
            }

        });
    }

    /* OVERRIDEABLE METHODS */

    /**
     * Get class name
     * @return
     */
    public String getClassName() {
        try {
            // Simple name of the runtime subclass, used as log tag and task fragment tag; an
            // anonymous subclass yields an empty name, and TAG is the fallback on error.
            return this.getClass().getSimpleName();
        } catch (Throwable e) {
        }

        return TAG;
    }

    /**
     * Set result
     * @param resultCode
     */
    public void setResult(int resultCode) {
        // Results go to the host activity; nothing happens without one.
        if (getCurrentActivity() != null) {
            getCurrentActivity().setResult(resultCode);
        }
    }

    /**
     * Set result and data
     * Result code : result code to send to activity result method
     * @param resultCode
     * Data : data to expect in result
     * @param data
     */
    public void setResult(int resultCode, Intent data) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().setResult(resultCode, data);
        }
    }

    /**
     * Apply filters
     */
    public void applyFilters() {

    }

    /**
     * Set data
     * @param data
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Get data string
     * @param key
     * @return
     */
    public String getDataString(String key) {
        // Returns the value's toString, or an empty string when data is null, the key is missing
        // or its value is null; for a map holding count 5 it returns 5.
        try {
            Map data = this.data;

            return data.get(key).toString();
        } catch (Throwable e) {

        }

        return "";
    }

    /**
     * Finish the hosting activity
     */
    public void finish() {
        try {
            // finish is posted to the UI thread and closes whichever activity getCurrentActivity
            // returns at that moment.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentActivity() != null) {
                        getCurrentActivity().finish();
                    }
                }
            });
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to finish activity", e);
        }
    }

    /**
     * Get the hosting activity intent
     * @return
     */
    public Intent getIntent() {
        if (getCurrentActivity() != null) {
            return getCurrentActivity().getIntent();
        }

        return null;
    }

    /**
     * Request permission
     */
    public void requestPermission() {
        // Builds on the activity field set in onCreate; the positive button asks for the camera
        // permission again under the barcode request code.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(com.jallelio.view.R.string.permissions_require)
                .setPositiveButton(com.jallelio.view.R.string.permissions_try_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermissions(new String[]{"android.permission.CAMERA"}, RC_HANDLE_BARCODE_PERM);
                    }
                })
                .setNegativeButton(R.string.ok, null);

        AlertDialog dialog = builder.create();

        ContentUtils.INSTANCE.showDialog(dialog);
    }

    /**
     * Go to app settings
     */
    public void requestPermissionGoToAppSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(com.jallelio.view.R.string.permissions_require_manual)
                .setPositiveButton(com.jallelio.view.R.string.permissions_got_to_app_settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        // Opens this app's details page in system settings, found by the package
                        // URI of the activity.
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.ok, null);

        AlertDialog dialog = builder.create();

        ContentUtils.INSTANCE.showDialog(dialog);
    }

    /**
     * Show error notification
     *
     * @param context
     * @param title
     * @param message
     */
    public void showErrorFeedback(Context context, String title, String message) {
        // Falls back to a toast of the message when showDialog reports false.
        if (!ContentUtils.INSTANCE.showDialog(context, title, message)) {
            Toast.INSTANCE.show(context, message);
        }
    }

    /**
     * On search listener
     * @param query
     */
    @Override
    public void onSearch(String query) {
        // Each submitted query is stored as a Query record unless already saved, then the
        // suggestion list is cleared.
        Query search = new Query();

        search.setQuery(query);
        search.saveIfNotSaved();

        clearQueryResults();
    }

    /**
     * Show toast error
     * @param error
     */
    @Override
    public void error(String error) {
        toast(error);
    }

    public void onCancelSearch() {

        closeSearch();
    }

    public void closeSearch() {

        // Resets both search flags and hides the overlay; it needs a search view built by
        // createMenuOverlays.
        searchActive = false;
        mSearchViewVisible = false;
        mSearchView.hide();
    }

    /**
     * Subclass hook run by onRefresh on the UI thread; exceptions it throws are logged there.
     */
    public void refresh() throws Exception {
    }

    /**
     * Searches the hosting activity's whole window, not only this fragment's view, so the first
     * view in the window with that id is returned. Returns null without an activity.
     */
    public <T extends View> T findViewById(int id) {
        T v = null;

        try {
            if (getCurrentActivity() != null) {

                v = getCurrentActivity().findViewById(id);
            }
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to get view.", e);
        }

        return v;
    }

    /**
     * Falls back to the activity-wide search when the lookup in parent throws, as for a null
     * parent.
     */
    public View findViewById(View parent, int id) {
        View v = null;

        try {
            v = parent.findViewById(id);
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to get view.", e);

            v = findViewById(id);
        }

        return v;
    }

    public void checkOnline() {
        try {
            // The host must be a BaseActivity; a failed cast is logged.
            if (getCurrentActivity() != null) {
                ((BaseActivity) getCurrentActivity()).checkOnline();
            }
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Unable to call check online method.", e);
        }
    }

    /**
     * Required due to fragment destruction when async tasks are executing.
     *
     * @param action
     */
    public final void runOnUiThread(Runnable action) {
        // Work is dropped silently when no activity is found; on the UI thread
        // Activity.runOnUiThread runs it at once, otherwise it is queued.
        try {
            if (getCurrentActivity() != null) {
                getCurrentActivity().runOnUiThread(action);
            }
        } catch (Throwable e) {
            Log.INSTANCE.e(getClassName(), "Fragment destroyed before answer came.", e);
        }
    }

    /**
     * Check if an edit text has non-blank text
     * @param editText
     * @return
     */
    public boolean checkEmpty(EditText editText) {
        // Returns true when the trimmed text is non-empty, so spaces alone count as empty; a null
        // field throws.
        return editText.getText().toString().trim().length() > 0;
    }

    public void toast(String text) {
        // The Kotlin runner expects a lambda that returns Unit, hence the explicit Unit return.
        Executor.INSTANCE.runOnUI(
                () -> {
                    Toast.INSTANCE.show(getCurrentContext(), text);

                    return Unit.INSTANCE;
                }
        );
    }

    public void toast(int id, Object... args) {
        Executor.INSTANCE.runOnUI(
                () -> {
                    Toast.INSTANCE.show(getCurrentContext(), id, args);

                    return Unit.INSTANCE;
                }
        );
    }

    public void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params support margins are changed; requestLayout applies the
        // new values.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public void onRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getCurrentActivity() != null) {
                        // _this is this fragment; refresh is called only while an activity is
                        // found.
                        _this.refresh();
                    }
                } catch (Throwable e) {
                    Log.INSTANCE.e(getClassName(), "Unable to refresh", e);
                }
            }
        });
    }

    public ArrayList convertToHashMap(List<M> data) {
        return null;
    }

    public ViewPagerAdapter getViewPagerAdapter() {

        // Read from the host's public field; a host that is not a BaseActivity fails the cast.
        return getCurrentActivity() != null ? ((BaseActivity) getCurrentActivity()).viewPagerAdapter : null;
    }

    public ViewPager getViewPager() {

        return getCurrentActivity() != null ? ((BaseActivity) getCurrentActivity()).viewPager : null;
    }

    private void goOnline() {
        if (getCurrentActivity() != null) {
            try {
                // Hides the offline bar; a missing bar throws and is logged.
                findViewById(R.id.offline_bar).setVisibility(View.GONE);
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to animate go online.", e);
            }
        }
    }

    private void goOffline() {
        if (getCurrentActivity() != null) {
            try {
                // Going offline hides the sync bar, shows the offline bar and stops loading, so
                // only the offline bar remains after this call.
                hideSync();

                findViewById(R.id.offline_bar).setVisibility(View.VISIBLE);
                stopLoading();
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to animate go offline.", e);
            }
        }
    }

    private void hideSync() {
        if (getCurrentActivity() != null) {
            try {
                findViewById(R.id.sync_bar).setVisibility(View.GONE);
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to animate go online.", e);
            }
        }
    }

    private void showSync() {
        if (getCurrentActivity() != null) {
            try {
                // Showing the sync bar hides the offline bar, so whichever of showSync and
                // goOffline runs last decides the bar on screen.
                findViewById(R.id.offline_bar).setVisibility(View.GONE);
                findViewById(R.id.sync_bar).setVisibility(View.VISIBLE);
                stopLoading();
            } catch (Exception e) {
                Log.INSTANCE.e(getClassName(), "Unable to animate go offline.", e);
            }
        }
    }

    /* NFC */

    @Subscribe
    public void onReadNFCIntentEvent(ReadNFCIntentEvent nfcEvent) {
        // Only top-level fragments with readNFC handle the tag; the current element is cleared
        // first so the element screen starts from the scanned tag.
        if (!isChild && readNFC) {
            PreferenceService.INSTANCE.setElementId(null);
            Element.Companion.setCurrentElement(null);

            Intent intent = new Intent(app, ElementMainActivity.class);

            intent.putExtra("read_nfc", true);
            intent.putExtra("nfc_tag", nfcEvent.getNfcReadId());
            intent.putExtra("taskList", openTasksFragment);
            intent.putExtra("from_nfc", true);

            // CLEAR_TASK takes effect only together with NEW_TASK; combined, they make the element
            // screen the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } else {
            toast(com.jallelio.view.R.string.nfc_wrong_window);
        }
    }

    public boolean isAvailable() {
        Activity activity = getActivity();

        // True only while attached to a live, non-finishing activity and holding a view.
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && getView() != null
                && isAdded()
                && !isDetached()
                && !activity.isFinishing();
    }

}
