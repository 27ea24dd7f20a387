/*
 * Lets the user draw measurement lines over a picture: a drag previews a straight line, and on
 * release a dialog asks for a length that is then drawn, with the line, into a working copy of the
 * picture. setBitmap must run before the first draw, since onDraw, touch handling and getBitmap
 * read the working copy and the original. onDraw fits the copy into the view and records the scale
 * and centring offsets, which the dialog subtracts to map touch points into the copy; getBitmap
 * scales the marked copy back to the original size.
 */
package com.valronor.einstallation.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valronor.einstallation.R;

public class EditImageView extends AppCompatImageView {

    // 画笔颜色数组
    public static int[] colors = new int[]{Color.RED, Color.BLUE, Color.GREEN};
    /**
     * Static, so one colour choice applies to every instance; it must stay within the bounds of
     * colors, which it indexes directly.
     */
    public static int index = 0;
    Paint paintDraw = null;
    Paint paintText = null;
    /**
     * 原图片
     */
    private Bitmap originalBitmap = null;
    /**
     * 新图片
     */
    private Bitmap newBitmap;
    /**
     * 临时图片
     */
    private Bitmap tmpBitmap = null;
    /**
     * A start point equal to the end point means there is no line, which onDraw uses to skip the
     * preview.
     */
    private float endX = 0;
    private float endY = 0;
    private float startX = 0;
    private float startY = 0;
    /*图像的实际宽度和高度*/
    private int iImageWidth = 0;
    private int iImageHeight = 0;
    /*画笔大小*/
    public float strokeWidth = 2;

    // 控件的水平和垂直偏移
    private float offsetX = 0;
    /**
     * Margins of the fitted picture inside the view; at most one of them is non-zero.
     */
    private float offsetY = 0;
    // 缩放的倍数
    private float scale;
    private boolean isClear = false;

    public EditImageView(Context context) {
        super(context);
        //创建画笔对象
        createPaint();
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //创建画笔对象
        createPaint();

    }

    public EditImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //创建画笔对象
        createPaint();
    }

    /**
     * 获得位图
     */
    public Bitmap getBitmap() {
        Matrix matrix = new Matrix();
        // Ratio of original to working size: an original 2000 wide whose copy was fitted to 1080
        // gives about 1.85, so the result regains the original pixel size, marks included.
        matrix.postScale(originalBitmap.getWidth() * 1.0f / tmpBitmap.getWidth(), originalBitmap.getHeight() * 1.0f / tmpBitmap.getHeight());
        newBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
        return newBitmap;
    }

    /**
     * 创建画笔对象
     * 设置画笔样式
     * 设置画笔颜色
     * 设置画笔宽度
     */
    private void createPaint() {
        paintText = new Paint();
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(35);
        paintDraw = new Paint();
        paintDraw.setStyle(Paint.Style.STROKE);
        paintDraw.setAntiAlias(true);
        paintDraw.setColor(colors[index]);
        paintDraw.setStrokeWidth(strokeWidth);
    }


    /*设置图片*/
    public void setBitmap(Bitmap b) {
        setImageBitmap(b);
        originalBitmap = b;

        // getConfig can return null, so ARGB_8888 is the fallback. The copy is mutable because the
        // dialog draws into it, which leaves the bitmap shown by the ImageView unmarked.
        Bitmap.Config config = b.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        tmpBitmap = b.copy(config, true);

    }

    /**
     * 更新画笔颜色
     *
     * @param colorIndex 画笔索引颜色
     */
    public static void updatePaintColor(int colorIndex) {
        index = colorIndex;

    }

    public void clear() {
        isClear = true;
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draws only the ImageView's own bitmap, hiding the working copy and the preview; the copy
        // keeps its marks, which return on the next touch.
        if (isClear) {
            super.onDraw(canvas);
            canvas.save();
            canvas.restore();

        } else {

            /*设置画笔颜色*/
            paintDraw.setColor(colors[index]);
            // 图片显示区域的宽度和高度
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // 图片的宽度和高度
            int imageWidth = tmpBitmap.getWidth();
            int imageHeight = tmpBitmap.getHeight();
            /*控件画布（Canvas）与原图像的比例关系*/
            Matrix matrix = new Matrix();

            // 图像宽高比例
            float scaleX = canvasWidth * 1.0f / imageWidth;
            float scaleY = canvasHeight * 1.0f / imageHeight;

            // 缩放的倍数
            if (scaleX < scaleY) {
                scale = scaleX;
                offsetX = 0;
                offsetY = (canvasHeight - imageHeight * scaleX) / 2;
            } else {
                scale = scaleY;
                offsetX = (canvasWidth - imageWidth * scaleY) / 2;
                offsetY = 0;
            }
            matrix.postScale(scale, scale);

            // The scaled copy replaces the working copy, so in the dialog, touch points minus the
            // offsets address its pixels directly.
            tmpBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
            canvas.drawBitmap(tmpBitmap, offsetX, offsetY, paintDraw);

            if (startX == endX && startY == endY) {
                return;
            }
            // The preview goes to the view's canvas only; the working copy gets the line only if a
            // length is confirmed.
            canvas.drawLine(startX, startY, endX, endY, paintDraw);
            canvas.save();
            canvas.restore();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch ends the cleared state. Every event refreshes the end point, and DOWN also
        // moves the start there, so a fresh press begins with an empty preview.
        isClear = false;
        endX = event.getX();
        endY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = endX;
            startY = endY;
            invalidate();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            invalidate();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap without movement is not consumed and opens no dialog.
            if (startX == endX && startY == endY) {
                return false;
            }

            final View dlgView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
            AlertDialog dlg = new AlertDialog.Builder(getContext())
                    .setTitle("输入长度:")
                    .setView(dlgView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EditText et = (EditText) dlgView.findViewById(R.id.editLength);
                            // An empty length discards the line by zeroing both points, which
                            // onDraw treats as nothing to draw.
                            if (et.getText().toString().length() == 0) {
                                startX = endX = startY = endY = 0;
                                invalidate();
                                return;
                            }
                            Canvas c = new Canvas(tmpBitmap);
                            // Subtracting the offsets turns view coordinates into the working
                            // copy's coordinates; with offsetY 690, a touch at y 900 marks row
                            // 210.
                            c.drawLine(startX - offsetX, startY - offsetY, endX - offsetX, endY - offsetY, paintDraw);
                            paintText.setColor(colors[index]);
                            c.drawText(et.getText().toString() + "mm", (startX - offsetX + endX - offsetX) / 2, (startY - offsetY + endY - offsetY) / 2, paintText);
                            invalidate();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startX = endX = startY = endY = 0;
                            invalidate();
                        }
                    })
                    .create();
            dlg.show();

            invalidate();//更新View
            return true;
        }
        return super.onTouchEvent(event);
    }

}
