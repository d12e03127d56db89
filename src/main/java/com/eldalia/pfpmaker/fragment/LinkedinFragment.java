/*
 * Builds the header preview and exports it. onViewCreated paints the background from bgColor and
 * isColorSelected, loads the first pattern from assets and passes the pattern list to
 * setPatternList. The adapter callback set up there repaints the background and swaps the pattern
 * on each tap. The save button turns the header image's proportions into a target size and calls
 * exportImage. exportImage draws the header layout into an enlarged bitmap on the main thread,
 * writes it in the background through AsyncJob, and posts the dialog, the toasts and the gallery
 * scan back to the main thread. saveImgUri is the state that the save paths share with the success
 * toast.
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

/**
 * Shows the picked photo over a chosen header pattern and colour, and saves the header area as an
 * image. The constructor takes its inputs; when the framework recreates the fragment,
 * PreviewActivity's fragment factory builds it with them again.
 */
public class LinkedinFragment extends Fragment {

    /**
     * Root of the custom toast view inflated in onCreateView; it becomes the view of the toast
     * shown after a successful save.
     */
    View layout;
    CircleImageView profile_image;
    ImageView linkedin_header_img, linkedin_header_bg_color;
    RecyclerView linkedin_header_recycler;
    RelativeLayout linkedin_header_layout;
    MaterialCardView linkedin_save;
    LinearLayoutManager linkedinHeaderLayoutManager;
    String firstHeaderStr;
    Bundle linkedinBundle = new Bundle();
    ArrayList<String> bgPatternList;
    Uri imgUri;
    /**
     * Zero means no background was chosen, and the header falls back to orange. Any other value is
     * a colour int when isColorSelected is true, otherwise a drawable resource id.
     */
    int bgColor;
    boolean isColorSelected;
    /**
     * Tracks the picked pattern as linkedin_header_ plus its 1-based position, so tapping position
     * 2 gives linkedin_header_3.
     */
    String headerName = "linkedin_header_1";
    /**
     * Set by saveImageForA10 on Android 10 and later, or by putInGalleryAndShare below it, and
     * read by the success toast.
     */
    private Uri saveImgUri;

    public LinkedinFragment(Uri imgUri, int bgColor, boolean isColorSelected, ArrayList<String> bgPatternList) {
        this.imgUri = imgUri;
        this.bgColor = bgColor;
        this.isColorSelected = isColorSelected;
        this.bgPatternList = bgPatternList;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The toast layout is inflated against the container for its layout params but is not
        // attached, so only the header layout is returned as this fragment's view.
        View v = inflater.inflate(R.layout.linkedin_layout, container, false);
        View vw = inflater.inflate(R.layout.custom_toast_layout, container, false);
        layout = vw.findViewById(R.id.toast_layout_root);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profile_image = view.findViewById(R.id.linkedin_profile_image);
        linkedin_header_img = view.findViewById(R.id.linkedin_header_img);
        linkedin_header_bg_color = view.findViewById(R.id.linkedin_header_bg_color);
        linkedin_header_recycler = view.findViewById(R.id.linkedin_header_recycler);
        linkedin_header_layout = view.findViewById(R.id.linkedin_header_layout);
        linkedin_save = view.findViewById(R.id.linkedin_save);

        // Created once here and attached to the list each time setPatternList builds a new
        // adapter.
        linkedinHeaderLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        // Same three-way background rule as the tap handler in setPatternList, applied here for
        // the first display.
        if (bgColor == 0) {
            linkedin_header_bg_color.setBackgroundColor(Color.parseColor("#FEA000"));
        } else {
            if (isColorSelected) {
                linkedin_header_bg_color.setBackgroundColor(bgColor);
            } else {
                linkedin_header_bg_color.setBackgroundResource(bgColor);
            }
        }

        // The list must hold at least one entry, since its first pattern is shown before any tap;
        // an empty list makes get(0) throw.
        firstHeaderStr = bgPatternList.get(0);
        loadAssets(firstHeaderStr.trim(), linkedin_header_img);

        // Keep the parent from intercepting touches meant for the horizontal list
        linkedin_header_recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On touch down the parent is asked not to intercept the rest of this
                        // gesture. Returning false still lets the list scroll with its own
                        // handling.
                        linkedin_header_recycler.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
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

        linkedin_save.setOnClickListener(view1 -> {
            int width = linkedin_header_img.getWidth();
            int height = linkedin_header_img.getHeight();
            // The longer side of the header image is fixed at 3264 and the other side is kept in
            // proportion. A 1632 by 408 image gives 3264 by 816, and a 408 by 816 image gives 1632
            // by 3264.
            if (width >= height) {
                int h = (int) (height * ((float) 3264 / width));
                exportImage(3264, h, Bitmap.CompressFormat.PNG);
            } else {
                int w = (int) (width * ((float) 3264 / height));
                exportImage(w, 3264, Bitmap.CompressFormat.PNG);
            }
        });

        profile_image.setImageURI(imgUri);
        // Marks the first pattern as selected in the picker, matching the pattern loaded above.
        setPatternList(0);
    }

