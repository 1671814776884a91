/*
 * Maps Android layout resource ids and root-view tags to the binding classes for twenty-four
 * layouts, so data binding can build the right binding object for an inflated view. A layout id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. That number picks a
 * switch case, which checks the root view's tag string before constructing the binding.
 * getLayoutId runs the other way, from a tag string to a layout id via InnerLayoutIdLookup, and
 * convertBrIdToString turns a binding variable id into its name through InnerBrLookup. The layout
 * id table, the switch cases and InnerLayoutIdLookup must stay in step, with matching layouts,
 * numbers and tag strings.
 */
package jallelio.activity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jallelio.activity.databinding.CategoryListItemBindingImpl;
import jallelio.activity.databinding.ClientListItemBindingImpl;
import jallelio.activity.databinding.ClientMainFragmentBindingImpl;
import jallelio.activity.databinding.ConsumptionItemBindingImpl;
import jallelio.activity.databinding.ElementMainFragmentBindingImpl;
import jallelio.activity.databinding.ElementSearchItemV2BindingImpl;
import jallelio.activity.databinding.ElementWorkTasksItemV2BindingImpl;
import jallelio.activity.databinding.FailureEventListItemBindingImpl;
import jallelio.activity.databinding.FailureListItemV2BindingImpl;
import jallelio.activity.databinding.FailureMainFragmentBindingImpl;
import jallelio.activity.databinding.FlattenRecyclerViewBindingImpl;
import jallelio.activity.databinding.LocalListItemV2BindingImpl;
import jallelio.activity.databinding.LocationMainFragmentBindingImpl;
import jallelio.activity.databinding.MeteringAuditItemBindingImpl;
import jallelio.activity.databinding.MeteringCatalogItemBindingImpl;
import jallelio.activity.databinding.MeteringLoadingItemBindingImpl;
import jallelio.activity.databinding.MeteringNumericItemBindingImpl;
import jallelio.activity.databinding.MeteringTextItemBindingImpl;
import jallelio.activity.databinding.OperatorListItemBindingImpl;
import jallelio.activity.databinding.OperatorMainFragmentBindingImpl;
import jallelio.activity.databinding.RequestListContainerFragmentBindingImpl;
import jallelio.activity.databinding.RequestListItemBindingImpl;
import jallelio.activity.databinding.ScheduledEventListItemBindingImpl;
import jallelio.activity.databinding.SegmentedItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no state of their own; every lookup reads one of the static tables in this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 24 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for an unknown key, and getDataBinder treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_CATEGORYLISTITEM = 1;

  private static final int LAYOUT_CLIENTLISTITEM = 2;

  private static final int LAYOUT_CLIENTMAINFRAGMENT = 3;

  private static final int LAYOUT_CONSUMPTIONITEM = 4;

  private static final int LAYOUT_ELEMENTMAINFRAGMENT = 5;

  private static final int LAYOUT_ELEMENTSEARCHITEMV2 = 6;

  private static final int LAYOUT_ELEMENTWORKTASKSITEMV2 = 7;

  private static final int LAYOUT_FAILUREEVENTLISTITEM = 8;

  private static final int LAYOUT_FAILURELISTITEMV2 = 9;

  private static final int LAYOUT_FAILUREMAINFRAGMENT = 10;

  private static final int LAYOUT_FLATTENRECYCLERVIEW = 11;

  private static final int LAYOUT_LOCALLISTITEMV2 = 12;

  private static final int LAYOUT_LOCATIONMAINFRAGMENT = 13;

  private static final int LAYOUT_METERINGAUDITITEM = 14;

  private static final int LAYOUT_METERINGCATALOGITEM = 15;

  private static final int LAYOUT_METERINGLOADINGITEM = 16;

  private static final int LAYOUT_METERINGNUMERICITEM = 17;

  private static final int LAYOUT_METERINGTEXTITEM = 18;

  private static final int LAYOUT_OPERATORLISTITEM = 19;

  private static final int LAYOUT_OPERATORMAINFRAGMENT = 20;

  private static final int LAYOUT_REQUESTLISTCONTAINERFRAGMENT = 21;

  private static final int LAYOUT_REQUESTLISTITEM = 22;

  private static final int LAYOUT_SCHEDULEDEVENTLISTITEM = 23;

  private static final int LAYOUT_SEGMENTEDITEM = 24;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants. The initial capacity of 24 equals
   * the number of entries put in the static block, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each put pairs a layout resource with its local number. Adding a layout here also needs a
    // switch case in getDataBinder and a tag entry in InnerLayoutIdLookup, or the id will be
    // recognised but never bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_list_item, LAYOUT_CATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_list_item, LAYOUT_CLIENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_main_fragment, LAYOUT_CLIENTMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_item, LAYOUT_CONSUMPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_main_fragment, LAYOUT_ELEMENTMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_search_item_v2, LAYOUT_ELEMENTSEARCHITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.element_work_tasks_item_v2, LAYOUT_ELEMENTWORKTASKSITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failure_event_list_item, LAYOUT_FAILUREEVENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failure_list_item_v2, LAYOUT_FAILURELISTITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failure_main_fragment, LAYOUT_FAILUREMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flatten_recycler_view, LAYOUT_FLATTENRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_list_item_v2, LAYOUT_LOCALLISTITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_main_fragment, LAYOUT_LOCATIONMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.metering_audit_item, LAYOUT_METERINGAUDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.metering_catalog_item, LAYOUT_METERINGCATALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.metering_loading_item, LAYOUT_METERINGLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.metering_numeric_item, LAYOUT_METERINGNUMERICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.metering_text_item, LAYOUT_METERINGTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operator_list_item, LAYOUT_OPERATORLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operator_main_fragment, LAYOUT_OPERATORMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_list_container_fragment, LAYOUT_REQUESTLISTCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_list_item, LAYOUT_REQUESTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduled_event_list_item, LAYOUT_SCHEDULEDEVENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.segmented_item, LAYOUT_SEGMENTEDITEM);
  }

  /**
   * Returns a new binding for a single-root view, or null when layoutId is not one of this
   * mapper's layouts. For a handled layout, the view must carry a tag. A missing tag throws
   * RuntimeException, and a tag that differs from the expected string throws
   * IllegalArgumentException naming the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids give 0 here, which skips the whole block and reaches the null return. Example:
    // R.layout.segmented_item yields 24, which lands in the LAYOUT_SEGMENTEDITEM case and requires
    // the tag layout/segmented_item_0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be handled, so views of other layouts are
      // never required to have one.
      final Object tag = view.getTag();
      if(tag == null) {
        // This null check comes before the switch, so a handled layout with no tag fails here
        // rather than with a per-layout message.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CATEGORYLISTITEM: {
          // equals is called on the literal, so a tag of any type, including a non-String object,
          // is compared without a cast and simply fails the match.
          if ("layout/category_list_item_0".equals(tag)) {
            return new CategoryListItemBindingImpl(component, view);
          }
          // Reaching this line means the view was inflated for a handled layout but tagged for
          // something else; the received tag is put in the message to show the mismatch.
          throw new IllegalArgumentException("The tag for category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLIENTLISTITEM: {
          if ("layout/client_list_item_0".equals(tag)) {
            return new ClientListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLIENTMAINFRAGMENT: {
          if ("layout/client_main_fragment_0".equals(tag)) {
            return new ClientMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONITEM: {
          if ("layout/consumption_item_0".equals(tag)) {
            return new ConsumptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTMAINFRAGMENT: {
          if ("layout/element_main_fragment_0".equals(tag)) {
            return new ElementMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTSEARCHITEMV2: {
          if ("layout/element_search_item_v2_0".equals(tag)) {
            return new ElementSearchItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_search_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTWORKTASKSITEMV2: {
          if ("layout/element_work_tasks_item_v2_0".equals(tag)) {
            return new ElementWorkTasksItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_work_tasks_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FAILUREEVENTLISTITEM: {
          if ("layout/failure_event_list_item_0".equals(tag)) {
            return new FailureEventListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for failure_event_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAILURELISTITEMV2: {
          if ("layout/failure_list_item_v2_0".equals(tag)) {
            return new FailureListItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for failure_list_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FAILUREMAINFRAGMENT: {
          if ("layout/failure_main_fragment_0".equals(tag)) {
            return new FailureMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for failure_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FLATTENRECYCLERVIEW: {
          if ("layout/flatten_recycler_view_0".equals(tag)) {
            return new FlattenRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flatten_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALLISTITEMV2: {
          if ("layout/local_list_item_v2_0".equals(tag)) {
            return new LocalListItemV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_list_item_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONMAINFRAGMENT: {
          // This case expects the layout-v16 folder prefix rather than layout, matching the key
          // used for the same layout in InnerLayoutIdLookup; changing one of them requires
          // changing the other.
          if ("layout-v16/location_main_fragment_0".equals(tag)) {
            return new LocationMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_METERINGAUDITITEM: {
          if ("layout/metering_audit_item_0".equals(tag)) {
            return new MeteringAuditItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for metering_audit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_METERINGCATALOGITEM: {
          if ("layout/metering_catalog_item_0".equals(tag)) {
            return new MeteringCatalogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for metering_catalog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_METERINGLOADINGITEM: {
          if ("layout/metering_loading_item_0".equals(tag)) {
            return new MeteringLoadingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for metering_loading_item is invalid. Received: " + tag);
        }
        case  LAYOUT_METERINGNUMERICITEM: {
          if ("layout/metering_numeric_item_0".equals(tag)) {
            return new MeteringNumericItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for metering_numeric_item is invalid. Received: " + tag);
        }
        case  LAYOUT_METERINGTEXTITEM: {
          if ("layout/metering_text_item_0".equals(tag)) {
            return new MeteringTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for metering_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATORLISTITEM: {
          if ("layout/operator_list_item_0".equals(tag)) {
            return new OperatorListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operator_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATORMAINFRAGMENT: {
          if ("layout/operator_main_fragment_0".equals(tag)) {
            return new OperatorMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operator_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTLISTCONTAINERFRAGMENT: {
          if ("layout/request_list_container_fragment_0".equals(tag)) {
            return new RequestListContainerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_list_container_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTLISTITEM: {
          if ("layout/request_list_item_0".equals(tag)) {
            return new RequestListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEDEVENTLISTITEM: {
          if ("layout/scheduled_event_list_item_0".equals(tag)) {
            return new ScheduledEventListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scheduled_event_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGMENTEDITEM: {
          if ("layout/segmented_item_0".equals(tag)) {
            return new SegmentedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for segmented_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, since every local
    // number from 1 to 24 has a case that either returns or throws.
    return null;
  }

  /**
   * Multi-root variant of the lookup above. A null or empty array returns null before any table is
   * read, so views[0] below is never out of range.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it must be non-null for any id found in the
      // lookup table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is listed here, so a handled id with a tagged first view still falls through to
      // the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string, such as layout/client_list_item_0, to its R.layout id.
   * Null tags and unknown tags both give 0, the same value the forward table uses for a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check above is needed before this call because getLayoutId's contract returns 0 for
    // null rather than consulting the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since HashMap.get returns null for a missing key and
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id from InnerBrLookup. Ids outside 0 to 6
   * give null, since SparseArray.get returns null when a key is absent.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call holding the androidx base adapters mapper, so
   * callers get this mapper's single dependency and can change the list without affecting later
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Seven variable names keyed 0 to 6 in alphabetical order, with _all at 0. A nested class is
   * initialized on first use, so this table is built the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "catalog");
      sKeys.put(2, "event");
      sKeys.put(3, "fragment");
      sKeys.put(4, "model");
      sKeys.put(5, "mv");
      sKeys.put(6, "placeholder");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId and, like InnerBrLookup, filled on first access.
   * Its keys are the exact strings getDataBinder compares tags against, so each layout's key here
   * and the literal in its switch case must be identical.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/category_list_item_0", R.layout.category_list_item);
      sKeys.put("layout/client_list_item_0", R.layout.client_list_item);
      sKeys.put("layout/client_main_fragment_0", R.layout.client_main_fragment);
      sKeys.put("layout/consumption_item_0", R.layout.consumption_item);
      sKeys.put("layout/element_main_fragment_0", R.layout.element_main_fragment);
      sKeys.put("layout/element_search_item_v2_0", R.layout.element_search_item_v2);
      sKeys.put("layout/element_work_tasks_item_v2_0", R.layout.element_work_tasks_item_v2);
      sKeys.put("layout/failure_event_list_item_0", R.layout.failure_event_list_item);
      sKeys.put("layout/failure_list_item_v2_0", R.layout.failure_list_item_v2);
      sKeys.put("layout/failure_main_fragment_0", R.layout.failure_main_fragment);
      sKeys.put("layout/flatten_recycler_view_0", R.layout.flatten_recycler_view);
      sKeys.put("layout/local_list_item_v2_0", R.layout.local_list_item_v2);
      // Uses the same layout-v16 key as the location_main_fragment case in getDataBinder.
      sKeys.put("layout-v16/location_main_fragment_0", R.layout.location_main_fragment);
      sKeys.put("layout/metering_audit_item_0", R.layout.metering_audit_item);
      sKeys.put("layout/metering_catalog_item_0", R.layout.metering_catalog_item);
      sKeys.put("layout/metering_loading_item_0", R.layout.metering_loading_item);
      sKeys.put("layout/metering_numeric_item_0", R.layout.metering_numeric_item);
      sKeys.put("layout/metering_text_item_0", R.layout.metering_text_item);
      sKeys.put("layout/operator_list_item_0", R.layout.operator_list_item);
      sKeys.put("layout/operator_main_fragment_0", R.layout.operator_main_fragment);
      sKeys.put("layout/request_list_container_fragment_0", R.layout.request_list_container_fragment);
      sKeys.put("layout/request_list_item_0", R.layout.request_list_item);
      sKeys.put("layout/scheduled_event_list_item_0", R.layout.scheduled_event_list_item);
      sKeys.put("layout/segmented_item_0", R.layout.segmented_item);
    }
  }
}
