package com.albelix.gsClass;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.albelix.dennehys.R;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import decoration.DividerDecoration;
import gsuser.GSLinkedProfile;

import java.util.ArrayList;

/**
 * Bottom sheet that lists linked profiles for switching. It opens fully expanded, with a
 * transparent container behind its own layout. It fills a RecyclerView from the profiles list
 * through a ProfileSwitchAdapter, which is also given this sheet. When the sheet is dismissed, it
 * tells the hosting context whether the selection changed. That report reaches the host only if
 * the host implements ProfileSwitchListener.
 */
public class ProfileSwitchBottomSheet extends BottomSheetDialogFragment {
    /**
     * Implemented by the host context; onSwitchFinished receives selectionChanged when the sheet
     * is dismissed.
     */
    public interface ProfileSwitchListener {
        void onSwitchFinished(boolean switchedToProxy);
    }

    public ProfileSwitchListener listener;

    public RecyclerView recyclerView;
    /**
     * Starts as an empty list, so a sheet built through the no-argument constructor shows no rows
     * rather than holding null.
     */
    public ArrayList<GSLinkedProfile> profiles = new ArrayList<>();
    public ProfileSwitchAdapter adapter;
    /**
     * Starts false, is never set in this class, and is the value onDismiss reports to the
     * listener.
     */
    public boolean selectionChanged = false;

    @Override
    public void onStart() {
        // After the standard start, the sheet's parent container is given a transparent background
        // so that only the inflated layout's own background is visible.
        super.onStart();
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // On show, the Material container with id design_bottom_sheet is found and its behavior is
        // set to expanded, so the sheet opens at full height rather than at its default height.
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface shownDialog) {
                        BottomSheetDialog sheetDialog = (BottomSheetDialog) shownDialog;
                        FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener is accepted: listener stays null, and
        // dismissal then reports nothing.
        try {
            listener = (ProfileSwitchListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gs_switch_profile_bottom_sheet, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Guards against a host that never set a listener.
        if (listener != null)
            listener.onSwitchFinished(selectionChanged);
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; profiles then
     * keeps its empty default.
     */
    public ProfileSwitchBottomSheet() {
    }

    /**
     * Only the caller's profiles list reference is stored; a sheet that is recreated through the
     * no-argument constructor does not get it back.
     */
    public ProfileSwitchBottomSheet(BaseActivity activity, ArrayList<GSLinkedProfile> profiles, Module module) {
        this.profiles = profiles;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.bookForOtherRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter gets the context and this sheet, and receives the profiles before it is
        // attached to the list.
        adapter = new ProfileSwitchAdapter(getContext(), this);
        adapter.setData(profiles);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.addItemDecoration(new DividerDecoration());
        // Declares that item changes do not resize the RecyclerView, which lets it skip extra
        // layout passes.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(new ProfileSwitchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        LinearLayout lin = view.findViewById(R.id.recyclerLayout);
        FrameLayout frameLayout = view.findViewById(R.id.view_container);
    }
}
