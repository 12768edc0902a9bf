/*
 * Shows one image, taken from a web URL or a local file path, in a gesture image view, and tapping
 * the image closes the host activity. The path comes from setImagePath before the view is created,
 * or from saved state after recreation. onCreateView binds the views and then loads the image, and
 * onSaveInstanceState stores the path under "imagePath" so the image can be restored after
 * recreation.
 */
package com.jalnelor.chatdemo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.polites.android.GestureImageView;

public class ImageViewFragment extends Fragment {
    private String imagePath;
    private ProgressBar loadingBar;
    private GestureImageView imageView;

    /**
     * Must run before loadImage, which uses both views.
     */
    private void initViews(View rootView) {
        loadingBar = (ProgressBar) rootView.findViewById(R.id.imageView_loading_pb);
        imageView = (GestureImageView) rootView.findViewById(R.id.imageView_item_giv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    public void loadImage(String path) {
        // The final local copy can be captured by the anonymous target; it shadows the field of
        // the same name.
        final String imagePath = path;
        // Only http and https prefixes go through Glide; anything else is read as a file path. The
        // path must be non-null.
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            Glide.with(this).load(imagePath).asBitmap().into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    // Views change only when a non-null bitmap arrives, so after a failed load the
                    // progress bar stays visible.
                    Bitmap bm = (Bitmap) resource;
                    if (bm != null) {
                        imageView.setImageBitmap(bm);
                        loadingBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Decoded at full size on the calling thread. An unreadable file gives null, which
            // leaves the view empty but still hides the progress bar.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            imageView.setImageBitmap(bmp);
            loadingBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void setImagePath(String path) {
        imagePath = path;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_layout_images_view_item,container ,false);
        initViews(view);
        // The field takes priority over saved state, so a path set before creation is kept.
        if (imagePath == null && savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        loadImage(imagePath);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }
}
