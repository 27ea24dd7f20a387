// Stand-in for the Baidu face SDK (com.baidu.idl): not served by the registry here, and a camera
// device besides. The face-check screen asks it for one face picture; with no camera here it hands
// back a small blank JPEG, Base64-encoded as the SDK's collection does, so the screen's own work
// (sending the picture to the server) runs.
package com.baidu.idl.face.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    /** Told the collected face picture (Base64 JPEG), or why none was collected. */
    public interface FaceCollectCallback {
        void onCollected(String imageBase64);

        void onFailed(String message);
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** Collects one face picture and reports it on the activity's UI thread. */
    public void collect(Activity activity, FaceCollectCallback callback) {
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        activity.runOnUiThread(() -> callback.onCollected(image));
    }
}