    /**
     * Builds a fresh HeaderAdapter with the given selected position on each call; a null pattern
     * list leaves the picker empty.
     */
    public void setPatternList(int selectedPosition) {
        if (bgPatternList != null) {
            linkedin_header_recycler.setLayoutManager(linkedinHeaderLayoutManager);
            // Keeps up to 100 off-screen pattern views instead of rebinding them while scrolling.
            linkedin_header_recycler.setItemViewCacheSize(100);

            final HeaderAdapter headerAdapter = new HeaderAdapter(getActivity(), selectedPosition, bgColor, isColorSelected, bgPatternList);
            linkedin_header_recycler.setAdapter(headerAdapter);

            headerAdapter.setOnItemClickListener((progress, error, pos) -> {
                linkedinBundle.putInt("headerId", 2);
                headerName = "linkedin_header_" + (pos + 1);

                if (bgColor == 0) {
                    linkedin_header_bg_color.setBackgroundColor(Color.parseColor("#FEA000"));
                } else {
                    if (isColorSelected) {
                        linkedin_header_bg_color.setBackgroundColor(bgColor);
                    } else {
                        linkedin_header_bg_color.setBackgroundResource(bgColor);
                    }
                }

                // The raw list entry is passed here; loadAssets trims it before opening the asset.
                loadAssets(bgPatternList.get(pos), linkedin_header_img);
            });
        }
    }

