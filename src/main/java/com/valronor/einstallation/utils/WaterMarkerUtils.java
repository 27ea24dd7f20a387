/*
 * Stamps a text watermark into the bottom-right corner of a photo. addTextToRightBottom decodes
 * the file, and addText scales it to screen width, draws a see-through white box, then draws the
 * fixed label line and the caller's text below it, each with a white outline from drawStroke,
 * before scaling back. The result is written as JPEG into Constants.CAMERA_DIR under a "water_"
 * name. If that output file already exists, it is returned as is.
 */
package com.valronor.einstallation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WaterMarkerUtils {

	public static String addTextToRightBottom(Context context, String imagePath, String text) {
		String path = Constants.CAMERA_DIR;
		// The output name is "water_" plus the last path segment, so "/sdcard/DCIM/a.jpg" becomes
		// CAMERA_DIR+"/water_a.jpg"; two sources with the same file name map to the same output.
		String dstPath = path + "/water_" + imagePath.split("/")[imagePath.split("/").length - 1];
		// Returns early without drawing, so a previously stamped file is reused even if the text
		// is now different.
		if (new File(dstPath).exists()) {
			return dstPath;
		}
		// BitmapFactory.decodeFile returns null for a file it cannot decode, and addText then
		// fails on bitmap.getWidth().
		Bitmap srcBitmap = BitmapFactory.decodeFile(imagePath);
		srcBitmap = WaterMarkerUtils.addText(context, srcBitmap, text, Color.BLACK, 30, 10);
		try (FileOutputStream out = new FileOutputStream(dstPath)) {
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			srcBitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dstPath;
	}

	/**
	 * @param context
	 * @param bitmap
	 * @param content
	 * @param textColor
	 * @param marginBottom 文字距离背景底部留白长度
	 * @param padding
	 * @return
	 */
	public static Bitmap addText(Context context, Bitmap bitmap, String content, int textColor, int marginBottom, int padding) {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		if (bitmapConfig == null) {
			bitmapConfig= Bitmap.Config.ARGB_8888;
		}
		// The copy is mutable, because a Canvas can only draw into a mutable bitmap.
		bitmap = bitmap.copy(bitmapConfig, true);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The photo is scaled to screen width so the 12 sp text has a fixed size relative to the
		// image. On a 1080 px screen, a 4320 px photo gets scale 0.25; it is drawn at 1080 wide
		// and then enlarged 4x at the end, so the text ends up four times as many pixels tall.
		float scale = screenWidth * 1.0f / bmpWidth;
		float textFontSize = dm.density;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
		bmpWidth = bitmap.getWidth();
		bmpHeight = bitmap.getHeight();
		Canvas canvas = new Canvas(bitmap);
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(sp2px(context, 12));
		// The caller's text wraps at five sixths of the scaled width; the label layout is exactly
		// as wide as its text, so it never wraps.
		StaticLayout layout1 = new StaticLayout(content, textPaint, bmpWidth * 5 / 6, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
		float labelWidth = StaticLayout.getDesiredWidth("E安装", textPaint);
		int labelLayoutWidth = (int) Math.ceil(labelWidth);
		StaticLayout layout2 = new StaticLayout("E安装", textPaint, labelLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
		//绘制文字背景
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setAlpha(70);
		// The box runs from 10 px left of the text block to the right edge, covers both text lines
		// plus 10 px, and stops marginBottom px above the bottom. Alpha 70 of 255 keeps the photo
		// visible through it.
		Rect rect = new Rect(bmpWidth - layout1.getWidth()-10, bmpHeight - layout1.getHeight() - layout2.getHeight() -10 -marginBottom, bmpWidth, bmpHeight -marginBottom);
		canvas.drawRect(rect, paint);
		// This puts the label's centre at bmpWidth - layout1.getWidth()/2, the centre of the
		// right-aligned text block. The next translate shifts left by half the width difference
		// and down by the label's height, so the content's right edge lies on the bitmap's right
		// edge.
		canvas.translate(bmpWidth - layout1.getWidth() / 2 - layout2.getWidth() / 2, bmpHeight - layout1.getHeight() - marginBottom - layout2.getHeight());
		//绘制文字edge
		drawStroke(context, layout2, canvas);
		layout2.draw(canvas);
		// Both layouts share textPaint, and drawStroke leaves it in black fill, so each
		// layout.draw after it fills the glyphs over their white outline.
		canvas.translate((layout2.getWidth() - layout1.getWidth()) / 2, layout2.getHeight());
		//绘制文字edge
		drawStroke(context, layout1, canvas);
		layout1.draw(canvas);
		canvas.save();
		Matrix matrix1 = new Matrix();
		// Scaling by 1/scale brings the bitmap back to about its original size; rounding in the
		// two scalings can make it differ by a pixel.
		float scale1 = 1.0f / scale;
		matrix1.postScale(scale1, scale1);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix1, true);
		return bitmap;
	}

	private static void drawStroke(Context context, StaticLayout staticLayout, Canvas canvas) {
		// Changes the layout's own paint in place: a white, bold, 2 sp stroke pass is drawn, then
		// the paint is set back to fill style.
		TextPaint paint = staticLayout.getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(sp2px(context, 12));
		paint.setStrokeWidth(sp2px(context, 2));
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		staticLayout.draw(canvas);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

    public static int sp2px(Context context, float spValue)
    {
        // The cast truncates the result. For example, 12 sp at a scaled density of 2.625 gives
        // 31.5, which becomes 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
}
