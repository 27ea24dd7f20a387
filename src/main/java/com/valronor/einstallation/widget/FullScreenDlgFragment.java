/*
 * Shows a list of pictures full screen as swipeable pages, opening at the one the caller chose.
 * newInstance keeps the context, the list and the start page in fields and in the arguments, and
 * onCreate refills the fields from the arguments when the system has rebuilt the fragment.
 * onCreateView builds one page per picture with its description, an n/total counter, a button that
 * switches between thumbnail and original, and a button that saves the original. onStart then
 * stretches the dialog window to the screen with a transparent background.
 */
package com.valronor.einstallation.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.PicturePagerAdapter;
import com.valronor.einstallation.beans.PictureShow;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.PictureUtils;
import com.valronor.einstallation.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FullScreenDlgFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG_NAME = FullScreenDlgFragment.class.getName();

    private Context mContext;
    private ViewPager mViewPager;
    private List<PictureShow> imgs;
    private Dialog mDialog;
    private int mClickItem;
    /**
     * Assigned inside the page loop before any load; the button listeners read it only when
     * clicked, by which time it holds the placeholder options.
     */
    RequestOptions options;

    /**
     * Context, list and start page are kept in fields. The arguments Bundle holds a copy of the
     * list and the start page for an instance that the system rebuilds.
     */
    public static FullScreenDlgFragment newInstance(Context context, List<PictureShow> imgs, int clickItem) {

        Bundle args = new Bundle();
        args.putSerializable("imgs", new ArrayList<>(imgs));
        args.putInt("clickItem", clickItem);

        FullScreenDlgFragment fragment = new FullScreenDlgFragment();
        fragment.setArguments(args);
        fragment.mContext = context;
        fragment.imgs = imgs;
        fragment.mClickItem = clickItem;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            // Rebuilt by the system, after a rotation for example: the fields are empty, the
            // arguments are not.
            mContext = getContext();
            imgs = (List<PictureShow>) getArguments().getSerializable("imgs");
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
        mDialog = getDialog();
        if (mDialog != null) {
            // Done in onStart because the dialog's window is available by then; MATCH_PARENT in
            // both directions makes the dialog cover the screen, and the transparent drawable
            // replaces the window's default background.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setLayout(width, height);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_picture, container);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_picture);
        initViewPager();
        return view;
    }


    private void initViewPager() {
        // A null or empty list leaves the pager without an adapter, so no page is shown.
        if (imgs != null && imgs.size() > 0) {
            LayoutInflater li = this.getLayoutInflater();
            List<View> listImgs = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                // Copied to a final local so that each page's listeners refer to their own picture
                // rather than to the loop counter.
                final int position = i;
                View view = li.inflate(R.layout.item_picture_show, null, false);
                ImageView pictureView = (ImageView) view.findViewById(R.id.iv_picture);

                final PhotoView photoView = (PhotoView) view.findViewById(R.id.img);
                photoView.enable();
                photoView.setMaxScale(4f);

                TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                TextView tv_position = (TextView) view.findViewById(R.id.tv_position);
                tv_desc.setText(imgs.get(i).getDesc());
                // The counter is 1-based: the third of five pictures reads 3/5.
                tv_position.setText((i + 1) + "/" + imgs.size());

                final Button bt_change = (Button) view.findViewById(R.id.bt_change);
                Button bt_save = (Button) view.findViewById(R.id.bt_save);
                bt_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch is chosen by the button's label, which doubles as the page's
                        // state: while it reads 查看原图 the original URL is loaded and the label
                        // flips; otherwise the thumbnail comes back. The placeholder from options
                        // shows while loading.
                        if (bt_change.getText().toString().equals("查看原图")) {
                            Glide.with(mContext).load(imgs.get(position).getImg_url()).apply(options).into(photoView);
                            bt_change.setText("查看缩略图");
                        } else {
                            Glide.with(mContext).load(imgs.get(position).getImg_thumb_url()).apply(options).into(photoView);
                            bt_change.setText("查看原图");
                        }
                    }
                });
                bt_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Always fetches the original URL as a bitmap, whatever the page currently
                        // shows, and saves it under Constants.SAVE_DIR with a random name and a
                        // .jpg suffix once Glide delivers it.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imgs.get(position).getImg_url())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        PictureUtils.savePhoto(resource, Constants.SAVE_DIR, StringUtils.getRandomName() + ".jpg", mContext);
                                    }
                                });
                    }
                });

                options = new RequestOptions()
                        .placeholder(R.drawable.loading);
                // Each page starts with its thumbnail; originals load only through the toggle or
                // the save button.
                Glide.with(mContext).load(imgs.get(i).getImg_thumb_url()).apply(options).into(photoView);
                listImgs.add(view);
            }

            if (listImgs.size() > 0) {
                PagerAdapter pageAdapter = new PicturePagerAdapter(listImgs);
                mViewPager.setAdapter(pageAdapter);
                // Opens on the picture the caller passed, as a 0-based index into the list.
                mViewPager.setCurrentItem(mClickItem);
            }
        }
    }
}
