/*
 * Shows a list of images as full-screen, swipeable, zoomable pages in a dialog, opening on a
 * chosen index. newInstance fills the fields directly and also saves them in the arguments, which
 * onCreate reads back only when the fields are empty. onCreateView inflates the pager and builds
 * every page at once in initViewPager. Each page has a position label, a button that swaps the
 * image between two sources and a button that saves one source to storage. onStart stretches the
 * dialog window to the screen with a transparent background so only the pages show.
 */
package com.valronor.einstallation.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.PicturePagerAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.PictureUtils;
import com.valronor.einstallation.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureFullScreen extends DialogFragment implements View.OnClickListener {
    private ViewPager mViewPager;
    private Dialog mDialog;
    /**
     * Shared by every page's click handlers, which index it with their page's position at click
     * time, so it must keep its size while the dialog is open.
     */
    private List<GridImage> imgs;
    private Context mContext;
    /**
     * Reassigned for each page in initViewPager; the click handlers read the field when clicked,
     * so they get the last instance built, which has the same placeholder as the others.
     */
    RequestOptions options;
    public static final String TAG_NAME = PictureFullScreen.class.getName();
    /**
     * Index of the page to open on; ViewPager clamps it into the page range, so an out-of-range
     * value opens the nearest end page.
     */
    private int mClickItem;

    /**
     * The context, list and start index go straight into fields, and the list is kept by
     * reference. The bundle holds a copy of the list and the index for a dialog that the system
     * rebuilds, after a rotation for example.
     */
    public static PictureFullScreen newInstance(Context context, List<GridImage> imgs, int clickItem) {
        Bundle bundle = new Bundle();
        // The list goes into the bundle as an ArrayList, so the GridImage elements must be
        // serializable for the saved state to be written.
        bundle.putSerializable("imgs", new ArrayList<>(imgs));
        bundle.putInt("clickItem", clickItem);
        PictureFullScreen dialogFragment = new PictureFullScreen();
        dialogFragment.setArguments(bundle);
        dialogFragment.mContext = context;
        dialogFragment.imgs = imgs;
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
            // Reads the bundle's copy, not the caller's list, so later changes to the caller's
            // list are not seen after a rebuild.
            imgs = (List<GridImage>) getArguments().getSerializable("imgs");
            mClickItem = getArguments().getInt("clickItem");
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        if (mDialog != null) {
            // A full-screen transparent window lets the page layout draw its own background edge
            // to edge.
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
        // With a null or empty list no adapter is set and the pager stays blank.
        if (imgs != null && imgs.size() > 0) {
            LayoutInflater inflater = getLayoutInflater();
            List<View> views = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                View view = inflater.inflate(R.layout.item_picture_show, null, false);
                final ImageView imageView = view.findViewById(R.id.iv_picture);
                TextView tv_desc = view.findViewById(R.id.tv_desc);
                TextView tv_position = view.findViewById(R.id.tv_position);
                // One-based label; for example, the first of five pages reads 1/5.
                tv_position.setText((i + 1) + "/" + imgs.size());
                final Button bt_change = view.findViewById(R.id.bt_change);
                Button bt_save = view.findViewById(R.id.bt_save);
                // Final copy of i, so each page's handlers index their own image rather than the
                // loop's last value.
                final int position = i;
                final PhotoView photoview = view.findViewById(R.id.img);
                // Turns on the photo gestures and caps the zoom scale at 4.
                photoview.enable();
                photoview.setMaxScale(4);
                // Toggles between the original image and the thumbnail
                bt_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button label doubles as state. If it reads the first label, the view
                        // shows getPath, so a click loads getUrl and switches to the other label.
                        // Any other label loads getPath and switches back to the first.
                        if(bt_change.getText().toString().equals("查看原图"))
                        {
                            Glide.with(mContext)
                                    .load(imgs.get(position).getUrl())
                                    .apply(options)
                                    .into(photoview);
                            bt_change.setText("查看缩略图");
                        }
                        else
                        {
                            Glide.with(mContext)
                                    .load(imgs.get(position).getPath())
                                    .apply(options)
                                    .into(photoview);
                            bt_change.setText("查看原图");
                        }
                    }
                });

                bt_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches getUrl as a bitmap whichever source the page is showing. It then
                        // saves the bitmap into Constants.SAVE_DIR under a random name ending in
                        // .jpg.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imgs.get(position).getUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        PictureUtils.savePhoto(resource,Constants.SAVE_DIR,StringUtils.getRandomName()+".jpg",mContext);
                                    }
                                });
                    }
                });

                options = new RequestOptions()
                        .placeholder(R.drawable.order_occupy);
                // Every page starts on getPath, with the placeholder shown until the image
                // arrives.
                Glide.with(mContext)
                        .load(imgs.get(i).getPath())
                        .apply(options)
                        .into(photoview);
                views.add(view);
            }
            if (views.size()>0) {
                PicturePagerAdapter pagerAdapter = new PicturePagerAdapter(views);
                mViewPager.setAdapter(pagerAdapter);
                // Must follow setAdapter; before an adapter is set the pager has no pages to move
                // to.
                mViewPager.setCurrentItem(mClickItem);
            }
        }
    }
}
