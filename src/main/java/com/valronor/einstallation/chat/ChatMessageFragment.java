/*
 * Hosts the message-list IMModuleFragment as a child and adds it into layout_messages only when no
 * child is there yet. The menu flag and click listener travel from newInstance through fields to
 * the child, while the child gets this fragment's arguments Bundle.
 */
package com.valronor.einstallation.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valronor.einstallation.R;

/**
 * The messages tab: the conversation list of IMModuleFragment (type 1), held as a child fragment
 * with this fragment's arguments (userId).
 */
public class ChatMessageFragment extends Fragment {

    private boolean createMenu;
    private IMModuleFragment.ItemClickListener clickListener;

    /**
     * The flag and listener live only in fields, not in the arguments, so a fragment the system
     * recreates with its no-argument constructor has false and null.
     */
    public static ChatMessageFragment newInstance(boolean createMenu, IMModuleFragment.ItemClickListener clickListener) {
        ChatMessageFragment fragment = new ChatMessageFragment();
        fragment.createMenu = createMenu;
        fragment.clickListener = clickListener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A child restored with the fragment's saved state is found here, which keeps a second
        // copy from being added.
        if (getChildFragmentManager().findFragmentById(R.id.layout_messages) == null) {
            IMModuleFragment fragment = IMModuleFragment.newInstance(1, createMenu, clickListener);
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.layout_messages, fragment).commit();
        }
    }
}
