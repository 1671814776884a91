/*
 * Provides a generic base activity that hosts one BaseFragment of type T in the fragment_container
 * view, falling back to the base_activity layout whenever the subclass layout lacks the container,
 * the toolbar or a hosted fragment. Fragment changes go through changeFragment, which builds a
 * PermissionChecker; it either calls changeFragmentFinal at once or requests storage or camera
 * permissions and resumes from onRequestPermissionsResult. changeFragmentFinal then commits the
 * replacement, rebuilds the tab view pager and enforces the fragment's online requirement. While
 * resumed, NFC foreground dispatch routes tags to onNewIntent, which turns the tag id into a hex
 * string and posts it on the default EventBus. Back presses close the fragment's end drawer, ask
 * for confirmation when the fragment wants it, then pop the fragment back stack or leave the
 * activity. Instances share a static loading counter and a static weak reference to the newest
 * created activity, which is handed on to BaseFragment.
 */
package com.jallelio.ui.activity.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jallelio.api.network.NetworkService;
import com.jallelio.database.PreferenceService;
import com.jallelio.event.base.ReadNFCIntentEvent;
import com.jallelio.support.content.ContentUtils;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.ui.activity.MainActivity;
import com.jallelio.ui.adapter.ViewPagerAdapter;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.v3.provider.content.IntentCreator;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.feedback.Toast;
import com.jallelio.v3.provider.os.Executor;
import com.jallelio.v3.provider.os.OS;
import com.jallelio.view.extensions.SessionKt;

import jallelio.activity.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * getFragment casts whatever sits in fragment_container to T without a runtime check, so a
 * subclass must only place T fragments there or a mismatch surfaces later at the caller's use.
 */
@SuppressLint("Registered")
public class BaseActivity<T extends BaseFragment> extends AppCompatActivity {

    /**
     * Used for the onCreate log line and as the fallback name in getClassName.
     */
    private static final String TAG = "BaseActivity";

