/*
 * Shows the instagram layout with the chosen picture in its circular profile view. The Uri is
 * stored by the constructor and applied once the view has been created.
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

public class InstaFragment extends Fragment {

    Uri imgUri;
    CircleImageView profile_image;

    /**
     * The Uri is kept until onViewCreated, because the image view does not exist before then.
     */
    public InstaFragment(Uri imgUri) {
        this.imgUri = imgUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.instagram_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profile_image = view.findViewById(R.id.insta_profile_image);
        profile_image.setImageURI(imgUri);
    }


}
