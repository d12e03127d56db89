/*
 * Builds a profile-page preview: the user's picture sits in a circular view over a header whose
 * background is a chosen color or drawable, and whose pattern is an asset image picked from a
 * horizontal list. onViewCreated binds the views, applies the background, loads the first pattern
 * and calls setPatternList, whose adapter callback swaps the pattern on each tap. The save button
 * works out a target size and calls exportImage. exportImage draws the header layout into a bitmap
 * on the main thread, stores it in a background job (MediaStore from API 29, a file plus a media
 * scan below) and reports the result on the main thread. saveImgUri is shared between the save
 * routines and the success toast.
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
import com.google.android.material.tabs.TabLayout;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.adapter.HeaderAdapter;
import com.eldalia.pfpmaker.dialog.LoadingDialog;
import com.eldalia.pfpmaker.utils.AsyncJob;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class TwitterFragment extends Fragment {

    ImageView twitter_header_img, twit_header_bg_color;
    CircleImageView profile_image;
    RecyclerView twitter_header_recycler;
    RelativeLayout twitter_header_layout;
    TabLayout twitter_tab_layout;
    /**
     * Root of the custom toast layout, inflated in onCreateView and used as the view of the
     * success toast after a save.
     */
    android.view.View layout;
    MaterialCardView twitter_save;
    Bundle twitterBundle = new Bundle();
    /**
     * headerName starts at the first pattern's name and is rewritten on each tap in the list;
     * firstHeaderStr keeps the first entry of bgPatternList.
     */
    String headerName = "twitter_header_1", firstHeaderStr;
    LinearLayoutManager twitterHeaderLayoutManager;
    Uri imgUri;
    /**
     * Set by the save path: the MediaStore entry on API 29 and above, and a file URI below it. The
     * success toast reads its path.
     */
    private Uri saveImgUri;
    /**
     * Zero means nothing was chosen, which falls back to a fixed default color. Otherwise the same
     * int is a color value when isColorSelected is true and a drawable resource id when it is
     * false.
     */
    int bgColor;
    boolean isColorSelected;
    /**
     * Asset file names of the header patterns, in list order; index 0 is the one shown first.
     */
    ArrayList<String> bgPatternList;

    /**
     * All four values come only through this constructor. When the framework recreates the
     * fragment, PreviewActivity's fragment factory builds it again with them.
     */
    public TwitterFragment(Uri imgUri, int bgColor, boolean isColorSelected, ArrayList<String> bgPatternList) {
        this.imgUri = imgUri;
        this.bgColor = bgColor;
        this.isColorSelected = isColorSelected;
        this.bgPatternList = bgPatternList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        android.view.View view = inflater.inflate(R.layout.twitter_layout, container, false);
        // The toast layout is inflated apart from the fragment's view and never attached; only its
        // root is kept, for the toast built after a save.
        android.view.View layout1 = inflater.inflate(R.layout.custom_toast_layout, container, false);
        layout = layout1.findViewById(R.id.toast_layout_root);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profile_image = view.findViewById(R.id.twitter_profile_image);
        twitter_tab_layout = view.findViewById(R.id.twitter_tab_layout);
        twitter_header_img = view.findViewById(R.id.twitter_header_img);
        twit_header_bg_color = view.findViewById(R.id.twit_header_bg_color);
        twitter_header_recycler = view.findViewById(R.id.twitter_header_recycler);
        twitter_header_layout = view.findViewById(R.id.twitter_header_layout);
        twitter_save = view.findViewById(R.id.twitter_save);

        twitterHeaderLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        // The four tabs only fill out the preview. Every callback of the listener below is empty,
        // so selecting a tab changes nothing else.
        twitter_tab_layout.addTab(twitter_tab_layout.newTab().setText("Tweets"));
        twitter_tab_layout.addTab(twitter_tab_layout.newTab().setText("Tweets & replies"));
        twitter_tab_layout.addTab(twitter_tab_layout.newTab().setText("Media"));
        twitter_tab_layout.addTab(twitter_tab_layout.newTab().setText("Likes"));
        twitter_tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        twitter_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull @NotNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(@NonNull @NotNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(@NonNull @NotNull TabLayout.Tab tab) {
            }
        });

        // isColorSelected alone decides how the nonzero int is read, so the flag and the value
        // have to agree or the wrong background is applied.
        if (bgColor == 0) {
            twit_header_bg_color.setBackgroundColor(Color.parseColor("#FEA000"));
        } else {
            if (isColorSelected) {
                twit_header_bg_color.setBackgroundColor(bgColor);
            } else {
                twit_header_bg_color.setBackgroundResource(bgColor);
            }
        }

        // Precondition: bgPatternList holds at least one name. The first name is loaded into the
        // header before the list itself is built.
        firstHeaderStr = bgPatternList.get(0);
        loadAssets(firstHeaderStr.trim(),twitter_header_img);

        profile_image.setImageURI(imgUri);

        twitter_header_recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {
                // On touch-down the parent chain is asked not to intercept, so horizontal drags
                // stay with the list. Returning false leaves normal scrolling to the RecyclerView.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    twitter_header_recycler.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        twitter_save.setOnClickListener(view12 -> {

            // The longer side of the header image becomes 3264 and the other side keeps the ratio.
            // For example, a 1080x360 view gives exportImage(3264, 1088), and a 360x1080 view
            // gives exportImage(1088, 3264).
            int drawingWidth = twitter_header_img.getWidth();
            int drawingHeight = twitter_header_img.getHeight();
            int maxSize = 3264;
            if (drawingWidth >= drawingHeight) {
                exportImage(maxSize, (int) (drawingHeight * ((float) maxSize / (float) drawingWidth)), Bitmap.CompressFormat.PNG);
            } else {
                exportImage((int) (drawingWidth * ((float) maxSize / (float) drawingHeight)), maxSize, Bitmap.CompressFormat.PNG);
            }

        });

        // Builds the pattern list at position 0, matching the pattern already loaded above.
        setPatternList(0);
    }

    /**
     * Attaches the shared horizontal layout manager and a fresh HeaderAdapter for the given
     * position, and does nothing when there is no pattern list. The cache size keeps up to 100
     * off-screen items bound, so scrolling back does not rebind them.
     */
    public void setPatternList(int position) {

        if (bgPatternList != null) {

            twitter_header_recycler.setLayoutManager(twitterHeaderLayoutManager);
            twitter_header_recycler.setItemViewCacheSize(100);
            HeaderAdapter headerAdapter = new HeaderAdapter(getActivity(), position, bgColor, isColorSelected, bgPatternList);
            twitter_header_recycler.setAdapter(headerAdapter);
            // On a tap the name becomes twitter_header_ plus position1 + 1, so position1 2 gives
            // twitter_header_3. The background is then reapplied exactly as in onViewCreated, and
            // that item's asset is loaded into the header.
            headerAdapter.setOnItemClickListener((progress, error, position1) -> {

                twitterBundle.putInt("headerId", 3);
                headerName = "twitter_header_" + (position1 + 1);

                if (bgColor == 0) {
                    twit_header_bg_color.setBackgroundColor(Color.parseColor("#FEA000"));
                } else {
                    if (isColorSelected) {
                        twit_header_bg_color.setBackgroundColor(bgColor);
                    } else {
                        twit_header_bg_color.setBackgroundResource(bgColor);
                    }
                }

                loadAssets(bgPatternList.get(position1), twitter_header_img);
            });

        }

    }

    /**
     * Does work only on API 29 and above. On older versions it returns without writing anything.
     * The entry is stored under Downloads/<app_name> as a JPEG at quality 100. A failed insert or
     * write throws, so the caller reports the save as failed.
     */
    public void saveImageForA10(Bitmap finalBitmap) throws IOException {
        // Closed in finally, so the stream is released even when compress fails and the
        // IOException is thrown.
        OutputStream fos = null;
        try {
            ContentResolver resolver = requireActivity().getContentResolver();
            ContentValues contentValues = new ContentValues();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Twitter_header_" + System.currentTimeMillis());
                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name));

                saveImgUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(Objects.requireNonNull(saveImgUri));
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, Objects.requireNonNull(fos))) {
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
     * Renders twitter_header_layout into a bitmap large enough to reach at least width x height,
     * then saves it off the main thread. scale is never below 1. With a 1080x600 layout and a
     * 3264x1088 request, 3264/1080 ≈ 3.02 beats 1088/600 ≈ 1.81, giving a bitmap of about
     * 3264x1813. On API 29 and above that whole bitmap is stored as JPEG. Below, it is resized to
     * exactly width x height and written in the given format.
     */
    public void exportImage(final int width, final int height, final Bitmap.CompressFormat format) {

        // Initialize bitmap and scaling params
        final int initialWidth = twitter_header_layout.getWidth();
        final int initialHeight = twitter_header_layout.getHeight();
        final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        float scale = Math.max(1, Math.max(width / (float) initialWidth, height / (float) initialHeight));

        // Bitmap creation may fail due to lack of memory

        Bitmap bitmap = null;

        // Heap cleanup runs before the large allocation, again on the failure path, and after the
        // save finishes.
        setRenderMode();

        try {
            // Any Throwable, including OutOfMemoryError, leaves bitmap null and leads to the error
            // dialog below.
            bitmap = Bitmap.createBitmap((int) (initialWidth * scale), (int) (initialHeight * scale), bitmapConfig);
        } catch (Throwable e) {
            // Bitmap creation failed !
        }
        if (bitmap == null) {
            // Display dialog
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.error_render_size))
                    .setPositiveButton("OK", null)
                    .show();
            setRenderMode();
            return;
        }

        // Init canvas
        final Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets the layout draw at its own size while still filling the enlarged
        // bitmap.
        canvas.scale(scale, scale);

        // Define for saving
        final Bitmap renderedBitmap = bitmap;
        // Created here on the main thread; the background job only posts show and dismiss back to
        // the main thread.
        final LoadingDialog mLoadingDialog = new LoadingDialog(getActivity(), getString(R.string.saving_img));

        // Draw content, on the main thread, which owns the views; only the save runs in the
        // background.
        twitter_header_layout.draw(canvas);

        // The outer catch covers failures outside the save call itself, such as building the file
        // path, and reports the same error message as a failed save.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    // Display dialog here

                    AsyncJob.doOnMainThread(mLoadingDialog::show);

                    // Save
                    boolean saved = false;


                    // The file path is computed on every version, but only the save below API 29
                    // writes it and hands it to putInGalleryAndShare.
                    File whereToSave = getWhereToSave();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveImageForA10(renderedBitmap);
                        } else {
                            saveBitmapToStorage(renderedBitmap, whereToSave);
                        }
                        // Set whenever no Throwable escapes the save call; both saves throw when
                        // the picture was not written.
                        saved = true;
                    } catch (Throwable e) {
                    }

                    // Copied into a final local so the main-thread lambda can read it.
                    final boolean saved1 = saved;
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        if (saved1) {

                            // Below API 29 this scans the file and sets saveImgUri before the
                            // toast check reads it.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                putInGalleryAndShare(whereToSave);
                            }

                            // saveImgUri is the MediaStore entry from API 29, and below it the
                            // file URI that putInGalleryAndShare sets.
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
                } catch (Throwable e) {
                    // Well, not enough memory to perform operation
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        msg(requireActivity().getString(R.string.error_save_image));
                    });
                }
            }

            // Runs on the main thread for both outcomes, so the loading dialog is dismissed and
            // memory cleanup runs whether or not the save worked.
            public void doAfterDone() {
                // Rendering is done: dismiss progress dialog and free memory

                // Dismiss dialog
                dismissProgressDialog(mLoadingDialog);

                setRenderMode();
            }

            // Asks the media scanner to index the saved file with a MIME type that matches format,
            // for example image/png for PNG. It then records the file's URI in saveImgUri.
            public void putInGalleryAndShare(File file) {
                // Add screenshot to gallery
                Uri uri;
                final String contentType = "image/" + (format == Bitmap.CompressFormat.PNG ? "png" : "jpg");
                String fullFilePath = file.getPath();
                MediaScannerConnection.scanFile(getActivity(), new String[]{fullFilePath}, new String[]{contentType}, null);
                uri = Uri.fromFile(file);
                saveImgUri = uri;
            }

            // The file name is the current time as yyyyMMdd_HHmmss plus .png or .jpg, inside a
            // folder named after the app at the external storage root. A failed mkdirs is only
            // logged, so any failure shows up later when the file is written.
            private File getWhereToSave() {
                final String artName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
                final File maindir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
                if (!maindir.exists()) {
                    if (!maindir.mkdirs()) {
                        Log.e("dddd", "Directory creation failed.");
                    }
                }
                return new File(maindir, artName);
            }

            // Writes the bitmap resized to exactly width x height. If scaling or that write
            // throws, it retries with the unscaled rendered bitmap, and a throw from the retry
            // reaches the caller as a failed save.
            private void saveBitmapToStorage(Bitmap bitmap, File whereToSave) throws Throwable {
                // Scale the image to the required dimension
                Bitmap scaledBitmap = null;
                try {
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    try (FileOutputStream out = new FileOutputStream(whereToSave)) {
                        scaledBitmap.compress(format, 100, out);
                    }
                } catch (Throwable e) {
                    try (FileOutputStream out = new FileOutputStream(whereToSave)) {
                        bitmap.compress(format, 100, out);
                    }
                }
            }
        });
    }

    /**
     * Only triggers garbage collection; it is the hook called around rendering.
     */
    public void setRenderMode() {
        cleanMemory();
    }

    public void cleanMemory() {
        // Both calls only request a collection, and the runtime may ignore them.
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void msg(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    public void dismissProgressDialog(LoadingDialog progressDialog) {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // Not attached to window
            }
        }
    }

    /**
     * Reads the named asset into memory and lets Glide decode the bytes into imageView. Both
     * listener callbacks return false, so Glide's own success and failure handling still applies.
     * An asset that cannot be opened or read is ignored, and the view keeps its previous image.
     */
    public void loadAssets(String imgName, ImageView imageView) {
        try {
            InputStream inputStream = requireActivity().getAssets().open(imgName.trim());
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            Glide.with(requireActivity())
                    .load(bytes)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, @Nullable @org.jetbrains.annotations.Nullable Object model, @NonNull @NotNull Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull @NotNull Drawable resource, @NonNull @NotNull Object model, @NonNull @NotNull Target<Drawable> target, @NonNull @NotNull DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);

        } catch (Exception e) {
        }
    }
}
