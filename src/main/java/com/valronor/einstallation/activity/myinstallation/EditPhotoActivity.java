/*
 * Lets the user draw on a photo file and attach a comment, returning the outcome to the caller
 * through setResult. onCreate first makes sure write-storage permission is held, requesting it and
 * recreating the activity once granted, then reads the "filepath", "position" and "comment"
 * extras, decodes the image, turns landscape images upright and hands the bitmap to EditImageView.
 * The clear button reloads the photo, set picks the pen colour, save writes the edited bitmap to a
 * new file and returns SUCCESS_CODE with comment, path and position, and delete returns
 * DELETE_CODE with the position. Failures return ERROR_CODE with an "error" extra.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.widget.EditImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//编辑图片的Activity

public class EditPhotoActivity extends BaseActivity {
    /**
     * Path of the source image; the saved copy's file name is derived from its last segment.
     */
    private String filePath = "";
    private String strComment = "";
    /**
     * Index supplied by the caller and handed back unchanged on save or delete, so the caller
     * knows which entry the result is for.
     */
    private int position = 0;

    private EditImageView editImageView;
    private Button btnSet;
    private Button btnClear;
    private Button btnSave;
    private Button btnDelete;
    /**
     * Upright decoded photo, kept so the clear button can reload it into the view.
     */
    private Bitmap photo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // The permission check comes before reading extras: when missing it requests and returns,
        // and onRequestPermissionsResult then either recreates the activity, so onCreate runs
        // again and passes this check, or finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT =101;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    return;
                }
            }
        }
        Bundle bundle = this.getIntent().getExtras();
        this.filePath = bundle.getString("filepath");
        //若文件名不存在，则直接返回
        if(this.filePath == null || this.filePath.equals("")){
            Intent intent = getIntent();
            Bundle bunde = new Bundle();
            bunde.putString("error", "File name is null or nothing!");
            intent.putExtras(bunde);
            setResult(UploadPhotoActivity.ERROR_CODE, intent);
            Log.w("EditPhotoActivity", "file path is null.");
            finish();
            return;
        }

        this.position = bundle.getInt("position");
        this.strComment = bundle.getString("comment");
        // A missing comment becomes "" so the dialog and the returned extra never carry null.
        if (this.strComment == null)
            this.strComment = "";
        Log.e("EditPhotoActivity",filePath+" "+position+" "+strComment);

        this.editImageView = (EditImageView) findViewById(R.id.iv_image);
        this.btnClear = (Button) findViewById(R.id.bt_clear);
        this.btnSave = (Button) findViewById(R.id.bt_save);
        this.btnSet = (Button) findViewById(R.id.bt_set);
        this.btnDelete = (Button) findViewById(R.id.bt_delete);

        // 装载图片
        BitmapFactory.Options option = new BitmapFactory.Options();
        // inSampleSize 1 decodes at full size; RGB_565 stores 2 bytes per pixel instead of 4 for
        // ARGB_8888, and inMutable asks for a mutable bitmap.
        option.inSampleSize = 1;//图片大小比例
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inPurgeable = true;
        option.inMutable = true;
        Matrix matrix = new Matrix();

        Bitmap photo_temp = BitmapFactory.decodeFile(this.filePath, option);
        // An unreadable or non-image file also ends with ERROR_CODE instead of opening an empty
        // editor.
        if (photo_temp == null) {
            setResult(UploadPhotoActivity.ERROR_CODE, new Intent().putExtra("error", "Image cannot be decoded!"));
            Log.w("EditPhotoActivity", "image decode failed.");
            finish();
            return;
        }
        int width = photo_temp.getWidth();
        int height = photo_temp.getHeight();
        // Landscape images are rotated 90 degrees around their centre into a new bitmap, e.g.
        // 4000x3000 becomes 3000x4000, and the decoded original is recycled because only the
        // rotated copy is kept; portrait and square images are used as decoded.
        if (width > height) {
            matrix.setRotate(90, width / 2, height / 2);
            this.photo = Bitmap.createBitmap(photo_temp, 0, 0, width, height,
                    matrix, true);
            photo_temp.recycle();
        } else {
            this.photo = photo_temp;
        }
        Log.e("EditPhotoActivity",width+"");
        Log.e("EditPhotoActivity", height+"");

        this.editImageView.setBitmap(this.photo);

        this.btnClear.setOnClickListener(new ButtonClearClickListener());
        this.btnSave.setOnClickListener(new ButtonSaveClickListener());
        this.btnSet.setOnClickListener(new ButtonSetClickListener());
        this.btnDelete.setOnClickListener(new ButtonDeleteClickListener());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        } else {
            finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // edit.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class ButtonClearClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // 从新载入图片
            editImageView.clear();
            editImageView.setBitmap(photo);
        }
    }

    class ButtonSaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 获取编辑之后的图片，并保存
            Log.e("Comment", strComment);
            // The dialog is prefilled with the current comment; strComment changes only on
            // confirm, so cancelling keeps the old comment and leaves the editor open.
            final EditText et = new EditText(EditPhotoActivity.this);
            et.setText(strComment);
            final AlertDialog dlg = new AlertDialog.Builder(EditPhotoActivity.this)
                    .setTitle("输入备注:").setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            strComment = et.getText().toString();
                            // Example: filePath "/a/b/IMG_1.jpg" gives Constants.SAVE_DIR +
                            // "/edit_IMG_1.jpg"; the source file itself is never overwritten.
                            String[] strs = filePath.split("/");
                            String name = Constants.SAVE_DIR+ "/edit_" + strs[strs.length - 1];
                            File f = new File(name);
                            try {
                                // 创建文件
                                f.getParentFile().mkdirs();
                                f.createNewFile();
                                FileOutputStream fos = new FileOutputStream(f);

                                Bitmap bm = editImageView.getBitmap();
                                try {
                                    // 保存图片,为PNG类型格式
                                    bm.compress(Bitmap.CompressFormat.PNG, 100,
                                            fos);
                                    fos.flush();
                                } finally {
                                    fos.close();
                                }
                                bm.recycle();
                                Toast.makeText(EditPhotoActivity.this,
                                        "图片保存到" + name, Toast.LENGTH_LONG).show();
                                Log.w("EditPhotoActivity", "图片保存到"
                                        + name);

                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.w("EditPhotoActivity",
                                        "ButtonSaveClickListener catch a exception.");
                                Toast.makeText(EditPhotoActivity.this,
                                        "保存图片失败", Toast.LENGTH_LONG).show();
                                EditPhotoActivity.this.setResult(UploadPhotoActivity.ERROR_CODE, new Intent().putExtra("error", "保存图片失败"));
                                EditPhotoActivity.this.finish();
                                return;
                            }
                            {
                                // Reached only after a successful write; the result carries the
                                // new edited path, not the original one, along with the confirmed
                                // comment and position.
                                Intent intent = new Intent();
                                intent.putExtra("comment", strComment);
                                intent.putExtra("filepath", name);
                                intent.putExtra("position", position);
                                EditPhotoActivity.this.setResult(UploadPhotoActivity.SUCCESS_CODE, intent);
                                Log.w("EditPhotoActivity",
                                        "return UploaPhotoActivity.");
                                EditPhotoActivity.this.finish();
                            }
                        }
                    }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e("EditPhotoActivity", strComment);
                                }
                            }
                    ).create();
            dlg.show();

        }

    }

    class ButtonSetClickListener implements View.OnClickListener{

        @Override
        public void onClick(final View v) {
            // 设置画笔的颜色
            final CharSequence[] items = {"红色", "蓝色", "绿色"};

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    EditPhotoActivity.this).setTitle("选择颜色");

            // EditImageView.index is static, so the chosen colour is shared by every EditImageView
            // and persists after this activity closes; the dialog preselects the current value and
            // item is 0 to 2 in the order of items.
            builder.setSingleChoiceItems(items, EditImageView.index,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            Toast.makeText(getApplicationContext(), items[item],
                                    Toast.LENGTH_SHORT).show();
                            Log.w("EditPhotoActivity", "choose the "
                                    + items[item]);
                            EditImageView.index = item;
                            dialog.cancel();
                        }
                    }).show();

        }

    }

    class ButtonDeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Delete only reports the position with DELETE_CODE; no file is touched here.
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(UploadPhotoActivity.DELETE_CODE, intent);
            Log.w("EditPhotoActivity", "return UploaPhotoActivity.");
            EditPhotoActivity.this.finish();
        }
    }
}
