/*
 * Entry screen for a new picture. One button opens the system image picker and the other starts
 * xtra. The picker's answer comes back through onActivityResult, which passes the chosen uri and
 * the display's width and height to Constant.getBitmapFromUri. A decoded face is stored with
 * MainActivity.setFaceBitmap before MainActivity is started.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;

/**
 * Option screen: pick a face photo from the device, which opens the suit screen, or open the
 * saved pictures.
 */
public class OptionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that ties the picker's answer back to this screen; answers with any other code
     * are ignored in onActivityResult.
     */
    private static final int PICK_IMAGE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_my_pictures).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btn_my_pictures:
                startActivity(new Intent(this, xtra.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request, a cancelled pick or an answer without a uri, so the
        // decode below never sees a null uri.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Bitmap bitmap = null;
        try {
            // Any exception thrown while decoding is printed and leaves bitmap null, and the check
            // below turns that into a message.
            bitmap = Constant.getBitmapFromUri(this, data.getData(), displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The suit screen cannot start without a face, so an unreadable pick stays here.
        if (bitmap == null) {
            Toast.makeText(this, "This picture cannot be read", Toast.LENGTH_SHORT).show();
            return;
        }
        // The face goes through a static setter, not through the intent, so it has to be set
        // before MainActivity starts.
        MainActivity.setFaceBitmap(bitmap);
        startActivity(new Intent(this, MainActivity.class));
    }
}
