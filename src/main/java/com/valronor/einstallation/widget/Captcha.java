/*
 * Draws an image captcha and remembers its answer. One shared instance is configured through
 * chained setters, each returning this. create picks length characters, stores them in code, then
 * draws them with jitter and adds noise lines. getCode returns the answer of the most recent
 * create, so it must be read after create. Every caller shares the same instance, settings and
 * answer.
 */
package com.valronor.einstallation.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image captcha for the registration form: draws random characters and noise lines on a bitmap
 * and keeps the characters so the typed answer can be compared with getCode().
 */
public class Captcha {

    /** CHARS mixes digits and letters. */
    public enum TYPE { CHARS }

    private static final String CHARS = "0123456789abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static Captcha instance;

    private final Random random = new Random();
    private TYPE type = TYPE.CHARS;
    private int width = 200, height = 80, backgroundColor = Color.WHITE;
    private int length = 4, lineNumber = 2, fontSize = 50;
    private int paddingLeft = 20, paddingTop = 20, paddingLeftRandom = 45, paddingTopRandom = 15;
    /**
     * Stays "" until the first create.
     */
    private String code = "";

    public static Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public Captcha setType(TYPE type) {
        this.type = type;
        return this;
    }

    public Captcha setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Captcha setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Captcha setLength(int length) {
        this.length = length;
        return this;
    }

    public Captcha setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public Captcha setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /** The first character's offset, then the random step added before each character. */
    public Captcha setFontPadding(int left, int top, int leftRandom, int topRandom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingLeftRandom = leftRandom;
        this.paddingTopRandom = topRandom;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Bitmap create() {
        String chars = CHARS;
        StringBuilder builder = new StringBuilder();
        // Each character is drawn uniformly from the 58, so the default 4 give 58^4 possible
        // answers.
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        code = builder.toString();

        // width and height must be positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        int x = paddingLeft;
        for (int i = 0; i < code.length(); i++) {
            // Each channel stays below 160, so the text is dark enough to read on the white
            // default background.
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            paint.setFakeBoldText(random.nextBoolean());
            // Baseline y with the defaults: 20 + 50/2 + 0..15, so 45 to 60 inside an 80-pixel-high
            // image.
            int y = paddingTop + fontSize / 2 + random.nextInt(paddingTopRandom + 1);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            // Each step is a fixed half plus a random part. With the default 45 that is 22 +
            // 0..22. Four characters start at x = 20 and at most x = 152, so they stay inside the
            // 200-pixel width.
            x += paddingLeftRandom / 2 + random.nextInt(paddingLeftRandom / 2 + 1);
        }
        // Lines are drawn after the text so they cross it, using the full colour range.
        for (int i = 0; i < lineNumber; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            paint.setStrokeWidth(2);
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }
}
