/*
 * Builds a Facebook-style header preview and saves it as an image. The preview stacks three
 * things: the picked profile picture, a background colour or drawable layer, and a pattern image
 * read from app assets. onViewCreated binds the views, paints the background, loads the first
 * pattern and fills a horizontal pattern strip through setPatternList. Tapping an item repaints
 * the background and loads that pattern. The save button sizes a target whose longest side is 3264
 * and calls exportImage. exportImage draws the header layout onto a scaled bitmap on the main
 * thread, stores it on a background job, then returns to the main thread to dismiss the dialog and
 * show a toast. saveImgUri is the state shared between the save step and that final check.
 */
package com.eldalia.pfpmaker.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.card.MaterialCardView;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.adapter.HeaderAdapter;
import com.eldalia.pfpmaker.dialog.LoadingDialog;
import com.eldalia.pfpmaker.utils.AsyncJob;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class FacebookFragment extends Fragment {

    RecyclerView fb_header_recycler;
    LinearLayoutManager fbHeaderLayoutManager;
    ImageView fb_header_bg_color, fb_header_bg_img;
    RelativeLayout facebook_header_layout;
    CircleImageView profile_image;
    /**
     * Root view of the custom toast layout, kept from onCreateView and used as the toast's view
     * after a successful save.
     */
    View layout;
    /**
     * firstHeaderStr is the asset path of the first pattern; headerName is rewritten by pattern
     * clicks as a 1-based name.
     */
    String firstHeaderStr, headerName = "fb_header_1";
    /**
     * Written on the background thread by saveImageForA10 or putInGalleryAndShare, then read on
     * the main thread to decide whether to show the success toast.
     */
    private Uri saveImgUri;
    Uri imgUri;
    /**
     * Holds a colour int when isColorSelected is true, or a drawable resource id when it is false;
     * 0 means nothing was picked and a fixed default colour is used.
     */
    int bgColor;
    boolean isColorSelected;
    ArrayList<String> bgPatternList;
    MaterialCardView facebook_save;

    /**
     * bgPatternList must hold at least one entry, because onViewCreated reads index 0 without a
     * check.
     */
    public FacebookFragment(Uri imgUri, int bgColor, boolean isColorSelected, ArrayList<String> bgPatternList) {
        this.imgUri = imgUri;
        this.bgColor = bgColor;
        this.isColorSelected = isColorSelected;
        this.bgPatternList = bgPatternList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toast layout is inflated only to keep its root view for later; the view this
        // fragment returns is the facebook layout inflated on the next line.
        layout = inflater.inflate(R.layout.custom_toast_layout, container, false);
        layout = layout.findViewById(R.id.toast_layout_root);
        return inflater.inflate(R.layout.facebook_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profile_image = view.findViewById(R.id.facebook_profile_image);
        fb_header_bg_color = view.findViewById(R.id.fb_header_bg_color);
        fb_header_bg_img = view.findViewById(R.id.fb_header_bg_img);
        fb_header_recycler = view.findViewById(R.id.fb_header_recycler);
        facebook_header_layout = view.findViewById(R.id.facebook_header_layout);
        facebook_save = view.findViewById(R.id.facebook_save);
        // Horizontal, not reversed, and reused by every setPatternList call.
        fbHeaderLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        profile_image.setImageURI(imgUri);
        // Same three-way choice as in the item click listener: 0 gives the default colour,
        // otherwise a colour or a resource depending on isColorSelected.
        if (bgColor == 0) {
            fb_header_bg_color.setBackgroundColor(Color.parseColor("#FEA000"));
        } else {
            if (isColorSelected) {
                fb_header_bg_color.setBackgroundColor(bgColor);
            } else {
                fb_header_bg_color.setBackgroundResource(bgColor);
            }
        }
        // Throws if the list is empty; the path is trimmed before it is opened as an asset.
        firstHeaderStr = bgPatternList.get(0);
        loadAssets(firstHeaderStr.trim(), fb_header_bg_img);

        // On ACTION_DOWN the parent is told not to intercept, so horizontal drags stay with the
        // pattern strip instead of an ancestor scroller; returning false leaves normal
        // RecyclerView handling in place.
        fb_header_recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        facebook_save.setOnClickListener(v -> {

            // The longest side becomes 3264 and the aspect ratio is kept: for a 1080x400 image the
            // width is 3264 and the height is (int)(400*3264/1080.0)=1208. The size is measured on
            // the pattern image, but exportImage renders the whole header layout.
            int w = fb_header_bg_img.getWidth();
            int h = fb_header_bg_img.getHeight();
            if (w >= h) {
                exportImage(3264, (int) (h * ((float) 3264 / w)), Bitmap.CompressFormat.PNG);
            } else {
                exportImage((int) (w * ((float) 3264 / h)), 3264, Bitmap.CompressFormat.PNG);
            }

        });

        // Builds the first adapter with position 0 marked as selected.
        setPatternList(0);
    }

    /**
     * Each call builds a fresh HeaderAdapter with pos as the selected item; nothing happens if the
     * list is null. A click repaints the background layer and loads the pattern at that position;
     * loadAssets does the trimming.
     */
    public void setPatternList(int pos) {
        if (bgPatternList != null) {
            fb_header_recycler.setLayoutManager(fbHeaderLayoutManager);
            fb_header_recycler.setItemViewCacheSize(100);
            HeaderAdapter headerAdapter = new HeaderAdapter(getActivity(), pos, bgColor, isColorSelected, bgPatternList);
            fb_header_recycler.setAdapter(headerAdapter);
            headerAdapter.setOnItemClickListener((progress, error, position) -> {
                // Stores a 1-based name, so position 0 gives "fb_header_1", the field's initial
                // value.
                headerName = "fb_header_" + (position + 1);
                if (bgColor == 0) {
                    fb_header_bg_color.setBackgroundColor(Color.parseColor("#FEA000"));
                } else {
                    if (isColorSelected) {
                        fb_header_bg_color.setBackgroundColor(bgColor);
                    } else {
                        fb_header_bg_color.setBackgroundResource(bgColor);
                    }
                }
                String headerPath = bgPatternList.get(position);
                loadAssets(headerPath, fb_header_bg_img);
            });
        }
    }

    /**
     * Writes the bitmap as a JPEG into Downloads/<app name> through MediaStore. This only happens
     * on API 29 and above; on older versions the method does nothing. A failed insert or write
     * throws, so the caller counts the save as failed.
     */
    public void saveImageForA10(Bitmap bitmap) throws IOException {
        // Stays null below API 29, so the finally block closes nothing there.
        OutputStream fos = null;
        try {
            ContentResolver resolver = requireActivity().getContentResolver();
            ContentValues contentValues = new ContentValues();
            String fileName = "Facebook_header_" + System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name));
                saveImgUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                // A null insert result becomes a NullPointerException rather than an IOException;
                // the caller catches Throwable either way.
                Objects.requireNonNull(saveImgUri);
                fos = resolver.openOutputStream(saveImgUri);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, Objects.requireNonNull(fos))) {
                    throw new IOException("The header was not written");
                }
            }
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Renders facebook_header_layout into a bitmap of at least the requested size, then saves it
     * off the main thread. The save path depends on the API level.
     */
    public void exportImage(int width, int height, final Bitmap.CompressFormat compressFormat) {
        final int originalWidth = facebook_header_layout.getWidth();
        final int originalHeight = facebook_header_layout.getHeight();
        int bitmapWidth, bitmapHeight;

        bitmapWidth = originalWidth;
        bitmapHeight = originalHeight;


        final int DESIRED_WIDTH = width;
        final int DESIRED_HEIGHT = height;
        final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
        int expectedWidth = bitmapWidth;
        int expectedHeight = bitmapHeight;
        // The scale is uniform and never below 1. For a 1080x400 layout and a 3264x1208 request,
        // it is max(1, max(3.022, 3.02))=3.022, which renders 3264x1208.
        float scaleFactor = Math.max(1f, Math.max(DESIRED_WIDTH / (float) expectedWidth, DESIRED_HEIGHT / (float) expectedHeight));

        final int RENDERED_WIDTH = (int) (scaleFactor * expectedWidth);
        final int RENDERED_HEIGHT = (int) (scaleFactor * expectedHeight);

        // Asks for garbage collection before the large bitmap is allocated.
        setRenderMode();
        Bitmap bitmap = null;
        // Throwable also catches OutOfMemoryError; the bitmap then stays null and the size error
        // dialog is shown instead.
        try {
            bitmap = Bitmap.createBitmap(RENDERED_WIDTH, RENDERED_HEIGHT, BITMAP_CONFIG);
        } catch (Throwable ignore) {
        }
        if (bitmap == null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.error_render_size))
                    .setPositiveButton("OK", null)
                    .show();
            setRenderMode();
            return;
        }
        final Canvas canvas = new Canvas(bitmap);
        // With the canvas scaled, the layout draws in its own view coordinates and fills the
        // larger bitmap.
        canvas.scale(scaleFactor, scaleFactor);
        final LoadingDialog mLoadingDialog = new LoadingDialog(getActivity(), getString(R.string.saving_img));
        final Bitmap finalBitmap = bitmap;
        // The views are drawn on the main thread, which owns them; only the save runs in the
        // background.
        facebook_header_layout.draw(canvas);
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    // The dialog is a view, so showing it is posted to the main thread from this
                    // background job.
                    AsyncJob.doOnMainThread(mLoadingDialog::show);
                    boolean saveResult;
                    // Computed before the API check, so the folder lookup and mkdirs run on every
                    // version.
                    File whereToSave = getWhereToSave();
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            saveBitmapToStorage(finalBitmap, whereToSave);
                        } else {
                            saveImageForA10(finalBitmap);
                        }
                        saveResult = true;
                    } catch (Throwable ignore) {
                        saveResult = false;
                    }
                    // Copied into an effectively final variable so the main-thread lambda can
                    // capture it.
                    final boolean saveResult2 = saveResult;
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        if (saveResult2) {
                            // From API 29 the picture is in MediaStore and no file was written.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                putInGalleryAndShare(whereToSave);
                            }
                            // saveImgUri is set either by saveImageForA10 or by
                            // putInGalleryAndShare just above.
                            if (saveImgUri.getPath() != null) {
                                Toast toast = new Toast(getActivity());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(layout); //setting the view of custom toast layout
                                toast.show();
                            }
                        } else {
                            msg(requireActivity().getString(R.string.error_save_image));
                        }
                    });
                } catch (Throwable ignore) {
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        msg(requireActivity().getString(R.string.error_save_image));
                    });
                }
            }

            // Runs on the main thread after both success and failure, closing the dialog and
            // requesting garbage collection again.
            public void doAfterDone() {
                dismissProgressDialog(mLoadingDialog);
                setRenderMode();
            }

            // The MIME type follows compressFormat: PNG gives "image/png", anything else
            // "image/jpg". The scan registers the file with the media store, and saveImgUri
            // becomes its file Uri.
            public void putInGalleryAndShare(File file) {
                String fileType = "image/";
                if (compressFormat == Bitmap.CompressFormat.PNG) fileType += "png";
                else fileType += "jpg";

                //put in gallery
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{file.getPath()}, new String[]{fileType}, null);
                saveImgUri = Uri.fromFile(file);
            }

            // The name is a yyyyMMdd_HHmmss timestamp plus an extension, in an app-named folder at
            // the external storage root. A failed mkdirs is only logged; the File is still
            // returned, so the write then fails and is counted as a failed save.
            private File getWhereToSave() {
                String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                if (compressFormat == Bitmap.CompressFormat.PNG) filename += ".png";
                else filename += ".jpg";
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
                boolean success;
                if (!folder.exists())
                    success = folder.mkdirs();
                else success = true;
                if (!success)
                    Log.e("dddd", "Directory creation failed.");
                return new File(folder, filename);
            }

            // Scales the rendered bitmap to exactly the width and height given to exportImage. If
            // scaling or writing throws, it writes the unscaled rendered bitmap instead, and a
            // second failure propagates to the caller.
            private void saveBitmapToStorage(Bitmap bitmap, File whereToSave) throws Throwable {

                try {
                    final int DESIRED_WIDTH = width;
                    final int DESIRED_HEIGHT = height;
                    Bitmap newBit = Bitmap.createScaledBitmap(bitmap, DESIRED_WIDTH, DESIRED_HEIGHT, true);
                    try (OutputStream fos = new FileOutputStream(whereToSave)) {
                        newBit.compress(compressFormat, 100, fos);
                    }
                } catch (Throwable e) {
                    try (OutputStream fos = new FileOutputStream(whereToSave)) {
                        bitmap.compress(compressFormat, 100, fos);
                    }
                }

            }

        });

    }

    /**
     * Only requests garbage collection; exportImage calls it before allocating the bitmap and
     * after the save finishes or the allocation fails.
     */
    public void setRenderMode() {
        cleanMemory();
    }

    public void cleanMemory() {
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void msg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exceptions from dismiss, such as when its window is already gone, are swallowed.
     */
    public void dismissProgressDialog(LoadingDialog mLoadingDialog) {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the asset into a byte array sized by available() and hands the bytes to Glide. Both
     * listener callbacks return false, so Glide sets or fails the image as usual. Any exception
     * leaves the ImageView unchanged.
     */
    public void loadAssets(String file, ImageView imageView) {
        try {
            InputStream inputStream = requireActivity().getAssets().open(file.trim());
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            Glide.with(requireActivity()).
                    load(bytes).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).
                    into(imageView);

        } catch (Exception ignored) {
        }

    }
}
