/*
 * Backs a RecyclerView list of BaseModel items whose class name picks the row layout, adding
 * scroll-driven paging, click and context-menu wiring, data binding and a slide-in animation. The
 * constructors call init, which attaches a scroll listener when the layout manager is a
 * MyLinearLayoutManager and fills the class-name-to-layout map. Mutators such as resetItems,
 * addItems and updateItem post their list change to the main looper, so the change and its
 * notification run on the main thread. The reset, animate and lastPosition flags they set decide
 * in onBindViewHolder whether a row slides in, while stopLoading and enableLoading gate further
 * onLoadMore calls.
 */
package com.jallelio.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelio.database.model.Failure;
import com.jallelio.database.model.base.BaseModel;
import com.jallelio.support.app.AppService;
import com.jallelio.support.widget.MyLinearLayoutManager;
import com.jallelio.support.widget.MyViewHolder;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.ui.listener.BaseRecyclerViewListener;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.util.HashMap;
import java.util.List;

public class BaseRecyclerViewAdapter<M extends BaseModel, F extends BaseFragment> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = BaseRecyclerViewAdapter.class.getSimpleName();

    private F fragment;
    private List<M> dataSet;
    private HashMap<String, Integer> layouts;
    private BaseRecyclerViewListener listener;

    /**
     * Number of rows that may remain below the first visible one before the next page is
     * requested.
     */
    private final int VISIBLE_THRESHOLD = 10;
    /**
     * Scroll counters shared with the listener; previousTotal holds the item count seen when the
     * last requested page arrived.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount, previousTotal = 0;
    /**
     * loading starts true, so the first scroll that sees any items clears it before paging can
     * begin.
     */
    private boolean loading = true, stopLoading = false;
    private boolean animate = true, reset = true;
    private boolean isMartelo = false;
    /**
     * Highest position animated so far; -1 lets the first bound row animate.
     */
    private Integer lastPosition;

    public BaseRecyclerViewAdapter(final F fragment, RecyclerView recyclerView, List<M> dataSet, BaseRecyclerViewListener listener) {
        init(fragment, recyclerView, dataSet, listener);
    }

    public BaseRecyclerViewAdapter(final F fragment, RecyclerView recyclerView, List<M> dataSet, BaseRecyclerViewListener listener, Boolean isMartelo) {
        this.isMartelo = isMartelo;
        init(fragment, recyclerView, dataSet, listener);
    }

    private void init(final F fragment, RecyclerView recyclerView, List<M> dataSet, final BaseRecyclerViewListener listener) {
        // Paging needs MyLinearLayoutManager for the position queries, so any other layout manager
        // gets no scroll listener.
        if (recyclerView.getLayoutManager() instanceof MyLinearLayoutManager) {
            final MyLinearLayoutManager linearLayoutManager = (MyLinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    visibleItemCount = linearLayoutManager.getChildCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    // A requested page counts as arrived once the item count grows past
                    // previousTotal; until then no new request goes out.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 30 items, 8 visible, first visible 12 gives 30 - 8 = 22 <= 12 + 10,
                    // so loading is set and onLoadMore(29) passes the last index.
                    if (!loading && !stopLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD) && listener != null) {
                        // End has been reached
                        loading = true;
                        listener.onLoadMore(totalItemCount - 1);
                    }

                    // Scroll already reached the bottom
                    if (isMartelo) {
                        // This branch ignores loading and stopLoading, so onLoadMore fires on
                        // every scroll event while the list cannot scroll further down.
                        if (listener != null && !recyclerView.canScrollVertically(1)) {
                            listener.onLoadMore(totalItemCount - 1);
                        }
                    }
                }
            });
        }

        this.dataSet = dataSet;
        this.listener = listener;
        this.fragment = fragment;
        this.animate = true;
        this.reset = true;
        this.lastPosition = -1;
        // Keys are values returned by getClassName; each maps to the layout resource that doubles
        // as the view type.
        layouts = new HashMap<>();
        layouts.put("Failure", R.layout.failure_list_item_v2);
        layouts.put("Element", R.layout.element_search_item_v2);
        layouts.put("ElementRegistry", R.layout.element_work_tasks_item_v2);
        layouts.put("Local", R.layout.local_list_item_v2);
        layouts.put("Category", R.layout.category_list_item);
        layouts.put("Request", R.layout.request_list_item);
        layouts.put("Client", R.layout.client_list_item);
        layouts.put("Operator", R.layout.operator_list_item);
    }

    /**
     * Also resets lastPosition so rows animate again from the top after the refresh.
     */
    public void notifyDataSetChange() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            this.lastPosition = -1;
            notifyDataSetChanged();
        });
    }

    public void stopLoading() {
        this.stopLoading = true;
    }

    public void enableLoading() {
        this.stopLoading = false;
    }

    /**
     * Clears every paging counter and stopLoading so the threshold check starts over as for a
     * fresh list.
     */
    public void resetItems(List<M> dataset) {
        reset = true;
        animate = false;
        loading = true;
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previousTotal = 0;
        lastPosition = -1;
        stopLoading = false;
        setNewDataSet(dataset);
    }

    /**
     * The flags are set both now and inside the posted task, so binds on either side of the swap
     * skip the animation.
     */
    private void setNewDataSet(List<M> datase) {
        reset = true;
        animate = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            lastPosition = -1;
            this.dataSet = datase;
            reset = true;
            animate = false;
            notifyDataSetChanged();
        });
    }

    /**
     * Each non-null item goes through addItem, which posts once more, so insertions run after the
     * current main-thread work in list order.
     */
    public void addItems(List<M> items) {
        reset = false;
        animate = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            reset = false;
            animate = true;
            for (M item : items) {
                if (item != null)
                    addItem(item);
            }
        });
    }

    /**
     * Matches by getUniqueIdentifier rather than equals; the identifier of the passed item is
     * dereferenced for every comparison.
     */
    public boolean contains(M item) {
        boolean result = false;
        for (M model : dataSet) {
            if (item.getUniqueIdentifier().equals(model.getUniqueIdentifier())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns -1 when no entry shares the identifier, which removeItemWithoutNotifying relies on.
     */
    private int indexOf(M item) {
        int result = -1;
        for (int i = 0; i < dataSet.size(); i++) {
            M temp = dataSet.get(i);
            if (item.getUniqueIdentifier().equals(temp.getUniqueIdentifier())) {
                result = dataSet.indexOf(dataSet.get(i));
                break;
            }
        }

        return result;
    }

    /**
     * Replaces the entry with the same identifier and rebinds only that row; animate false makes
     * that bind skip the slide-in once.
     */
    public void updateItem(M item) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (contains(item)) {
                int index = indexOf(item);
                dataSet.set(index, item);
                animate = false;
                notifyItemChanged(index);
            }
        });
    }

    /**
     * Uses List.contains, which compares with equals, so an item equal to an existing one goes to
     * updateItem; anything else is appended at the end.
     */
    private void addItem(M item) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            reset = false;
            animate = true;
            if (!dataSet.contains(item)) {
                dataSet.add(item);
                notifyItemInserted(dataSet.size() - 1);
            } else {
                updateItem(item);
            }
        });
    }

    public List<M> getDataSet() {
        return dataSet;
    }

    /**
     * Unlike the other mutators this runs on the calling thread; nothing is notified when the item
     * is not found.
     */
    public void removeItem(M item) {
        Integer pos = this.removeItemWithoutNotifying(item);
        if (pos != -1) {
            notifyItemRemoved(pos);
        }
    }

    private Integer removeItemWithoutNotifying(M item) {
        int pos = indexOf(item);
        if (pos != -1) {
            dataSet.remove(pos);
        }

        return pos;
    }

    /**
     * Returns null when the list is null, the index is at or past the end, or the slot holds null.
     */
    public M getItem(int index) {
        if (dataSet == null || dataSet.size() <= index || dataSet.get(index) == null) return null;

        return dataSet.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 1 when the class name is not mapped; onCreateViewHolder rejects that type.
        String type = dataSet.get(position).getClassName();
        Integer layout = layouts.get(type);
        return layout == null ? 1 : layout;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type is a layout id and is inflated directly by
        // onCreateBasicItemViewHolder.
        if (viewType == 1) {
            throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
        }

        return onCreateBasicItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        MyViewHolder holder = (MyViewHolder) vh;

        M item = getItem(position);

        if (item == null) return;
        try {
            // Failure rows tint their progress bar by SLA percentage; any error here is swallowed
            // so the rest of the bind still runs.
            ProgressBar proBar = holder.itemView.findViewById(R.id.sla_progress_bar);
            if (item instanceof Failure) {
                Double percentage = ((Failure) item).getNextSlaPercentage();
                if (percentage != null) {
                    setPercentage(proBar, percentage.intValue());
                }
            }
        } catch (Throwable ignored) {
        }

        holder.itemView.setOnClickListener(view -> listener.onClick(item));

        try {
            fragment.registerForContextMenu(holder.itemView);
        } catch (Throwable t) {
            Log.INSTANCE.e(TAG, "Unable to register for context menu.", t);
        }

        holder.itemView.setOnLongClickListener(v -> listener.onLongClick(item, holder.itemView));

        try {
            ViewDataBinding binding = holder.getBinding();
            if (binding != null) {
                // Binding variable ids for the item and the fragment
                binding.setVariable(4, item);
                binding.setVariable(3, fragment);
                binding.executePendingBindings();
            }
        } catch (Throwable t) {
            Log.INSTANCE.e(TAG, "Failed binding", t);
            // A binding failure returns before the animation step, so that row never updates
            // lastPosition.
            return;
        }

        // After a reset no row animates; after updateItem one bind skips the slide-in and turns
        // animate back on. Otherwise rows animate only when position >= lastPosition, i.e. while
        // moving down.
        if (!reset) {
            if (animate) {
                if (position >= lastPosition) {
                    Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.up_from_bottom);
                    holder.itemView.startAnimation(animation);
                }
                lastPosition = position;
            } else {
                animate = true;
            }
        }
    }

    /**
     * Example: 74.9 becomes 74 through intValue and falls in the yellow band; 100 or more is red.
     * SRC_IN tints only the drawn part of the progress drawable.
     */
    private void setPercentage(ProgressBar proBar, int percentage) {
        String color;
        if (percentage < 50) {
            color = "#88D43C"; // Green
        } else if (percentage < 75) {
            color = "#F1F11E"; // Yellow
        } else if (percentage < 100) {
            color = "#EF8922";  // Orange
        } else {
            color = "#EA2828"; // Red
        }
        proBar.getProgressDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running slide-in so the view carries no leftover animation when shown again.
        holder.itemView.clearAnimation();
    }

    private RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Resolves against the application held by AppService, not the fragment's context.
     */
    public String getString(Integer resourceId) {
        return AppService.app.getString(resourceId);
    }
}
