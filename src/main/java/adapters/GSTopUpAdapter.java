/*
 * Shows a list of top-up JSON objects in a RecyclerView, one gs_list_row per object, with the name
 * as title and the amount as detail. setData swaps the whole list and redraws it. A tap on a bound
 * row passes that top-up's id and identityProviderId to the activity's openPayment.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.dennehys.R;
import com.albelix.module.Module;

import gsui.BaseModuleActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The top-up options of the top-up screen (JSON objects: id, name, amount). A tap opens the
 * payment page for that top-up (request code 21).
 */
public class GSTopUpAdapter extends RecyclerView.Adapter<GSTopUpAdapter.RowHolder> {

    /** A row of gs_list_row: a title and a detail line. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;

        public RowHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_list_row, parent, false));
            title = itemView.findViewById(R.id.row_title);
            detail = itemView.findViewById(R.id.row_detail);
        }
    }

    public final BaseModuleActivity activity;
    public final Module module;
    /**
     * Read when the row is tapped, not when it is bound, so a value set after binding still
     * reaches openPayment.
     */
    public Integer identityProviderId;
    /**
     * Raw list; every element must be a JSONObject or onBindViewHolder throws ClassCastException.
     */
    ArrayList data = new ArrayList();

    public GSTopUpAdapter(BaseModuleActivity activity, Module module) {
        this.activity = activity;
        this.module = module;
    }

    /** null empties the list. */
    public void setData(ArrayList topUps) {
        // The caller's list is kept by reference, not copied, so the caller's later changes show
        // up here.
        data = topUps == null ? new ArrayList() : topUps;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final JSONObject topUp = (JSONObject) data.get(position);
        holder.title.setText(topUp.optString("name"));
        // Two decimals in the default locale, and a missing amount shows 0.00; for example 12.5
        // becomes 12.50, or 12,50 in a comma locale.
        holder.detail.setText(String.format(Locale.getDefault(), "%.2f", topUp.optDouble("amount", 0)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openPayment(0, 0, 0, topUp.optString("id"), identityProviderId, 21);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
