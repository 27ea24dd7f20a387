/*
 * Shows a full-screen dialog of text lines in a list and reports the user's choice to the caller
 * through a Handler. The caller must use show, which adds the dialog and stores the handler and
 * lines before the view is built. onViewCreated then fills the list and wires the buttons. Confirm
 * records acceptance in shared preferences before reporting, exit reports a refusal, and the two
 * text links each send their own code to the caller. Pressing back closes the dialog without
 * sending any message.
 */
package com.valronor.einstallation.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.SingleUpdateAdapter;
import com.valronor.einstallation.utils.ActivityUtils;

import java.util.List;

public class ProtocolFragment extends DialogFragment {
    Context context;
    SingleUpdateAdapter adapter;
    private Handler handler;
    private SharedPreferences sharedPreferences;
    private List<String> contentList;
    RecyclerView rv_content;
    private TextView tv_privacy,tv_agreement;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back dismisses the dialog and consumes the key; menu is consumed and ignored; every
        // other key falls through to the default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismissAllowingStateLoss();
                        return true;
                    case KeyEvent.KEYCODE_MENU:
                        return true;
                }
                return false;
            }
        });
        return inflater.inflate(R.layout.dialog_protocol, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists by this point, so it can be made transparent and full screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (handler == null) {
            // Recreated by the system without show(), so there is no caller to report to.
            dismissAllowingStateLoss();
            return;
        }
        rv_content = view.findViewById(R.id.rv_content);
        tv_privacy = view.findViewById(R.id.tv_privacy);
        tv_agreement = view.findViewById(R.id.tv_agreement);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_content.setLayoutManager(layoutManager);
        adapter = new SingleUpdateAdapter();
        // contentList comes from show and is handed to the adapter as given.
        adapter.setData(contentList);
        rv_content.setAdapter(adapter);
        sharedPreferences = ActivityUtils.getSharedPreferences(getActivity());
        setCancelable(true);
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stored as the string "1". commit writes synchronously, so whoever handles
                // message 1 can already read the new value.
                editor.putString("protocolstate","1");
                editor.commit();
                dismissAllowingStateLoss();
                // Codes sent to the handler: 1 for confirm, 0 for exit, 2 for the agreement link,
                // 3 for the privacy link.
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        view.findViewById(R.id.bt_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit leaves the stored state unchanged.
                dismissAllowingStateLoss();
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }
        });
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link clicks only report their code and leave the dialog open.
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
    }

    /** Adds this dialog to the fragment manager and keeps the handler and the content to show. */
    public void show(FragmentManager fragmentManager, Context context, Handler handler, List<String> contentList) {
        // commitAllowingStateLoss only schedules the add, so the fields set below are in place
        // before onViewCreated runs. It also avoids the exception a plain commit throws once the
        // host's state has been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, getTag());
        transaction.commitAllowingStateLoss();
        this.context=context;
        this.handler =handler;
        this.contentList =contentList;
    }
}