    /**
     * These are the extras sent to the {@link android.app.Activity} to know which way to go.
     */
    protected static final String WORK_TASK_LIST = "WORK_TASK_LIST";
    protected static final String WORK_ASSETS_LIST = "WORK_ASSETS_LIST";
    protected static final String WORK_MORE_INFO = "WORK_MORE_INFO";
    protected static final String GET_SCHEDULE_BUILDING_ELEMENTS = "GET_SCHEDULE_BUILDING_ELEMENTS";
    protected static final String GET_WORK_RESUME = "GET_WORK_RESUME";
    /**
     * In onCreate the first five values select GreenTheme and FAILURE_MORE_INFO selects RedTheme;
     * the values below are not matched by that switch, so such a TYPE keeps the default theme.
     */
    protected static final String FAILURE_MORE_INFO = "FAILURE_MORE_INFO";
    protected static final String WAREHOUSE_STATUS = "WAREHOUSE_STATUS";
    protected static final String ELEMENT_SAME_LOCAL_ELEMENTS = "ELEMENT_SAME_LOCAL_ELEMENTS";
    protected static final String SOURCE = "source";
    /**
     * The {@link Bundle} key used to represent the current fragment container.
     */
    private static final String FRAGMENT_CONTAINER_TAG = "myMainFragment";
    /**
     * The activity's tool bar
     */
    protected Toolbar toolbar;
    /**
     * The {@link android.app.ActionBar} with the navigation menu to be shown.
     */
    protected ActionBar actionBar;
    /**
     * The {@link TabLayout} on show.
     */
    public TabLayout tabLayout;
    /**
     * Replaced by a new adapter on every setViewPagerAdapter call and emptied by
     * onSuperBackPressed.
     */
    public ViewPagerAdapter viewPagerAdapter;
    public ViewPager viewPager;
    /**
     * Holds a fragment change that is waiting on a permission answer, so
     * onRequestPermissionsResult can resume it; changeFragmentFinal sets it back to null.
     */
    public PermissionChecker permissionChecker;
    /**
     * Filled lazily by checkFragmentManager with the support fragment manager and stays null if
     * that lookup throws.
     */
    public FragmentManager fragmentManager;
    /**
     * Set only by changeFragment when given a non-null manager; getFragment and
     * changeFragmentFinal fall back to it when the main manager throws.
     */
    public FragmentManager childFragmentManager;
    /**
     * Shared request code for PermissionChecker and requestPermission; onRequestPermissionsResult
     * acts on no other code.
     */
    public static final int REQUEST_PERMISSION = 110;
    /**
     * Static, so one count is shared by every instance; it is reset when any BaseActivity is
     * constructed and in onSuperBackPressed.
     */
    public static Integer nrLoadings = 0;
    public NfcAdapter mNfcAdapter;
    /**
     * Overwritten in each onCreate, so it points at the most recently created activity; being
     * weak, it does not keep a destroyed activity in memory. changeFragmentFinal copies it into
     * BaseFragment.wrActivity.
     */
    protected static WeakReference<BaseActivity> wrActivity=null;
    /**
     * Kept so setViewPagerAdapter can detach the previous listener before adding a new one, so
     * listeners do not pile up on the view pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    static {
        // Runs once when the class is loaded, before any subclass is created, so vector drawables
        // from resources work on every activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static void resetNrLoadings(){
        nrLoadings = 0;
    }
    public static void addLoading(){
        nrLoadings++;
    }
    public static void removeLoading(){
        // The count never goes below zero: with a count of 1, two calls leave it at 0 rather than
        // -1.
        if(nrLoadings > 0) {
                nrLoadings--;
        }
    }
    /**
     * Constructor
     * <p>
     * Initialize the counter of the request sent to the server (it is used on the loading view). If the operator's id
     * isn't empty or null set it to the operatorId variable, and likewise for the entity's id.
     */
    public BaseActivity() {
        // Runs before onCreate, so the ids reflect the preferences at construction time only;
        // later preference changes are not seen by this instance.
        resetNrLoadings();
        final String operatorString = PreferenceService.INSTANCE.getOperatorId();

        // A null, empty or literal "null" value leaves operatorId null; for example a stored "42"
        // becomes 42 through ParsingUtils.
        if (operatorString != null && !operatorString.equals("") && !operatorString.equals("null")) {
            this.operatorId = ParsingUtils.INSTANCE.stringToInt(operatorString);
        }

        final String entityString = PreferenceService.INSTANCE.getEntityId();

        if (entityString != null && !entityString.equals("") && !entityString.equals("null")) {
            this.entityId = ParsingUtils.INSTANCE.stringToInt(entityString);
        }
    }

    /**
     * Assigned only in the constructor and null when the matching preference was missing.
     */
    private Integer operatorId;
    private Integer entityId;

