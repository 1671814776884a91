/*
 * Shows the stock menu screen and starts an activity from each of its three rows. The stock work
 * row opens the warehouse list for a result with request code 1. The status and registry rows
 * share one click handler, which opens the same info list activity with different extras.
 */
package com.jallelio.ui.fragment.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallelio.ui.activity.InfoListActivity;
import com.jallelio.ui.activity.stock.WarehouseListActivity;
import com.jallelio.ui.fragment.base.BaseFragment;

import jallelio.activity.R;

public class StockMainFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout rlWarehouseStatus;
    RelativeLayout rlWarehouseRegistry;

    public StockMainFragment() {
        layout = R.layout.stock_main_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout rlStockWork = view.findViewById(R.id.rl_main_work_stock_work);

        // Uses a lambda rather than the shared onClick, so clicks on this row never reach the
        // identity checks below.
        rlStockWork.setOnClickListener(v -> {
            startActivityForResult(new Intent(app, WarehouseListActivity.class), 1);
        });

        rlWarehouseStatus = view.findViewById(R.id.rl_main_stock_status_work);
        rlWarehouseRegistry = view.findViewById(R.id.rl_main_stock_registry_work);

        rlWarehouseStatus.setOnClickListener(this);
        rlWarehouseRegistry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because the fields hold the exact views found in
        // onViewCreated; a click from any other view does nothing.
        if (v == rlWarehouseStatus) {
            Intent intent = new Intent(getCurrentActivity(), InfoListActivity.class);
            intent.putExtra("info_type", "WAREHOUSE_STATUS");
            intent.putExtra("internalTaskAction", "WAREHOUSE_STATUS");
            // The two branches differ only in the info type, the internal action and the server
            // task action; type is warehouse in both.
            intent.putExtra("taskAction", "get_warehouse_current_status");
            intent.putExtra("type", "warehouse");
            startActivity(intent);
        } else if (v == rlWarehouseRegistry) {
            Intent intent = new Intent(getCurrentActivity(), InfoListActivity.class);
            intent.putExtra("info_type", "WAREHOUSE_REGISTRY");
            intent.putExtra("internalTaskAction", "WAREHOUSE_REGISTRY");
            intent.putExtra("taskAction", "get_warehouse_resume_registry");
            intent.putExtra("type", "warehouse");
            startActivity(intent);
        }
    }
}
