/*
 * Image helpers: turning a server-side picture path into a full URL, showing a picture full
 * screen, writing a Bitmap to a JPEG file, and removing old files from a folder. After a
 * successful save, savePhoto calls scanPhoto so the media scanner picks up the new file;
 * addImageToGallery sends the same broadcast for a path the caller already has. The class keeps no
 * state between calls.
 */
package com.valronor.einstallation.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valronor.einstallation.activity.fragment.PictureOneFullScreen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {
    public static String getUrl(String url){
        // If "HX_UpLoadFile" appears after position 0, everything before it is dropped; otherwise
        // "android/" is put in front. So "a/HX_UpLoadFile/x.jpg" becomes
        // HOST+"HX_UpLoadFile/x.jpg", and "img/x.jpg" becomes HOST+"android/img/x.jpg". A path
        // that starts with "HX_UpLoadFile" also gets the "android/" prefix, because the test is
        // greater than 0.
        if(url.indexOf("HX_UpLoadFile")>0)
            url = url.substring(url.indexOf("HX_UpLoadFile"),url.length());
        else
            url = "android/"+url;
        return Constants.HOST+url;
    }

    /**
     * 全屏查看一张图片
     */
    public static void showBigPic(Context context, String url) {
        // The context is cast to FragmentActivity to reach its fragment manager, so any other
        // Context type throws ClassCastException.
        PictureOneFullScreen.newInstance(context, url, 0).show(((FragmentActivity) context).getSupportFragmentManager(), PictureOneFullScreen.TAG_NAME);
    }

    /**
     * 把文件插入到系统图库
     */

    public static void addImageToGallery(Context context, String path) {
        File file = new File(path);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     * @return
     */
    public static boolean savePhoto(Bitmap bitmap, String path, String picName, Context context) {
        File dir = new File(path);
        // The result of mkdirs is not checked; if the folder cannot be made, the failure shows up
        // as FileNotFoundException when the stream is opened below.
        if (!dir.exists())
            dir.mkdirs();
        File dirFile = new File(dir, picName);
        Log.e("dirFile", dirFile.getAbsolutePath());
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dirFile);
            // 通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The success toast and the scan broadcast happen only after compress, flush and close
            // have all returned without an exception.
            Toast.makeText(context, "图片保存成功！", Toast.LENGTH_SHORT).show();
            // 保存图片后发送广播通知更新数据库
            scanPhoto(context,dirFile.getAbsolutePath());
            return true;
        } catch (FileNotFoundException e) {
            Log.e("flush", "FileNotFoundException");
            Toast.makeText(context, "您拒绝了图片存储权限！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("flush", "IOException");
            Toast.makeText(context, "您拒绝了图片存储权限！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    private static  void scanPhoto(Context context,String imgFileName){  
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
            File file = new File(imgFileName);  
            Uri contentUri = Uri.fromFile(file);  
            mediaScanIntent.setData(contentUri);  
            context.sendBroadcast(mediaScanIntent);  
    }  
    /**
     * Recursively deletes plain files whose lastModified time is more than msecond milliseconds
     * before now; with msecond 86400000, only files untouched for over a day go. Each subfolder is
     * cleaned first and then deleted, and File.delete only removes an empty folder, so a folder
     * that still holds newer files stays. A missing path, or a path that is not a folder, does
     * nothing.
     */
    public static void deleteAllPic(String photoPath,long msecond){


        File file = new File(photoPath);
        long currentTime = System.currentTimeMillis(); //当前时间

        if (file.exists() && file.isDirectory()) {//判断文件是否存在 并且是否是文件夹
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error or when the folder cannot be read, so the
            // method stops there.
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllPic(f.getAbsolutePath(),msecond);
                    f.delete();
                } else {
                    long diff = currentTime - f.lastModified(); //计算时间
                    if (diff > msecond) {
                        f.delete();
                    }
                }

            }
        }
    }
}
