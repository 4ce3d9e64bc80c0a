/*
 * Binds a list of image files to grid cells, loading each thumbnail with Glide. Tapping a cell
 * opens a dim full-screen dialog with the decoded image and delete and share actions. Delete
 * removes the file and its media store row, then drops it from the list, which is the same list
 * the activity holds, and redraws the grid. Share hands a FileProvider content URI to a system
 * chooser.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class xtraA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private LayoutInflater inflater = null;
    /**
     * Shared with the creating activity; deleteFile removes entries from it in place.
     */
    ArrayList<File> pathm;

    public xtraA(Activity context, ArrayList<File> pathm) {
        this.pathm = pathm;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Log.d("TAG", "onCreateViewHolder: " + i);
        View view = inflater.inflate(R.layout.gridview_item, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Each listener captures the position at bind time; notifyDataSetChanged after a delete
        // rebinds the visible cells so their positions match again.
        itemHolder.theme_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf on a File gives its path string, which later code turns back into
                // a File.
                showPictureDialog(String.valueOf(pathm.get(position)), position);
            }
        });

        Glide.with(context).load(pathm.get(position)).into(itemHolder.theme_Image);
    }

    @Override
    public int getItemCount() {
        return pathm.size();
    }

    public void showPictureDialog(final String path, final int position) {
        // An alpha of 150 out of 255 makes the black backdrop about 59% opaque.
        final Dialog dialog = new Dialog(context, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //	show no title
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        cd.setAlpha(150);
        dialog.getWindow().setBackgroundDrawable(cd);

        dialog.setContentView(R.layout.dialog);

        final ImageView theme_Image = dialog.findViewById(R.id.main_image);
        RelativeLayout delete = dialog.findViewById(R.id.delete);
        RelativeLayout share = dialog.findViewById(R.id.share);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes the file at full size; if it cannot be read, decodeFile returns null and the
        // image view stays empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        theme_Image.setImageBitmap(bitmap);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile(path, position);
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFile(path);
            }
        });
        dialog.show();
    }

    /**
     * A plain absolute path parsed as a Uri keeps that path in getPath, so "/sdcard/x/a.jpg"
     * deletes that same file. After a successful delete it removes the media store row whose DATA
     * column equals the absolute path, notifies observers of the file URI, and drops the list
     * entry. False is returned on every path, and a missing file does nothing.
     */
    public boolean deleteFile(String path, int position) {
        try {
            Uri uri = Uri.parse(path);
            File fdelete = new File(uri.getPath());
            if (fdelete.exists()) {
                if (fdelete.delete()) {
                    context.getContentResolver().delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.MediaColumns.DATA + "=?",
                            new String[]{fdelete.getAbsolutePath()});
                    context.getContentResolver().notifyChange(
                            Uri.parse("file://" + fdelete.getPath()),
                            null);
                    // The index must still point at this file; the rebind after each delete keeps
                    // it aligned.
                    pathm.remove(position);
                    notifyDataSetChanged();
                    System.out.println("file Deleted :"
                            + uri.getPath());
                } else {
                    System.out.println("file not Deleted :"
                            + uri.getPath());
                }
            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return false;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView theme_Image;

        public ItemHolder(View itemView) {
            super(itemView);
            // The cell layout must contain R.id.image, or theme_Image is null when
            // onBindViewHolder sets its listener.
            theme_Image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onClick(View v) {

        }
    }


    /**
     * Uses the same provider authority as the share screen. The context is the Activity passed to
     * the constructor, so the chooser starts without a NEW_TASK flag.
     */
    void ShareFile(String path) {
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setType("image/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        context.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
    }
}
