/*
 * Lists the files in the external Movies directory as a thumbnail grid and opens a tapped file in
 * another app. The adapter lists the directory again on every getItemCount, so any refresh picks
 * up added or deleted files without extra bookkeeping. Binding loads each file's image into its
 * cell, and a tap shares the file through a FileProvider content URI with a video viewer intent.
 */
package com.smart.mobileapps.videodownloader.ui.gallery;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.mobileapps.videodownloader.MainActivity;
import com.smart.mobileapps.videodownloader.R;

import d.b.a.i;

import java.io.File;

public class GalleryFragment extends Fragment {

    public ImageView backgroundImage;
    /**
     * Static, so every instance shares it, and onResume shows it as the background; null leaves
     * the image empty.
     */
    public static Bitmap cachedBitmap;
    public TextView emptyView;
    public RecyclerView recyclerView;

    public GalleryFragment() {
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);

        backgroundImage = root.findViewById(R.id.background);
        emptyView = root.findViewById(R.id.empty_view_gallery);
        recyclerView = root.findViewById(R.id.videos);

        Context ctx = requireContext();
        DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
        // The column count is the width in dp divided by 128 and rounded. For example, 1080 px at
        // density 2.625 is about 411 dp, and 411 / 128 + 0.5 = 3.7 gives 3 columns.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int span = (int) (dpWidth / 128F + 0.5);
        GridLayoutManager lm = new GridLayoutManager(ctx, span);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(new GalleryAdapter());
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        backgroundImage.setImageBitmap(cachedBitmap);
        f.a.a.g.e_2 helper = new f.a.a.g.e_2();
        f.a.a.g.e_2.c_2 screen = new f.a.a.g.e_2.c_2(helper, "/gallery");
        screen.e = "gallery";

        // Send a screen view.
        screen.a(MainActivity.getTracker());
    }

    public class GalleryAdapter extends RecyclerView.Adapter {
        /**
         * listFiles returns null when the directory is missing or unreadable, so the array may be
         * null until the first count.
         */
        public File[] files = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES).listFiles();

        @Override
        public int getItemCount() {
            // The directory is listed again here so that onBindViewHolder indexes the same array
            // the count came from. A null or empty listing shows the empty view and returns 0.
            files = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES).listFiles();
            if (files == null || files.length == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            return files == null ? 0 : files.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GalleryViewHolder viewHolder = (GalleryViewHolder) holder;

            File file = files[position];
            // The file is kept on the holder so onClick knows which file the cell currently shows.
            viewHolder.file = file;
            // A request built from the fragment's context loads the file's URI into this cell's
            // thumbnail.
            i<Bitmap> requestBuilder = d.b.a.b
                    .c(GalleryFragment.this.requireContext())
                    .b();
            requestBuilder.a(Uri.fromFile(file));
            requestBuilder.a(viewHolder.thumbnail);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View root = LayoutInflater.from(GalleryFragment.this.requireContext()).inflate(R.layout.item_video, null);

            return new GalleryViewHolder(root);
        }
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public File file;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Context ctx = GalleryFragment.this.requireContext();
            // The authority is the package name plus ".GenericFileProvider". getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file.
            String authority = GalleryFragment.this.requireContext().getApplicationContext().getPackageName() + ".GenericFileProvider";
            Uri uri = FileProvider.getUriForFile(ctx, authority, file);
            // The MIME type is fixed to video/mp4 whatever the file's extension is.
            intent.setDataAndType(uri,
                    "video/mp4");
            try {
                GalleryFragment.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(GalleryFragment.this.requireContext(), R.string.no_app_for_link, Toast.LENGTH_LONG).show();
            }
        }
    }

}