    /**
     * After inflating the requested layout, replaces it with base_activity when either no fragment
     * is hosted yet or no toolbar view exists. onCreate itself routes base_activity through here,
     * so a fresh activity with an empty container inflates base_activity twice.
     */
    @Override
    public void setContentView(int layoutResId) {
        try {
            super.setContentView(layoutResId);
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call setContentView", t);
        }

        try {
            checkFragmentManager();
            final T fragment = getFragment();

            toolbar = findViewById(R.id.toolbar);

            if (fragment == null || toolbar == null) {
                // Calls super directly to avoid re-entering this override; the subclass layout is
                // discarded completely, not merged.
                super.setContentView(R.layout.base_activity);

                toolbar = findViewById(R.id.toolbar);
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to set toolbar", t);
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session check runs right after the platform onCreate and before any layout inflation
        // or fragment restoration.
        SessionKt.assertValidSession(this);

        Log.INSTANCE.d(TAG, "onCreate");

        // Overwritten on every creation, including restores, so fragments changed afterwards
        // receive this instance.
        BaseActivity.wrActivity = new WeakReference<>(this);

        if (savedInstanceState != null) {
            // If we're being restored from a previous state, then restore the fragment and we are done.

            try {
                checkFragmentManager();
                // Picks up the fragment that onSaveInstanceState stored under
                // FRAGMENT_CONTAINER_TAG; tab fragments are not stored and are rebuilt by
                // setViewPagerAdapter below.
                final BaseFragment fragment = (BaseFragment) fragmentManager.getFragment(savedInstanceState, FRAGMENT_CONTAINER_TAG);

                // The replace below targets fragment_container, so the base layout is inflated
                // first when the current layout lacks it.
                if (findViewById(R.id.fragment_container) == null) {
                    super.setContentView(R.layout.base_activity);
                }

                if (fragment != null) {
                    try {
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.commit();
                    } catch (final Throwable t) {
                        Log.INSTANCE.e(getClassName(), "Unable to load fragment", t);

                        final String error = getString(com.jallelio.view.R.string.error);
                        final String description = getString(R.string.task_error_description);

                        // showDialog reports whether the dialog could be shown; if not, the same
                        // description is shown as a toast instead.
                        if (!ContentUtils.INSTANCE.showDialog(this, error, description)) {
                            Toast.INSTANCE.show(this, description);
                        }
                    }
                }

                viewPager = findViewById(R.id.fragment_container_tabs);
                tabLayout = findViewById(R.id.tabs);

                // setViewPagerAdapter dereferences viewPager and tabLayout, so a layout without
                // these views throws here and the outer catch only logs it.
                setViewPagerAdapter(fragmentManager);

            } catch (Throwable t) {
                Log.INSTANCE.e(getClassName(), "Unable to set fragment", t);
            }

        } else {
            try {
                // The theme is chosen before any layout is inflated, because setTheme only affects
                // views inflated after it.
                final String type = getIntent().getStringExtra("TYPE");

                if (type != null) {
                    switch (type) {
                        case WORK_TASK_LIST:
                        case WORK_ASSETS_LIST:
                        case WORK_MORE_INFO:
                        case GET_SCHEDULE_BUILDING_ELEMENTS:
                        case GET_WORK_RESUME:
                            setTheme(R.style.GreenTheme);
                            break;
                        case FAILURE_MORE_INFO:
                            setTheme(R.style.RedTheme);
                            break;
                    }
                }

                checkFragmentManager();

                // Only inflates the base layout when nothing is hosted yet; it goes through the
                // overridden setContentView above.
                if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                    setContentView(R.layout.base_activity);
                }
            } catch (final Throwable t) {
                Log.INSTANCE.e(getClassName(), "Unable to get extras and set fragment", t);
            }
        }
    }

    @CallSuper
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call onPostCreate", t);
        }

        try {
            getDelegate().onPostCreate(savedInstanceState);

            // Looked up again because the layout may have been swapped to base_activity since
            // onCreate.
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            actionBar = getSupportActionBar();

            // Every activity except MainActivity gets a back arrow tinted white as its up
            // indicator.
            if (this.actionBar != null && !(this instanceof MainActivity)) {
                final Drawable back = ContextCompat.getDrawable(this, R.drawable.back_material);

                if (back != null) {
                    // SRC_ATOP paints white over the drawable's opaque pixels while keeping its
                    // transparency, so the arrow shape is kept.
                    back.setColorFilter(ContextCompat.getColor(this, com.jallelio.view.R.color.white), PorterDuff.Mode.SRC_ATOP);
                }
                this.actionBar.setHomeAsUpIndicator(back);
                this.actionBar.setDisplayHomeAsUpEnabled(true);
            }

            if (actionBar != null) {
                // Applies to every activity, MainActivity included, so the toolbar shows no
                // shadow.
                actionBar.setElevation(0);
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to set action bar", t);
        }
    }

    @Override
    public void onStart() {
        Log.INSTANCE.v("onStart", getClassName());

        try {
            super.onStart();
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call onStart", t);
        }
    }

