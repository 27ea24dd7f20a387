/*
 * Inflates the personal-centre tab and wires its one text entry to start SettingWordsActivity.
 */
package com.valronor.einstallation.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valronor.einstallation.R;

/**
 * The "me" tab: its one entry opens the blocked-words screen.
 */
public class PersonCenterFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_center, container, false);
        view.findViewById(R.id.text_setting_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read at click time, while the fragment is attached and its view
                // is on screen.
                startActivity(new Intent(getContext(), SettingWordsActivity.class));
            }
        });
        return view;
    }
}
