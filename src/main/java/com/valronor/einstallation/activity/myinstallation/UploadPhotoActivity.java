/*
 * Collects photos from the camera or gallery into the grid list data, lets each be edited or
 * deleted through EditPhotoActivity, and uploads them one at a time. uploadPhoto builds four
 * upload addresses and a TimerTask. Each run of the task hands the next picture to a one-thread
 * pool, which posts the file and reports back to the handler with code -1 (failure), 1 (server
 * error) or 0 (success). The handler counts replies and schedules the next run five seconds later.
 * When the count reaches data.size(), it removes the successful images or clears the list. data,
 * successData, dealCount, hasFailed, uploading and piccount are shared by the click handler, the
 * task, the handler and the network callbacks.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.GridImageAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.PictureUtils;
import com.valronor.einstallation.utils.ProgressRequestBody;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.WaterMarkerUtils;
import com.valronor.einstallation.widget.image.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传照片类
 */
public class UploadPhotoActivity extends BaseActivity{

    private Toolbar toolbar;
    private String userId;
    private String taskId;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Only one worker thread, so submitted upload runnables execute one after another in
     * submission order.
     */
    private ExecutorService fixedPool = Executors.newFixedThreadPool(1);
    private String cameraPicPath;
    private Handler handler;
    private TextView textTip;//当无照片时的提示
    /**
     * These three result codes are compared against resultCode in onActivityResult. SUCCESS_CODE
     * replaces an image, ERROR_CODE shows the error text and DELETE_CODE removes an image.
     */
    public static final int SUCCESS_CODE = 17;
    public static final int ERROR_CODE = 18;
    public static final int DELETE_CODE = 19;
    /**
     * Extra keys shared with the edit screen: FILE_PATH and POSITION are sent by
     * startEditPhotoActivity and read back from its result.
     */
    public static final String FILE_PATH = "filepath";
    public static final String COMMENT = "comment";
    public static final String POSITION = "position";
    public static final String ERROR_INFO = "error";
    private String tagUserWater;//判断后台是否打开打水印工具
    /**
     * Appended unchanged to every upload address.
     */
    private String InstalAround;//判断是否在安装中围进行上传照片

    /**
     * Replaced by the comment returned with SUCCESS_CODE and sent GBK-URL-encoded with every
     * upload; empty until an edit returns one.
     */
    String comment="";