    @Override
    protected void onResume() {
        Log.INSTANCE.i("onResume", getClassName());
        try {
            super.onResume();
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call onResume", t);
        }

        try {
            // While resumed, tag discoveries are sent to this activity; the PendingIntent targets
            // the same class with SINGLE_TOP so the tag arrives in onNewIntent instead of starting
            // a new instance, and null filters and tech lists let every tag through.
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

            if (mNfcAdapter != null) {
                PendingIntent pi = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                mNfcAdapter.enableForegroundDispatch(this, pi, null, null);
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to resume nfc adapter", t);
        }

    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call onPostResume", t);
        }

        try {
            checkFragmentManager();
            // Forwards the post-resume callback to the hosted fragment, which BaseFragment exposes
            // as a plain method.
            final T fragment = getFragment();

            if (fragment != null) {
                fragment.onPostResume();
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call fragment onPostResume", t);
        }
    }

    @Override
    protected void onPause() {
        Log.INSTANCE.i("onPause", getClassName());

        try {
            if (mNfcAdapter != null) {
                // Done before super.onPause so dispatch is turned off while the activity is still
                // resumed, as the NFC API expects; the adapter fetched in onResume is reused.
                mNfcAdapter.disableForegroundDispatch(this);
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to pause nfc adapter", t);
        }

        try {
            super.onPause();
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call onPause", t);
        }
    }

    @Override
    public void onStop() {
        Log.INSTANCE.v("onStop", getClassName());

        try {
            super.onStop();
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to call onStop", t);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to save state.", t);
        }

        try {
            checkFragmentManager();
            // Only the fragment in fragment_container is saved; onCreate reads it back under the
            // same key.
            final Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

            if (fragment != null && outState != null) {
                fragmentManager.putFragment(outState, FRAGMENT_CONTAINER_TAG, fragment);
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to put fragment.", t);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        // Any intent whose tag extra is missing throws on the cast or getId and returns early, so
        // super.onNewIntent is reached only for intents carrying a tag.
        String hex = null;
        try {
            byte[] tag = ((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)).getId();

            if (tag != null) {
                // For example an id of {0x04, 0xA1} gives "04A1".
                hex = bytesToHexString(tag);
            }
        } catch (final Throwable t) {
            Log.INSTANCE.w(getClassName(), "Unable to read NFC tag.");
            return;
        }

        // An empty id gives an empty string and a failed conversion gives null; neither is posted.
        if (!TextUtils.isEmpty(hex)) {
            // Subscribers on the default EventBus receive the upper-case hex id of the scanned
            // tag.
            EventBus.getDefault().post(new ReadNFCIntentEvent(hex));
        }

        super.onNewIntent(intent);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Get the fragment to set the activity result.
        final T fragment = getFragment();

        // Call the fragment onActivityResult function prior to any action.

        if (fragment != null) {
            // The hosted fragment sees every result first, whatever the request code.
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // For this request code, start the activity described by the returned intent.

        if (requestCode == IntentCreator.REQUEST_CODE_PICKER) {
            // Goes through the overridden startActivity, so a failure is logged and finishes this
            // activity.
            startActivity(data);
        }

        // The platform handler runs last, after the fragment and the picker case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // A launch failure such as a missing target activity is logged and then this activity
            // finishes.
            super.startActivityForResult(intent, requestCode);
        } catch( Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to start activity for result", t);
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Same as startActivityForResult: a launch failure is logged and finishes this
            // activity.
            super.startActivity(intent);
        } catch( Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to start activity.", t);
            finish();
        }
    }

    @Override
    public void finish() {
        try {
            // If finishing throws, back navigation is tried instead, which can end in
            // onSuperBackPressed and the platform back handling.
            super.finish();
        } catch( Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to finish activity.", t);
            try{
                onBackPressed();
            } catch( Throwable t2) {
                Log.INSTANCE.e(getClassName(), "Unable to go back activity.", t2);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment in fragment_container, back does nothing at all and the activity stays
        // open.
        checkFragmentManager();
        final T fragment = getFragment();

        if (fragment == null) {
            return;
        }

        try {
            final DrawerLayout drawer = findViewById(R.id.god);

            // The drawer listener is removed on every back press with a fragment, even when the
            // press only closes the drawer below.
            if (fragment.mDrawerToggle != null && drawer != null) {
                drawer.removeDrawerListener(fragment.mDrawerToggle);
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to remove drawer listener.", t);
        }

        try {
            // An open end-side drawer consumes the back press: it is closed and nothing else
            // happens.
            if (fragment.mDrawerLayout != null && fragment.mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                fragment.mDrawerLayout.closeDrawer(GravityCompat.END);
                return;
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to close drawer.", t);
        }

        // A fragment with confirmBack false goes back at once; with true a Yes/No dialog asks
        // first, where Yes runs confirmBack and No only dismisses.
        if (!fragment.confirmBack) {
            confirmBack();
            return;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so touching outside the dialog or pressing back cannot dismiss it;
            // one of the two buttons must be chosen.
            builder.setMessage(getString(R.string.confirm_exit)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    confirmBack();
                }
            }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    ContentUtils.INSTANCE.dismissDialog(dialog);
                }
            });

            final AlertDialog alert = builder.create();

            ContentUtils.INSTANCE.showDialog(alert);

        } catch (final Throwable t2) {
            Log.INSTANCE.e(getClassName(), "Unable to show dialog.", t2);
        }

    }

    /**
     * popBackStackImmediate runs synchronously, so when it pops an entry getFragment already sees
     * the restored fragment, whose onResume is then called directly. When the back stack is empty,
     * the activity-level back handling runs instead.
     */
    private void confirmBack() {
        try {
            checkFragmentManager();

            if (!fragmentManager.popBackStackImmediate()) {
                onSuperBackPressed();
            } else {
                final T fragment = getFragment();

                if (fragment != null) {
                    fragment.onResume();
                }
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to go back.", t);
        }
    }

    public void onSuperBackPressed() {
        // Tabs and the shared loading count are cleared before the platform back handling, which
        // normally finishes the activity.
        if (viewPagerAdapter != null) {
            viewPagerAdapter.removeAll();
        }

        BaseActivity.resetNrLoadings();
        super.onBackPressed();
    }

    /**
     * Gives the runtime subclass's simple name for log tags, so each subclass logs under its own
     * name; TAG is the fallback.
     */
    public String getClassName() {
        try {
            return getClass().getSimpleName();
        } catch(final Throwable t) {
            return TAG;
        }
    }

    /**
     * Shows a {@link Toast} message on the UI thread.
     * @param message
     */
    public void toast(final String message) {
        // Posts the toast through Executor so it can be called from any thread, including network
        // callbacks.
        Executor.INSTANCE.runOnUI(new Function0<Unit>() { // Run on the UI thread.
            @Override
            public Unit invoke() {

                Toast.INSTANCE.show(BaseActivity.this, message);

                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The string resource identifier and its format arguments are passed through to Toast
     * unchanged.
     */
    public void toast(final int identifier, final Object... args) {
        Executor.INSTANCE.runOnUI(new Function0<Unit>() { // Run on the UI thread.
            @Override
            public Unit invoke() {

                Toast.INSTANCE.show(BaseActivity.this, identifier, args);

                return Unit.INSTANCE;
            }
        });
    }

    public Integer getOperatorId() {
        return this.operatorId;
    }

    public Integer getEntityId() {
        return this.entityId;
    }

    public void checkOnline() {
        // Called by doTransaction for fragments with requireOnline set; when offline it shows a
        // toast and finishes the activity.
        if (!NetworkService.INSTANCE.isOnline()) {
            Toast.INSTANCE.show(this, R.string.internet_required);

            finish();
        }
    }

    /**
     * Verifies if the current {@link FragmentManager} is set, if not, it is set to the current {@link android.app.Activity}
     * {@link FragmentManager}.
     */
    private void checkFragmentManager() {
        // Caches the support fragment manager on first use; if the lookup throws the field stays
        // null and callers run into exceptions caught by their own try blocks.
        if (fragmentManager == null) {
            try {
                fragmentManager = getSupportFragmentManager();
            } catch (final Throwable t) {
                // Do nothing.
            }
        }
    }

    /**
     * Tries to get the {@link android.app.Activity} current {@link BaseFragment} using the current {@link android.app.Activity}
     * {@link FragmentManager}. If it fails it tries to get the
     * {@link android.app.Activity} current {@link BaseFragment} using the child {@link FragmentManager}.
     * <p>
     * If it fails completely it returns a null value.
     * </p>
     *
     * @return The current {@link android.app.Activity} {@link Fragment}
     */
    private T getFragment() {
        // Falls back to childFragmentManager only when the first lookup throws, for example when
        // fragmentManager is null; an empty container on the main manager returns null without
        // trying the child manager. The unchecked cast to T does not fail here.
        checkFragmentManager();
        try {
            return (T) fragmentManager.findFragmentById(R.id.fragment_container);
        } catch (final Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to find fragment.", t);
        }

        try {
            return (T) childFragmentManager.findFragmentById(R.id.fragment_container);
        } catch (final Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to find fragment.", t);
        }

        return null;
    }

    /**
     * Changes the current fragment using the activity's {@link FragmentManager}, after checking the needed permissions.
     *
     * @param newFragment The {@link T} to be placed.
     */
    public void changeFragment(T newFragment) {
        // Uses no back stack entry and no data; because the activity's own manager is passed, it
        // also becomes childFragmentManager.
        checkFragmentManager();
        changeFragment(fragmentManager, newFragment, false, null);
    }

    public void changeFragment(FragmentManager newFragmentManager, T newFragment, boolean addToBackStack, Map<String, Object> data) {
        // The given manager is remembered as the fallback used by getFragment and
        // changeFragmentFinal when the main manager fails.
        if (newFragmentManager != null) {
            childFragmentManager = newFragmentManager;
        }

        // A new checker replaces any pending one; it either switches fragments at once or leaves a
        // permission request open that onRequestPermissionsResult resumes.
        permissionChecker = new PermissionChecker(this, newFragment, addToBackStack, data);

        try {
            permissionChecker.checkPermissions();
        } catch (final Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to set permissions.", t);
        }
    }

    /**
     * Change the {@link android.app.Activity} {@link BaseFragment}.
     *
     * @param newFragment The {@link T} to be placed.
     * @param addToBackStack A boolean indicating if the {@link T} must be added
     *                       to the back stack. This allows for the user to quickly
     *                       navigate between fragments using the back button.
     * @param data A {@link Map} with data to be set on the fragment.
     */
    public void changeFragmentFinal(T newFragment, boolean addToBackStack, Map<String, Object> data) {
        // Data is set on the fragment before it is committed, so it is present when the fragment
        // is created.
        if (newFragment == null) { // Don't change if the fragment is invalid.
            return;
        }
        if(data!=null) {
            try {
                newFragment.setData(data);
            } catch (final Throwable t) {
                Log.INSTANCE.e(getClassName(), "Unable to set fragment data.", t);
            }
        }

        // Gives fragments the same weak reference to the newest activity.
        BaseFragment.wrActivity=wrActivity;

        try {
            newFragment.setAddToBackStack(addToBackStack);
            checkFragmentManager();
            // Any arguments set on the fragment earlier are replaced by an empty Bundle, so data
            // must travel through setData.
            newFragment.setArguments(new Bundle());

            if (findViewById(R.id.fragment_container) == null) {
                super.setContentView(R.layout.base_activity);
            }
        } catch (final Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to set data on fragment change.", t);
            // After this finish call the code still goes on to attempt the transaction below.
            finish();
        }

        try {
            // If the main manager throws, the change is retried on childFragmentManager; if that
            // fails too, including when it is null, the activity finishes.
            doTransaction(fragmentManager, newFragment, addToBackStack);
        } catch (final Throwable t) {
            try {
                doTransaction(childFragmentManager, newFragment, addToBackStack); // Try this in case we are on a tab
            } catch (final Throwable t2) {
                Log.INSTANCE.e(getClassName(), "Unable to change fragment", t2);
                finish();
            }
        }

        // The pending change is done or abandoned, so the checker is cleared.
        permissionChecker = null;
    }

    /**
     * Throws on a null fragment so the caller can try the other manager. The new fragment replaces
     * whatever fills fragment_container, then the tab pager is rebuilt with the same manager, and
     * finally the online check runs.
     */
    private void doTransaction(final FragmentManager fmlocal, final T newFragment, boolean addToBackStack) throws Throwable {
        if (newFragment == null) {
            throw new Throwable("Null fragment.");
        }
        // Create new fragment and transaction
        final FragmentTransaction transaction = fmlocal.beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack if specified
        transaction.replace(R.id.fragment_container, newFragment);
        if (addToBackStack) {
            // Added with a null name, so confirmBack's popBackStackImmediate pops just this top
            // entry.
            transaction.addToBackStack(null);
        }
        // Commit the transaction
        transaction.commitAllowingStateLoss();

        // A failure to set up the tabs happens after the commit, so it is only logged here.
        try {
            viewPager = findViewById(R.id.fragment_container_tabs);
            tabLayout = findViewById(R.id.tabs);
            setViewPagerAdapter(fmlocal);
        } catch (final Throwable t) {
            Log.INSTANCE.e(getClassName(), "Unable to set view pager adapter.", t);
        }

        // The online check runs after the commit, so the fragment is already placed when an
        // offline device finishes the activity.
        if (newFragment.requireOnline) {
            checkOnline();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each entry is handled on its own: a denial with a rationale available reopens the
        // try-again dialog, a denial without one offers the settings page, and each granted entry
        // re-runs checkPermissions, which checks both permissions again and either switches
        // fragment or requests what is still missing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case BaseActivity.REQUEST_PERMISSION: {
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];

                    // When grantResults is shorter than permissions, for example empty after an
                    // interrupted request, the entry takes the else branch and the checker runs
                    // again.
                    if (grantResults.length > i && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            requestPermission(permission);
                        } else {
                            requestPermissionGoToAppSettings();
                        }
                    } else {
                        try {
                            permissionChecker.checkPermissions();
                        } catch (final Throwable t) {
                            Log.INSTANCE.e(getClassName(), "Unable to set permissions.", t);
                        }
                    }
                }

                break;
            }
            default: break;
        }
    }

    /**
     * Makes a request for a needed permission.
     *
     * @param permission The permission to request.
     */
    public void requestPermission(final String permission) {
        // Shows a dialog that cannot be dismissed by touching outside it: the positive button
        // requests only this permission again with REQUEST_PERMISSION, and the negative button
        // finishes the activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(com.jallelio.view.R.string.permissions_require).setCancelable(false).setPositiveButton(com.jallelio.view.R.string.permissions_try_again, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, BaseActivity.REQUEST_PERMISSION);
            }
        }).setNegativeButton(com.jallelio.view.R.string.back, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                finish();
            }
        });

