/*
 * Shows one image full screen in a zoomable page inside a dialog, taken either from a URL or from
 * a drawable resource id. Each newInstance overload keeps its source in a field and in the
 * arguments. onCreate restores both from the arguments when the fields are empty. initViewPager
 * builds a single page, loads the URL when it is set and the resource otherwise, and hands the
 * page to the pager. onStart makes the window full screen and transparent.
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

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.PicturePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureOneFullScreen extends DialogFragment implements View.OnClickListener {
    private ViewPager mViewPager;
    private Dialog mDialog;
    private int imageResId;
    private String imgURL;
    private Context mContext;
    RequestOptions options;
    public static final String TAG_NAME = PictureOneFullScreen.class.getName();
    private int mClickItem;

    /**
     * This overload stores the int in imageResId and leaves imgURL unset. initViewPager loads
     * imageResId when imgURL is unset.
     */
    public static PictureOneFullScreen newInstance(Context context, int imageResId, int clickItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("imageResId", imageResId);
        bundle.putInt("clickItem", clickItem);
        PictureOneFullScreen dialogFragment = new PictureOneFullScreen();
        dialogFragment.setArguments(bundle);
        dialogFragment.mContext = context;
        dialogFragment.imageResId = imageResId;
        dialogFragment.mClickItem = clickItem;
        return dialogFragment;
    }

    /**
     * Stores the URL and leaves imageResId at 0. The load prefers a non-null URL, so the resource
     * id is never read on this path.
     */
    public static PictureOneFullScreen newInstance(Context context, String imgURL, int clickItem) {
        Bundle bundle = new Bundle();
        bundle.putString("imgURL", imgURL);
        bundle.putInt("clickItem", clickItem);
        PictureOneFullScreen dialogFragment = new PictureOneFullScreen();
        dialogFragment.setArguments(bundle);
        dialogFragment.mContext = context;
        dialogFragment.imgURL = imgURL;
        dialogFragment.mClickItem = clickItem;
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            // Rebuilt by the system, after a rotation for example: the fields are empty, the
            // arguments are not.
            mContext = getContext();
            // Missing keys read back as 0 and null, so only the source that the chosen overload
            // stored is set.
            imageResId = getArguments().getInt("imageResId");
            imgURL = getArguments().getString("imgURL");
            mClickItem = getArguments().getInt("clickItem");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        if (mDialog != null) {
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container);
        mViewPager = view.findViewById(R.id.vp_picture);
        initViewPager();
        return view;
    }

    private void initViewPager() {
        LayoutInflater inflater = getLayoutInflater();
        List<View> views = new ArrayList<>();
        // Runs exactly once, so the pager always holds a single page.
        for (int i = 0; i < 1; i++) {
            View view = inflater.inflate(R.layout.item_picture_show_bill, null, false);
            final PhotoView photoview = view.findViewById(R.id.img);
            photoview.enable();
            // Turns on the photo gestures and caps the zoom scale at 4.
            photoview.setMaxScale(4);
            options = new RequestOptions()
                    .placeholder(R.drawable.order_occupy);
            // Glide.with(this) ties the request to this fragment's lifecycle. The int is boxed to
            // an Integer, which Glide loads as a resource id.
            Glide.with(this)
                    .load(imgURL != null ? imgURL : imageResId)
                    .apply(options)
                    .into(photoview);
            views.add(view);
        }
        if (views.size()>0) {
            PicturePagerAdapter pagerAdapter = new PicturePagerAdapter(views);
            mViewPager.setAdapter(pagerAdapter);
            // With a single page, any clickItem ends on page 0 once the pager clamps it.
            mViewPager.setCurrentItem(mClickItem);
        }
    }
}