    private Button upload;
    private Button history;
    /**
     * The same list instance is handed to GridImageAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<GridImage> data=new ArrayList<>();
    /**
     * Filled on the network callback when a response lacks the error marker; at the end of a
     * round, its entries are removed from data.
     */
    private List<GridImage> successData=new ArrayList<>();
    String address="";//当前位置的地址
    /**
     * Compared with data.size() to detect the last reply of a round, and reset to 0 on each upload
     * click.
     */
    private int dealCount=0;//控制上传图片时对handler的回调
    private boolean hasFailed=false;
    /**
     * Set by the upload click and cleared by the task once piccount has passed the last image, so
     * repeated taps cannot start a second round.
     */
    private boolean uploading=false;//是否正在上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        taskId=intent.getStringExtra("taskId");
        tagUserWater=intent.getStringExtra("useWater");
        InstalAround=intent.getStringExtra("InstalAround");
        initToolbar();
        initView();
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // After onDestroy shuts the pool down, late replies are dropped, so no further
                // uploads are scheduled and no views are touched.
                if (fixedPool.isShutdown()) {
                    return true;
                }
                // Every reply counts once, whatever its code, and schedules exactly one further
                // run of the task.
                dealCount++;
                //5秒后上传下一张照片
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                    }
                },5000);
                // Code 0 (success) matches no case and leaves hasFailed unchanged.
                switch (msg.what) {
                    case -1://上传失败
                        hasFailed = true;
                        break;
                    case 1://服务器返回错误
                        hasFailed = true;
                        break;
                }
                // For example, with 3 images where image 1 fails: the third reply makes dealCount
                // 3. Because hasFailed is set, removeAll drops the entries found in successData,
                // leaving image 1 in the grid for a retry.
                if (dealCount == data.size()) {
                    //上传结束后的处理
                    if (hasFailed) {
                        //部分图片上传失败
                        data.removeAll(successData);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(UploadPhotoActivity.this, "有图片上传失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        hasFailed = false;
                    } else {
                        //全部图片上传成功
                        data.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(UploadPhotoActivity.this, "图片全部上传成功！", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    private void initView(){
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        // The grid has three columns.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter=new GridImageAdapter(this,data,true);
        recyclerView.setAdapter(adapter);
        textTip=(TextView)findViewById(R.id.text_tip);
        // data is still empty here, so the tip is shown; onResume shows the grid again once images
        // exist.
        if (data.size()==0){
            recyclerView.setVisibility(View.GONE);
            textTip.setVisibility(View.VISIBLE);
        }
        upload=(Button)findViewById(R.id.button_upload);
        history=(Button)findViewById(R.id.button_history_pic);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploading) {
                    return;
                }
                uploading=true;
                dealCount=0;
                Toast.makeText(UploadPhotoActivity.this, "图片上传中···", Toast.LENGTH_SHORT).show();
                uploadPhoto();
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(UploadPhotoActivity.this,FinishedPictureActivity.class,"userId",userId,"taskId",taskId,"title","历史上传图片");
            }
        });
        adapter.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage item, int position) {
                // The position is passed along so the edit result can replace or remove that exact
                // entry.
                startEditPhotoActivity(item.getUrl(),position);
            }
        });
    }

    /**
     * piccount is the index of the next image to send. task is kept in a field so the handler can
     * run it again for each following image.
     */
    Timer timer;
    int piccount;
    TimerTask task = null;
    private void uploadPhoto() {
        // If GBK encoding is unsupported, the raw comment is sent instead.
        String encodedComment = comment;
        try {
            encodedComment = URLEncoder.encode(comment, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //存放所有的后台上传图片的地址
        final String[] addressarray={
                "http://203.0.113.10:8000/UpPic.asp?userId="+userId+"&p_id="+taskId+"&comment="+encodedComment+"&InstalAround="+InstalAround,

                "http://203.0.113.10:8001/UpPic.asp?userId="+userId+"&p_id="+taskId+"&comment="+encodedComment+"&InstalAround="+InstalAround,

                "http://203.0.113.10:8002/UpPic.asp?userId="+userId+"&p_id="+taskId+"&comment="+encodedComment+"&InstalAround="+InstalAround,
                "http://203.0.113.10:8003/UpPic.asp?userId="+userId+"&p_id="+taskId+"&comment="+encodedComment+"&InstalAround="+InstalAround
        };

        // The four addresses differ only by port. Picture j goes to addressarray[j % 4], so
        // pictures 0 to 5 use indexes 0, 1, 2, 3, 0, 1.
        Log.e("addressarray",addressarray[0]);
        piccount=0;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Sends one image per run; once piccount has reached the end of data, it ends the
                // round instead.
                if (data.size()>piccount) {
                    // The index and item are copied into finals because piccount advances before
                    // the runnable executes.
                    final int j=piccount;
                    final GridImage gridImage = data.get(piccount);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // findViewByPosition returns null for items that are not laid out, so their
                    // progress bar is null and progress updates are skipped.
                    View view = layoutManager.findViewByPosition(piccount);
                    RecyclerView.ViewHolder holder = view == null ? null : recyclerView.getChildViewHolder(view);
                    final ProgressBar progressBar = holder == null ? null : (ProgressBar) holder.itemView.findViewById(R.id.progressbar);
                    String path = gridImage.getUrl();
                    final File file = new File(path);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            String upadd = addressarray[j%4];
                            HttpUtils.postFile(upadd, file, new ProgressRequestBody.ProgressListener() {
                                @Override
                                public void onProgress(long currentBytes, long contentLength) {
                                    if (progressBar != null) {
                                        // The fraction is scaled to a percentage before casting,
                                        // for example 512 of 2048 bytes gives 25.
                                        progressBar.setProgress((int) (100 * currentBytes / contentLength));
                                    }
                                }
                            }, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.e("onFailure", "onFailure");
                                    handler.sendEmptyMessage(-1);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body is decoded as GBK, and any reply containing the
                                    // error word counts as a server error (code 1).
                                    byte[] bytes = response.body().bytes();
                                    String result = new String(bytes, "gbk");
                                    Log.e("result", result);
                                    if (result.contains("错误")) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // The image is recorded before the message is sent, so the
                                        // handler's end-of-round removeAll already sees it.
                                        successData.add(gridImage);
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            });
                        }
                    };
                    fixedPool.execute(runnable);
                    // piccount advances on the calling thread right after submission, so the next
                    // run picks the following image.
                    piccount++;
                }else {
                    // Reached from the run that follows the last reply, which ends the round and
                    // allows another upload click.
                    timer.cancel();
                    uploading=false;
                }
            }
        };
        // The first image is sent immediately on the clicking thread; later images follow from
        // handler replies.
        task.run();
    }

    private void initToolbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the camera, gallery or editor with images makes the grid visible again.
        if (data.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            textTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer, removes pending delayed task runs and messages, and shuts down the
        // pool so the guard in the handler ignores late replies.
        if (timer!=null){
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        fixedPool.shutdown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_pic,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.add:
                // Only the first two characters keep the default style. From index 2 on, the
                // camera label gets 12dp red text and the gallery label gets 12dp text only.
                SpannableString carmerastr = new SpannableString("拍照（图片3天后将会被清除，请及时上传）");
                SpannableString photostr = new SpannableString("本地（多图）");
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                carmerastr.setSpan(ass, 2, carmerastr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                carmerastr.setSpan(fcs, 2, carmerastr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                photostr.setSpan(ass, 2, photostr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                final CharSequence[] operType = {carmerastr, photostr};
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择操作");
                builder.setItems(operType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the order of operType: 0 is the camera label and 1 is the
                        // gallery label.
                        if (which == 0) { //点击拍照
                            if (ActivityCompat.checkSelfPermission(UploadPhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 2 is answered in onRequestPermissionsResult, which
                                // calls takePhoto if the camera is granted.
                                ActivityCompat.requestPermissions(UploadPhotoActivity.this, new String[]{
                                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            } else {
                                takePhoto();
                            }

                        } else if (which == 1) { //从相册中获取
                            // Request code 1 brings the selected pictures back through case 1 of
                            // onActivityResult.
                            PictureSelector.create(UploadPhotoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isCamera(false)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .forResult(1);
                        }
                        dialog.cancel();
                    }
                }).show();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK, requestCode distinguishes gallery (1) from camera (0). Results from the
        // edit screen are told apart by their custom resultCode instead.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        GridImage gridImage = new GridImage();
                        gridImage.setUrl(media.getPath());
                        this.data.add(gridImage);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 0:
                    // cameraPicPath was chosen in takePhoto before the camera launched, and the
                    // photo was written there.
                    GridImage gridImage = new GridImage();
                    gridImage.setUrl(cameraPicPath);
                    PictureUtils.addImageToGallery(this, cameraPicPath);
                    this.data.add(gridImage);
                    // With the watermark flag "1", each photo adds two entries: the original and
                    // the file WaterMarkerUtils returns, which is given the current address and
                    // time as text.
                    if ("1".equals(tagUserWater)){
                        //需要同时添加打上水印的功能
                        SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String time=format.format(new Date());
                        address=application.getAddress();
                        String paths= WaterMarkerUtils.addTextToRightBottom(this,cameraPicPath,address+"\t"+time);
                        GridImage gridImage1 = new GridImage();
                        gridImage1.setUrl(paths);
                        PictureUtils.addImageToGallery(this, paths);
                        this.data.add(gridImage1);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }else if(resultCode==ERROR_CODE){
            Toast.makeText(this,data.getExtras().getString(ERROR_INFO),Toast.LENGTH_SHORT).show();
        }else if(resultCode==SUCCESS_CODE) {
            // Replaces the image at the returned position with the edited file and keeps the
            // returned comment for the next upload.
            String filePath = data.getExtras().getString(FILE_PATH);
            comment = data.getExtras().getString(COMMENT);
            int position = data.getExtras().getInt(POSITION);
            GridImage gridImage = new GridImage();
            gridImage.setUrl(filePath);
            this.data.set(position, gridImage);
            updateData();
        }else if(resultCode==DELETE_CODE){
            // updateData hides the grid and shows the tip once the last image is removed.
            int position=data.getExtras().getInt("position");
            this.data.remove(position);
            updateData();
        }
    }

    /**
     * Launched with request code 2; its result arrives with one of the three custom result codes.
     */
    private void startEditPhotoActivity(String filePath,int position){
        final Intent intent=new Intent(this,EditPhotoActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(FILE_PATH,filePath);
        bundle.putInt(POSITION,position);
        intent.putExtras(bundle);
        startActivityForResult(intent,2);
    }

    private void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file1 = new File(Constants.CAMERA_DIR);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // A random name under the camera folder, created above if missing, gives each shot its own
        // file.
        cameraPicPath = Constants.CAMERA_DIR + "/POP" + StringUtils.getRandomName() + ".jpg";
        File file = new File(cameraPicPath);
        Uri uri;
        // From API 24, a file Uri cannot be handed to another app, so a FileProvider content Uri
        // is used; older versions take the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(this,
                    "com.valronor.einstallation.fileprovider", file);
        }else{
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 0);
    }

    /**
     * Only hides the grid when data becomes empty; showing it again is left to onResume.
     */
    private void updateData(){
        adapter.notifyDataSetChanged();
        if (data.size()==0){
            recyclerView.setVisibility(View.GONE);
            textTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order requested: index 0 is the camera and index 1 is storage.
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Toast.makeText(this, "用户拒绝使用相机权限！拍照功能将无法使用", Toast.LENGTH_SHORT).show();
                }
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "拒绝存储权限将无法保存照片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
