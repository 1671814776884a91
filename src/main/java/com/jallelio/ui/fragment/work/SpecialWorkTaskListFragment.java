/*
 * Lists the maintenance procedures of the current scheduled work as rows with a progress bar.
 * refresh reads the procedures and shows the empty label when there are none. It flattens each
 * procedure into a string map with convertToHashMap and hands the maps to an adapter, which binds
 * keys to views by position. The adapter reads the bound percentage back from each row to drive
 * its progress bar, and a register button opens ExecuteSpecialWorkTaskFragment with values copied
 * from that row.
 */
package com.jallelio.ui.fragment.work;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallelio.database.model.joins.WorkMaintenanceProcedure;
import com.jallelio.support.lang.ParsingUtils;
import com.jallelio.ui.adapter.BaseListAdapter;
import com.jallelio.ui.fragment.base.BaseWorkFragment;
import com.jallelio.v3.provider.feedback.Log;

import jallelio.activity.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialWorkTaskListFragment extends BaseWorkFragment<WorkMaintenanceProcedure> {

    private static final String TAG = "SpecialWorkTaskListFragment";

    /**
     * Keys shared by the row maps, the adapter's key array and the arguments passed to the execute
     * fragment, so changing a key here changes all three at once.
     */
    String TASK_NAME = "task";
    String TASK_DESC = "description";
    String MPROCEDURE_ID = "maintenance_procedure";
    String QNT_LABEL = "quantity_label";
    String UNIT = "unit";
    String QNT = "quantity";
    String QNT_EXEC = "quantity_executed";
    String PERCENTAGE = "percentage";


    public SpecialWorkTaskListFragment() {
        layout = R.layout.special_work_task_list_fragment;
    }

    public void refresh() {
        setTitle(getString(com.jallelio.view.R.string.title_work_task_list));

        List<WorkMaintenanceProcedure> list = getScheduleWork().getWork().getWorkMaintenanceProcedures();

        TextView tvEmptyText = (TextView) findViewById(R.id.tv_task_list_empty);
        if (list.isEmpty()) {
            tvEmptyText.setVisibility(View.VISIBLE);
        } else {
            tvEmptyText.setVisibility(View.GONE);
        }

        // The key and view id arrays are paired by index: TASK_NAME fills tv_info_title,
        // PERCENTAGE fills the percentage text, and so on, so both arrays must keep the same order
        // and length.
        SimpleAdapter adapter = new SimpleAdapter(convertToHashMap(list),
                R.layout.special_work_task_item, new String[]{TASK_NAME, TASK_DESC, PERCENTAGE, QNT_LABEL, MPROCEDURE_ID, UNIT},
                new int[]{R.id.tv_info_title, R.id.tv_info_content, R.id.work_progress_bar_percentage, R.id.tv_info_quantity, R.id.maintenance_procedure_id, R.id.tv_unit});

        setAdapter(adapter);
    }

    public ArrayList<HashMap<String, String>> convertToHashMap(List<WorkMaintenanceProcedure> list) {
        ArrayList<HashMap<String, String>> listHash = new ArrayList<HashMap<String, String>>();
        // Sorts the given list in place by task name, so the list returned by
        // getWorkMaintenanceProcedures is reordered too and rows appear alphabetically by task.
        Collections.sort(list, (o1, o2) -> o1.getMaintenanceProcedure().getTask().compareTo(o2.getMaintenanceProcedure().getTask()));

        for (WorkMaintenanceProcedure obj : list) {
            String tarefa = obj.getMaintenanceProcedure().getTask();
            Double quantidadeExecutada = ParsingUtils.INSTANCE.stringToDouble(obj.getQuantityExecuted());
            Double quantidade = ParsingUtils.INSTANCE.stringToDouble(obj.getQuantity());
            String unidade = obj.getMaintenanceProcedure().getUnit();
            NumberFormat formatter = new DecimalFormat("##.##");
            String descricao = obj.getMaintenanceProcedure().getDescription();

            HashMap<String, String> tarefaHash = new HashMap<>();
            tarefaHash.put(TASK_NAME, tarefa);
            tarefaHash.put(TASK_DESC, descricao);
            tarefaHash.put(QNT, quantidade + "");
            tarefaHash.put(QNT_EXEC, quantidadeExecutada + "");
            // The pattern "##.##" keeps at most two decimals and drops trailing zeros. For
            // example, executed 2.5 of quantity 10 with unit m gives "2.5 <of> 10 m", where <of>
            // is the localized string. A null quantity leaves its slot empty.
            tarefaHash.put(QNT_LABEL, (quantidadeExecutada == null ? "" : formatter.format(quantidadeExecutada)) + " " + getString(com.jallelio.view.R.string.of) + " " + (quantidade == null ? "" : formatter.format(quantidade))
                    + " " + unidade);

            try {
                // With 2.5 of 10 this stores "25.0". A null quantity throws on unboxing, which the
                // catch absorbs, leaving PERCENTAGE out of the map; double division by zero does
                // not throw.
                double percentagem = Math.ceil((quantidadeExecutada / quantidade) * 100);
                tarefaHash.put(PERCENTAGE, percentagem + "");
            } catch (Throwable t) {
                Log.INSTANCE.w(TAG, "Invalid percentage.");
            }

            tarefaHash.put(MPROCEDURE_ID, obj.getMaintenanceProcedureId() + "");
            tarefaHash.put(UNIT, obj.getMaintenanceProcedure().getUnit() + "");

            listHash.add(tarefaHash);

        }
        return listHash;

    }

    class SimpleAdapter extends BaseListAdapter {

        public SimpleAdapter(ArrayList<HashMap<String, String>> data, int mainLayout, String[] strings, int[] values) {
            super(data, mainLayout, strings, values);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            try {
                TextView percent = (TextView) view.findViewById(R.id.work_progress_bar_percentage);
                // The percentage is parsed back from the text the base adapter bound. If it does
                // not parse, the exception skips the rest of this block, including the register
                // button listener.
                Float val = Float.valueOf(percent.getText().toString());
                // Rounds up again, so "25.0" gives progress 25 and the label "25%".
                int intPercent = (int) Math.ceil(val);
                ProgressBar pBar = (ProgressBar) view.findViewById(R.id.pbar);
                pBar.setProgress(intPercent);
                TextView pBarText = (TextView) view.findViewById(R.id.pbar_text);
                pBarText.setText(intPercent + "%");

                String state = getDataString("state");
                String isDummy = getDataString("isdummy");

                // The register row is made visible only when state is RUNNING and isdummy is
                // "false".
                if (state != null && state.equals("RUNNING") && isDummy != null && isDummy.equals("false")) {
                    View rlRegisterTask = view.findViewById(R.id.rl_register_task);
                    rlRegisterTask.setVisibility(View.VISIBLE);
                }

                final TextView tv_mproc = (TextView) view.findViewById(R.id.maintenance_procedure_id);
                final TextView tv_task = (TextView) view.findViewById(R.id.tv_info_title);
                final TextView tv_info_qnt = (TextView) view.findViewById(R.id.tv_info_quantity);
                final TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);

                final LinearLayout ll_register_task = (LinearLayout) view.findViewById(R.id.ll_register_task);
                ll_register_task.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, Object> fragmentArgs = new HashMap<>();
                        // Values are read from the row's views at click time, so the execute
                        // fragment gets exactly what the row displays.
                        fragmentArgs.put(MPROCEDURE_ID, tv_mproc.getText().toString());
                        fragmentArgs.put(TASK_NAME, tv_task.getText().toString());
                        fragmentArgs.put(QNT_LABEL, tv_info_qnt.getText().toString());
                        fragmentArgs.put(UNIT, tv_unit.getText().toString());
                        changeFragment(new ExecuteSpecialWorkTaskFragment(), fragmentArgs);
                    }
                });
            } catch (Throwable e) {
                Log.INSTANCE.e(TAG, "Unable to set values.", e);
            }

            return view;
        }

    }

}