        final AlertDialog alert = builder.create();

        ContentUtils.INSTANCE.showDialog(alert);
    }

    public void requestPermissionGoToAppSettings() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        // The positive button opens the system details page for this package, then finishes the
        // activity; the negative button just finishes it.
        builder.setMessage(com.jallelio.view.R.string.permissions_require_manual).setCancelable(false).setPositiveButton(com.jallelio.view.R.string.permissions_got_to_app_settings, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                final Intent appSettings = new Intent();
                appSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appSettings.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(appSettings);
                finish();
            }
        }).setNegativeButton(com.jallelio.view.R.string.back, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                finish();
            }
        });

        final AlertDialog alert = builder.create();

        ContentUtils.INSTANCE.showDialog(alert);

    }

    /**
     * Checks the permissions needed by a new fragment before changing to it.
     */
    class PermissionChecker {
        /**
         * Inner, not static, so it shares the outer type T and can call changeFragmentFinal on the
         * stored activity.
         */
        private BaseActivity activity;
        T newFragment;
        boolean addToBackStack;
        Map<String, Object> data;

        PermissionChecker(final BaseActivity activity, final T newFragment, boolean addToBackStack, Map<String, Object> data) {
            this.activity = activity;
            this.newFragment = newFragment;
            this.addToBackStack = addToBackStack;
            this.data = data;
        }

        /**
         * Throws for a null fragment, which the callers catch and log. Only the permissions that
         * the fragment flags need and that are not yet granted are requested. For example, with
         * allowCamera true, camera denied and storage granted, only CAMERA is requested; with
         * nothing missing, the change completes at once.
         */
        void checkPermissions() throws Throwable {

            if(newFragment == null) {
                throw new Throwable("Null fragment.");
            }

            // Both permission states are read regardless of the fragment's flags; the flags only
            // decide which ones count.
            final int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final int permissionCamera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            final List<String> permissions = new ArrayList<>();

            if (newFragment.allowFiles && permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (newFragment.allowCamera && permissionCamera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions.isEmpty()) {
                activity.changeFragmentFinal(newFragment, addToBackStack, data);
            } else {
                // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION, where
                // this checker is resumed.
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION);
            }
        }
    }

    /**
     * Creates the {@link ViewPagerAdapter} and attaches it to the view pager and tabs.
     *
     * @param fragmentManager
     */
    public void setViewPagerAdapter(FragmentManager fragmentManager) {
        // Requires viewPager and tabLayout to be non-null, otherwise it throws; both callers catch
        // that. A fresh adapter is built on every call with the given manager.
        viewPagerAdapter = new ViewPagerAdapter(fragmentManager, tabLayout, viewPager);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps two pages on each side of the current one alive instead of the default one.
        viewPager.setOffscreenPageLimit(2);

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Jumps to the selected page without smooth scrolling and moves the tab indicator
                // to it at once.
                viewPager.setCurrentItem(position, false);
                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Builds the tabs from the adapter's pages and keeps tab clicks and page swipes in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void startLoading() {
        // Only shows the loader, and does nothing when the layout has no loader view; nrLoadings
        // is not changed here.
        final ProgressBar progressBar = findViewById(R.id.loader);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /* Convert byte array received as id number from nfc tag to  hex string */
    public final String bytesToHexString(byte[] data) {
        // Produces two upper-case hex digits per byte, high nibble first; inserting at i*2 and
        // i*2+1 always writes at the current end, so it behaves like appending. The mask after the
        // shift drops sign extension: byte 0xA1 is -95, shifting gives -6, and masking with 0x0F
        // gives 10, so 'A', then '1'. A null array throws, and the catch returns null.
        try{
            char[] charsHex = { '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F' };
            StringBuilder result = new StringBuilder(data.length * 2);

            for (int i = 0; i < data.length; i++) {
                result.insert(i * 2, charsHex[(data[i] >> 4) & 0x0F]);
                result.insert(i * 2 + 1, charsHex[data[i] & 0x0F]);
            }
            return result.toString();
        }catch(Throwable t){
            return null;
        }
    }


    public void emergency(){
        // Kept so the click listener can hand the activity to OS.wipeApplicationData.
        final BaseActivity ctx = this;
        // The dialog has only an OK button and cannot be cancelled; OK clears all preferences,
        // then wipes application data, then dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(com.jallelio.view.R.string.app_restart)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        PreferenceService.INSTANCE.clearAll();
                        OS.INSTANCE.wipeApplicationData(ctx);
                        ContentUtils.INSTANCE.dismissDialog(dialog);
                    }
                });

        final AlertDialog alert = builder.create();
        // When the dialog cannot be shown, only a toast with the same message appears and nothing
        // is cleared.
        if (!ContentUtils.INSTANCE.showDialog(alert)) {
                Toast.INSTANCE.show(this, com.jallelio.view.R.string.app_restart);
            }


    }
}
