/*
 * Shows the image URI passed at construction in the circular profile view of a profile-page
 * preview layout. The constructor stores the URI, and onViewCreated applies it once the view
 * exists.
 */
package com.eldalia.pfpmaker.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eldalia.pfpmaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class WhatsappFragment extends Fragment {

    CircleImageView profile_image;
    Uri imgUri;

    /**
     * The URI comes only through this constructor. When the framework recreates the fragment,
     * PreviewActivity's fragment factory builds it again with it.
     */
    public WhatsappFragment(Uri imgUri) {
        this.imgUri = imgUri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.whatsapp_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profile_image = view.findViewById(R.id.wp_profile_image);
        // setImageURI is called directly, without a loading library, so the image is decoded on
        // the main thread when the view is created.
        profile_image.setImageURI(imgUri);
    }
}
