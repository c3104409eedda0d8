/*
 * Lists the member and the linked profiles as rows and stores the chosen one in the shared
 * AppSettings instance. Row 0 always stands for the member, held as null, and each later row maps
 * to the profile one index lower, so there is always one more row than profiles. On a tap the row
 * works out whether the choice changed, writes it, reports the position and closes the sheet, in
 * that order.
 */
package com.albelix.gsClass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.dennehys.R;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import adapters.GSTopUpAdapter;
import app.settings.AppSettings;
import gsuser.GSLinkedProfile;

import java.util.ArrayList;

/**
 * The rows of the profile switch sheet: the member ("me") first, then the linked profiles; the
 * current choice (AppSettings.selectedLinkedMember) is marked. A tap makes the row's profile the
 * choice, tells the sheet whether it changed, reports the position and closes the sheet.
 */
public class ProfileSwitchAdapter extends RecyclerView.Adapter<GSTopUpAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final Context context;
    final ProfileSwitchBottomSheet sheet;
    ArrayList<GSLinkedProfile> profiles = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public ProfileSwitchAdapter(Context context, ProfileSwitchBottomSheet sheet) {
        this.context = context;
        this.sheet = sheet;
    }

    public void setData(ArrayList<GSLinkedProfile> profiles) {
        // A null list becomes an empty one, which leaves just the member row.
        this.profiles = profiles == null ? new ArrayList<GSLinkedProfile>() : profiles;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** null is the member. */
    LinkedMemberBooking profileAt(int position) {
        // Example: with two profiles there are three rows, and row 2 returns profiles.get(1).
        return position == 0 ? null : profiles.get(position - 1);
    }

    @Override
    public GSTopUpAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GSTopUpAdapter.RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(final GSTopUpAdapter.RowHolder holder, int position) {
        final LinkedMemberBooking profile = profileAt(position);
        holder.title.setText(profile == null ? context.getString(R.string.me) : profile.getName());
        // Compared by reference: a row is marked only when its object is the same instance held in
        // selectedLinkedMember, and row 0 is marked when nothing is selected.
        holder.detail.setText(profile == AppSettings.getInstance().selectedLinkedMember
                ? context.getString(R.string.gs_profile_selected) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings settings = AppSettings.getInstance();
                // Computed before the assignment below; after it the two would always match and
                // the sheet would never see a change.
                sheet.selectionChanged = settings.selectedLinkedMember != profile;
                settings.selectedLinkedMember = profile;
                if (onItemClickListener != null) {
                    // The holder's current position is used, not the bound one, because rows may
                    // have moved since binding.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
                sheet.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return profiles.size() + 1;
    }
}