    /**
     * Android 10 and later: writes the bitmap as a JPEG into Downloads/<app name> through
     * MediaStore. A failed insert or write throws, so callers report the save as failed.
     */
    public void saveImageForA10(Bitmap bitmap) throws IOException {
        OutputStream fos = null;
        try {
            final ContentResolver resolver = requireActivity().getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Below Android 10 this body is skipped, so nothing is written and no exception is
            // thrown.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // The name carries the current time in milliseconds, so saves made in different
                // milliseconds get different names.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Linkedin_header_" + System.currentTimeMillis());
                contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // The entry lands under the public Downloads folder, in a subfolder named after
                // the app.
                String DirPfp = Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name);
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, DirPfp);
                Uri imageUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                // saveImgUri is set before the null check, so it can end up null here; the
                // check then throws, and the success toast that dereferences it is not reached.
                saveImgUri = imageUri;
                Objects.requireNonNull(imageUri);
                fos = resolver.openOutputStream(imageUri);
                // A false result from compress is turned into an IOException, so the caller counts
                // the save as failed.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, Objects.requireNonNull(fos))) {
                    throw new IOException("The header was not written");
                }
            }
        } finally {
            // The stream is closed whether the write succeeded or threw.
            if (fos != null) {
                fos.close();
            }
        }
    }

    public void exportImage(int render_w, int render_h, final Bitmap.CompressFormat cf) {
        final int width = linkedin_header_layout.getWidth();
        final int height = linkedin_header_layout.getHeight();

        Bitmap.Config c = Bitmap.Config.ARGB_8888;
        // The scale enlarges the on-screen layout until it covers both requested sides and never
        // shrinks it. A 1088 by 272 layout with a 3264 by 816 request gets scale 3 and a 3264 by
        // 816 bitmap.
        float scale = Math.max(1, Math.max(render_w / (float) width, render_h / (float) height));
        setRenderMode();
        Bitmap bitmap = null;
        try {
            // Allocating a very large bitmap can throw OutOfMemoryError. Catching Throwable leaves
            // bitmap null, so the size error dialog below handles it.
            bitmap = Bitmap.createBitmap((int) (width * scale), (int) (height * scale), c);
        } catch (Throwable ignored) {
        }
        if (bitmap == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.error_render_size)).setPositiveButton("OK", null);
            builder.show();
            // Memory cleanup runs again before giving up, as it does after a finished save.
            setRenderMode();
            return;
        }
        final Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets the layout draw in its own view coordinates while filling the
        // enlarged bitmap.
        canvas.scale(scale, scale);

        // Created here on the main thread; the background job only shows and dismisses it through
        // doOnMainThread.
        LoadingDialog mLoadingDialog = new LoadingDialog(getActivity(), getString(R.string.saving_img));

        final Bitmap finalBitmap = bitmap;
        // The layout is drawn here, on the main thread that owns it, into the canvas that was
        // already scaled to the export size; only the save runs in the background.
        linkedin_header_layout.draw(canvas);
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            // Returns a file in a folder named after the app at the external storage root, named
            // by the current time as yyyyMMdd_HHmmss plus .png or .jpg to match cf.
            private File getWhereToSave() {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String ext = (cf == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
                final File directory = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));

                if (!directory.exists()) {
                    // A failed mkdirs is only logged; on the older save path the write into the
                    // missing folder then throws, and the save is reported as failed.
                    if (!directory.mkdirs()) {
                        Log.e("dddd", "Directory creation failed.");
                    }
                }
                return new File(directory, timeStamp + ext);
            }

            // Writes a copy scaled to the requested render size. If scaling or that write throws,
            // the unscaled bitmap is written to the same file instead, and a failure there
            // propagates to the caller.
            private void saveBitmapToStorage(Bitmap bitmap, File where) throws Throwable {
                try {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, render_w, render_h, true);
                    try (FileOutputStream out = new FileOutputStream(where)) {
                        scaled.compress(cf, 100, out);
                    }
                } catch (Throwable ignore) {
                    try (FileOutputStream out = new FileOutputStream(where)) {
                        bitmap.compress(cf, 100, out);
                    }
                }
            }

            @Override
            public void doOnBackground() {
                try {
                    // This runs off the main thread, so showing the dialog is posted back to it.
                    AsyncJob.doOnMainThread(mLoadingDialog::show);

                    boolean isExportOk = true;
                    File where = getWhereToSave();
                    try {
                        // On Q and later the MediaStore path is used and the file at `where` is
                        // never written, so only the older path scans it below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveImageForA10(finalBitmap);
                        } else {
                            saveBitmapToStorage(finalBitmap, where);
                        }
                    } catch (Throwable ignore) {
                        isExportOk = false;
                    }

                    final boolean finalIsExportOk = isExportOk;
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        if (finalIsExportOk) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                putInGalleryAndShare(where);
                            }
                            // On Android 10 and later saveImgUri comes from the MediaStore insert,
                            // and below it from putInGalleryAndShare just above, so it is assigned
                            // before this check.
                            if (saveImgUri.getPath() != null) {
                                Toast toast = new Toast(getActivity());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(layout);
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

            // Runs on the main thread after either outcome and closes the dialog before any
            // message is shown.
            public void doAfterDone() {
                dismissProgressDialog(mLoadingDialog);
                setRenderMode();
            }

            // Asks the media scanner to index the saved file with a MIME type taken from cf, then
            // records the file's Uri for the success toast.
            public void putInGalleryAndShare(File where) {
                final String mimeType = "image/" + (cf == Bitmap.CompressFormat.PNG ? "png" : "jpg");
                String[] paths = {where.getPath()};
                MediaScannerConnection.scanFile(getActivity(), paths, new String[]{mimeType}, null);
                saveImgUri = Uri.fromFile(where);
            }
        });
    }

    /**
     * Only delegates to cleanMemory. It is called before rendering, after a failed allocation and
     * after each save.
     */
    public void setRenderMode() {
        cleanMemory();
    }

    /**
     * Requests garbage collection twice; the runtime may treat both calls as hints and skip them.
     */
    public void cleanMemory() {
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void msg(String txt) {
        Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismissal errors, such as a dialog whose window is already gone, are swallowed so the rest
     * of the completion still runs.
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
     * Reads the whole asset into memory, sizing the buffer from available() and filling it with
     * one read call, then lets Glide decode the bytes into the view. Both listener callbacks
     * return false, so Glide keeps its default handling. Any exception leaves the view as it was.
     */
    public void loadAssets(String imgPath, ImageView img) {
        try {
            InputStream inputStream = requireActivity().getAssets().open(imgPath.trim());
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            Glide.with(requireActivity()).load(buffer).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(img);
        } catch (Exception ignored) {
        }
    }

}
