/*
 * Shows a list of images full screen, inside a dialog, as swipeable and zoomable pages, opening at
 * a chosen one. newInstance keeps the images and start index in fields and in the arguments, and
 * onCreate refills empty fields from those arguments. onCreateView builds one page per image, each
 * with a position label and an image loaded by Glide, and hands the pages to the ViewPager.
 * onStart then stretches the dialog window over the whole screen.
 */
package com.valronor.einstallation.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.PicturePagerAdapter;
import com.valronor.einstallation.beans.GridImage;

import java.util.ArrayList;
import java.util.List;

public class CasePictureFullScreen extends DialogFragment implements View.OnClickListener {

    /**
     * Class name, usable as the tag when showing this dialog.
     */
    public static final String TAG_NAME = CasePictureFullScreen.class.getName();

    private ViewPager mViewPager;
    private List<GridImage> imgs;
    private Context mContext;
    private Dialog mDialog;
    /**
     * Zero-based index of the page shown first.
     */
    private int mClickItem;

    public CasePictureFullScreen() {
    }

    /**
     * The images, context and start index are kept in fields. The arguments Bundle holds a copy
     * of the images and the index, from which an instance rebuilt by the system through the empty
     * constructor takes them again.
     */
    public static CasePictureFullScreen newInstance(Context context, List<GridImage> images, int clickItem) {
        CasePictureFullScreen frag = new CasePictureFullScreen();
        Bundle args = new Bundle();
        args.putSerializable("imgs", new ArrayList<>(images));
        args.putInt("clickItem", clickItem);
        frag.setArguments(args);
        frag.mContext = context;
        frag.imgs = images;
        frag.mClickItem = clickItem;
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            // Rebuilt by the system, after a rotation for example: the fields are empty, the
            // arguments are not.
            mContext = getContext();
            imgs = (List<GridImage>) getArguments().getSerializable("imgs");
            mClickItem = getArguments().getInt("clickItem");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing waits until onStart, when the dialog behind this fragment exists; the
        // transparent drawable leaves only the layout's own background visible.
        mDialog = getDialog();
        if (mDialog != null) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container);
        // The pager must be found before initViewPager fills it.
        mViewPager = view.findViewById(R.id.vp_picture);
        initViewPager();
        return view;
    }

    private void initViewPager() {
        // A null or empty list leaves the pager without an adapter, so nothing is shown.
        if (imgs != null && imgs.size() > 0) {
            LayoutInflater inflater = getLayoutInflater();
            List<View> viewList = new ArrayList<>();
            View sView;
            PhotoView showImg;
            TextView tvPosition;
            for (int i = 0; i < imgs.size(); i++) {
                sView = inflater.inflate(R.layout.item_picture_show_case, null, false);
                showImg = sView.findViewById(R.id.img);
                tvPosition = sView.findViewById(R.id.tv_position);
                // Labels count from one, so the first of three images reads 1/3.
                tvPosition.setText((i + 1) + "/" + imgs.size());
                // Zoom gestures are switched on, with enlargement capped at four times.
                showImg.enable();
                showImg.setMaxScale(4);
                // The placeholder shows until Glide has loaded the image path.
                options = new RequestOptions().placeholder(R.drawable.order_occupy);
                // mContext comes from newInstance or, after a rebuild by the system, from
                // onCreate.
                Glide.with(mContext).load(imgs.get(i).getPath()).apply(options).into(showImg);
                viewList.add(sView);
            }
            if (viewList.size() > 0) {
                PicturePagerAdapter adapter = new PicturePagerAdapter(viewList);
                mViewPager.setAdapter(adapter);
                // Set after the adapter so the index refers to existing pages; a clickItem of 2
                // opens on the label 3/N.
                mViewPager.setCurrentItem(mClickItem);
            }
        }
    }

    /**
     * Holds the options built for the last image in initViewPager.
     */
    RequestOptions options;
}
