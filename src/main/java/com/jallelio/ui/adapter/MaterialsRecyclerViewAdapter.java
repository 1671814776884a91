/*
 * Backs a RecyclerView of material rows, where each row wraps either a Stock or a Consumption.
 * Rows are loaded on a background executor from an ElementRegistry or a Request, or are added one
 * at a time. The async paths post list changes to the main looper before notifying the adapter.
 * Binding attaches a quantity watcher that writes edits back into the row's Stock or Consumption.
 * The two result methods then read those objects into maps, save them and mark them dirty with a
 * tag.
 */
package com.jallelio.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelio.Jallelio;
import com.jallelio.compat.material.MaterialCompat;
import com.jallelio.database.model.Consumption;
import com.jallelio.database.model.ElementRegistry;
import com.jallelio.database.model.Request;
import com.jallelio.database.model.Stock;
import com.jallelio.database.model.helper.LoadingItem;
import com.jallelio.domain.feature.material.model.Material;
import com.jallelio.domain.repository.MaterialRepositoryInterface;
import com.jallelio.support.app.AppService;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.support.widget.MyViewHolder;
import com.jallelio.ui.fragment.base.BaseFragment;
import com.jallelio.ui.listener.TextValidator;
import com.jallelio.v3.provider.feedback.Log;
import com.jallelio.v3.provider.feedback.Toast;
import com.jallelio.v3.provider.os.Executor;
import com.jallelio.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class MaterialsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MaterialsRecyclerViewAdapter.class.getSimpleName();
    /**
     * Used only for the duplicate toast and for resolving string resources in getString.
     */
    private final Jallelio app = AppService.app;
    /**
     * Passed to every row binding next to the item.
     */
    private BaseFragment fragment;
    /**
     * Resolved through Koin when the adapter is created, and called on the background thread to
     * fill in each row's name and unit.
     */
    MaterialRepositoryInterface materialRepository = KoinJavaComponent.get(MaterialRepositoryInterface.class);

    /**
     * Holds a single loading placeholder until the first resetItems result replaces the whole
     * list.
     */
    private List<MaterialCompat> dataSet;


    /**
     * The placeholder has id -1 and a LoadingItem, so getItemViewType gives it the loading layout
     * until real rows arrive.
     */
    public MaterialsRecyclerViewAdapter(BaseFragment fragment) {
        // Stable ids come from getItemId, which is the row's material id, so each id must appear
        // at most once in the list; the add methods enforce this by rejecting a repeated material
        // id.
        setHasStableIds(true);
        MaterialCompat m = new MaterialCompat(-1L, 0.0);
        m.setLoading(new LoadingItem());
        List<MaterialCompat> list = new ArrayList<>(1);
        list.add(m);
        this.dataSet = list;
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        return dataSet.get(position).getId();
    }

    /**
     * Reads the registry's stocks off the main thread and builds one row per stock, taking name
     * and unit from the repository. For example, three stocks where one has a null quantity give
     * two rows.
     */
    public void resetItems(ElementRegistry elementRegistry) {
        Executor.INSTANCE.doAsync(() -> {
            List<MaterialCompat> elements;
            try {
                List<Stock> stocks = elementRegistry.getStocksOnDB();
                elements = new ArrayList<>(stocks.size());

                for (Stock stock : stocks) {
                    // Both values are unboxed below, so a stock missing either one is skipped
                    // rather than shown.
                    if (stock.getMaterialId() != null && stock.getQuantity() != null) {
                        Material material = materialRepository.getMaterialById(stock.getMaterialId().intValue());
                        MaterialCompat e = new MaterialCompat(stock.getMaterialId().intValue(), stock.getQuantity().doubleValue());
                        e.setName(material.getName());

                        e.setUnit(material.getUnit());
                        e.setStock(stock);
                        elements.add(e);
                    }
                }
            } catch (Throwable e) {
                // Any failure while reading stocks or materials gives an empty list, which still
                // replaces the loading placeholder instead of leaving it on screen.
                Log.INSTANCE.e(TAG, "Unable to get stock", e);
                elements = new ArrayList<>();
            }

            setNewDataSet(elements);
            // The lambda returns Unit.INSTANCE because doAsync takes a Kotlin function type.
            return Unit.INSTANCE;
        });
    }


    /**
     * Same flow as the ElementRegistry overload, but builds rows from the request's consumptions
     * and attaches each Consumption to its row.
     */
    public void resetItems(Request request) {
        Executor.INSTANCE.doAsync(() -> {
            List<MaterialCompat> elements;
            try {
                List<Consumption> consumptions = request.getMaterialsOnDB();
                elements = new ArrayList<>(consumptions.size());
                for (Consumption consumption : consumptions) {
                    if (consumption.getMaterialId() != null && consumption.getQuantity() != null) {
                        Material material = materialRepository.getMaterialById(consumption.getMaterialId().intValue());

                        MaterialCompat e = new MaterialCompat(consumption.getMaterialId().intValue(), consumption.getQuantity().doubleValue());
                        e.setName(material.getName());
                        e.setUnit(material.getUnit());

                        e.setConsumption(consumption);
                        elements.add(e);
                    }
                }
            } catch (Throwable e) {
                Log.INSTANCE.e(TAG, "Unable to get materials", e);
                elements = new ArrayList<>();
            }

            setNewDataSet(elements);
            return Unit.INSTANCE;
        });
    }

    /**
     * Posts to the main looper so that the list swap and the notification happen on the UI thread.
     * The whole reference is replaced and a full refresh is used because the row count and view
     * types may all change.
     */
    private void setNewDataSet(List<MaterialCompat> elements) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.dataSet = elements;
            notifyDataSetChanged();
        });
    }

    /**
     * Matches on id, which is the material id, not on equals.
     */
    private boolean contains(MaterialCompat item) {
        for (MaterialCompat i : dataSet) {
            if (item.getId() == i.getId())
                return true;
        }
        return false;
    }

    /**
     * Scans for the first row with the same id and returns that row's position as List.indexOf
     * reports it, or -1 when no row matches.
     */
    private int indexOf(MaterialCompat item) {
        for (int i = 0; i < dataSet.size(); i++) {
            if (item.getId() == dataSet.get(i).getId())
                return dataSet.indexOf(dataSet.get(i));
        }
        return -1;
    }

    /**
     * Replaces the row that has the same id and refreshes only that position. It does nothing if
     * no row matches by the time the post runs.
     */
    private void updateItem(MaterialCompat item) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contains(item)) {
                int index = indexOf(item);
                dataSet.set(index, item);
                notifyItemChanged(index);
            }
        });
    }

    /**
     * Membership here uses List.contains, which is equals based, unlike contains(). An item
     * already present is passed to updateItem, which posts once more to the main looper.
     */
    private void addItem(MaterialCompat item) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!dataSet.contains(item)) {
                dataSet.add(item);
                // New rows are always appended, so the inserted position is the last index.
                notifyItemInserted(dataSet.size() - 1);
            } else {
                updateItem(item);
            }
        });
    }

    /**
     * Shows a toast and adds nothing when a stock row for the same material id already exists.
     * Otherwise it adds a new row. The scan runs on the caller's thread, while the insertion is
     * posted.
     */
    public void addItemOrFail(Stock item, String name, String unit) {
        // A stock with no material id cannot key a row, so it is dropped without a toast.
        if (item.getMaterialId() == null) return;

        for (MaterialCompat es : dataSet) {
            Stock itemStock = es.getStock();
            if (itemStock != null && itemStock.getMaterialId() != null && itemStock.getMaterialId().equals(item.getMaterialId())) {
                Toast.INSTANCE.show(app, R.string.material_already_consumed);
                return;
            }
        }

        // The 1.0 is the wrapper's starting quantity. The quantity watcher and getMaterialResult
        // work on the attached Stock.
        MaterialCompat m = new MaterialCompat(item.getMaterialId().intValue(), 1.0);
        m.setName(name);
        m.setUnit(unit);
        m.setStock(item);
        addItem(m);
    }

    /**
     * Consumption version of addItemOrFail. If reading a row's consumption throws, the error is
     * logged and that row is left out of the duplicate check.
     */
    public void addConsumptionOrFail(Consumption item, String name, String unit) {
        if (item.getMaterialId() == null) return;
        for (MaterialCompat es : dataSet) {
            try {
                Consumption itemStock = es.getConsumption();
                if (itemStock != null && itemStock.getMaterialId() != null && itemStock.getMaterialId().equals(item.getMaterialId())) {
                    Toast.INSTANCE.show(app, R.string.material_already_consumed);
                    return;
                }
            } catch (Throwable e) {
                Log.INSTANCE.e(TAG, "Unable to get consumption", e);
            }
        }

        MaterialCompat i = new MaterialCompat(item.getMaterialId().intValue(), 1.0);
        i.setName(name);
        i.setUnit(unit);
        i.setConsumption(item);
        addItem(i);
    }

    /**
     * Called from a row's remove icon. It notifies only when a row with that id was actually
     * removed.
     */
    private void removeItem(MaterialCompat item) {
        Integer removedPosition = removeItemWithouNotifying(item);
        if (removedPosition != -1)
            notifyItemRemoved(removedPosition);
    }

    /**
     * Returns the removed position, or -1 when no row has the item's id.
     */
    private Integer removeItemWithouNotifying(MaterialCompat item) {
        int positionRemoved = indexOf(item);

        if (positionRemoved != -1)
            dataSet.remove(positionRemoved);

        return positionRemoved;
    }

    /**
     * Returns null for a position past the end or a null entry, and onBindViewHolder skips binding
     * in that case.
     */
    private MaterialCompat getItem(int position) {
        if (dataSet != null && dataSet.size() > position && dataSet.get(position) != null) {
            return dataSet.get(position);
        }
        return null;
    }

    /**
     * The view type doubles as the layout resource to inflate. The placeholder gets the loading
     * layout, and rows with a Stock or a Consumption get consumption_item. Any other row gets 1,
     * which onCreateViewHolder rejects.
     */
    @Override
    public int getItemViewType(int position) {
        MaterialCompat item = dataSet.get(position);
        return item.getLoading() == null ? (item.getStock() == null && item.getConsumption() == null ? 1 : jallelio.activity.R.layout.consumption_item) : jallelio.activity.R.layout.metering_loading_item;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 is not a layout id; it marks a row that has neither a stock nor a consumption.
        if (viewType == 1) {
            throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
        } else {
            return onCreateBasicItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateBasicItemViewHolder, so the cast holds.
        MyViewHolder basicItemHolder = (MyViewHolder) holder;
        // A recycled holder still carries the previous row's watcher. Removing it first stops
        // typing here from writing into that earlier row's Stock or Consumption.
        detachQuantityWatcher(basicItemHolder.itemView);
        MaterialCompat item = getItem(position);
        if (item != null) {
            ViewDataBinding binding = basicItemHolder.getBinding();
            if (binding != null) {
                // binding variable ids for the item and the fragment
                binding.setVariable(4, item);
                binding.setVariable(3, fragment);
                binding.executePendingBindings();
            }
            // For the loading placeholder this does nothing, since it has neither a stock nor a
            // consumption.
            addValidators(item, basicItemHolder.itemView);
        }
    }

    /**
     * Wires the remove icon and a quantity watcher into the row. If a row had both objects, the
     * Stock branch would win.
     */
    private void addValidators(MaterialCompat item, View itemView) {
        if (item.getStock() != null) {
            ImageView remove = itemView.findViewById(jallelio.activity.R.id.remove);
            final Stock currentlySelectedItem = item.getStock();
            remove.setOnClickListener(v -> removeItem(item));
            EditText editText = itemView.findViewById(jallelio.activity.R.id.et_material_input_quantity);
            TextValidator watcher = new TextValidator(editText) {
                @Override
                public void validate(TextView textView, String text) {
                    // Empty text becomes null, and null is never written. So clearing the field
                    // keeps the last quantity: with 2.0 stored, typing 2.5 stores 2.5, and
                    // clearing the field leaves 2.5.
                    Double value = (text == null || text.equals("")) ? null : ParsingUtils.INSTANCE.stringToDouble(text);
                    if ((currentlySelectedItem.getQuantity() == null && value != null) ||
                            (currentlySelectedItem.getQuantity() != null && value != null && !currentlySelectedItem.getQuantity().equals(value)))
                        currentlySelectedItem.setQuantity(value);
                }
            };
            editText.addTextChangedListener(watcher);
            // The watcher is stored under the field's own id so that detachQuantityWatcher can
            // find it and remove it at the next bind.
            editText.setTag(jallelio.activity.R.id.et_material_input_quantity, watcher);
        } else if (item.getConsumption() != null) {
            ImageView remove = itemView.findViewById(jallelio.activity.R.id.remove);
            final Consumption currentlySelectedItem = item.getConsumption();
            remove.setOnClickListener(v -> removeItem(item));
            EditText editText = itemView.findViewById(jallelio.activity.R.id.et_material_input_quantity);
            TextValidator watcher = new TextValidator(editText) {
                @Override
                public void validate(TextView textView, String text) {
                    // Same rule as the Stock branch: null or unchanged values leave the
                    // consumption's quantity as it is.
                    Double value = (text == null || text.equals("")) ? null : ParsingUtils.INSTANCE.stringToDouble(text);
                    if ((currentlySelectedItem.getQuantity() == null && value != null) ||
                            (currentlySelectedItem.getQuantity() != null && value != null && !currentlySelectedItem.getQuantity().equals(value)))
                        currentlySelectedItem.setQuantity(value);
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(jallelio.activity.R.id.et_material_input_quantity, watcher);
        }
    }

    /**
     * Returns early for layouts without the quantity field, such as the loading row.
     */
    private void detachQuantityWatcher(View itemView) {
        EditText editText = itemView.findViewById(jallelio.activity.R.id.et_material_input_quantity);
        if (editText == null) return;
        Object old = editText.getTag(jallelio.activity.R.id.et_material_input_quantity);
        if (old instanceof TextWatcher) editText.removeTextChangedListener((TextWatcher) old);
        editText.setTag(jallelio.activity.R.id.et_material_input_quantity, null);
    }

    private RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent here, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Builds one map per stock row, keyed material_id and quantity, in list order. Each stock is
     * also saved if needed and marked dirty with the tag, so calling this has side effects. Rows
     * without a stock, such as the placeholder, are skipped.
     */
    public List<HashMap<String, Object>> getMaterialResult(String tag) {
        List<HashMap<String, Object>> mats = new ArrayList<>();
        for (MaterialCompat item : dataSet) {
            Stock material = item.getStock();
            if (material == null) continue;
            HashMap<String, Object> map = new HashMap<>();
            map.put("material_id", material.getMaterialId());
            map.put("quantity", material.getQuantity());
            mats.add(map);
            material.saveIfNotSaved();
            material.addDirty(tag);
        }
        return mats;
    }

    /**
     * Consumption version of getMaterialResult, with the same keys, the same order and the same
     * save-and-mark-dirty side effects.
     */
    public List<HashMap<String, Object>> getConsumptionMaterialResult(String tag) {
        List<HashMap<String, Object>> mats = new ArrayList<>();
        for (MaterialCompat item : dataSet) {
            Consumption consumption = item.getConsumption();
            if (consumption == null) continue;
            HashMap<String, Object> map = new HashMap<>();
            map.put("material_id", consumption.getMaterialId());
            map.put("quantity", consumption.getQuantity());
            mats.add(map);
            consumption.saveIfNotSaved();
            consumption.addDirty(tag);
        }
        return mats;
    }

    public String getString(Integer ico) {
        // The id is unboxed, so ico must be non-null.
        return app.getString(ico.intValue());
    }
}
