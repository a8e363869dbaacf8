/*
 * Shows the app's download list and keeps it current while the screen is visible. Rows come
 * straight from the shared list returned by MainActivity.instance.getDownloads(), so the adapter
 * keeps no copy of its own. A self-reposting Runnable on handler calls notifyDataSetChanged once a
 * second from onResume until onStop sets stopped and clears the handler. Each row holder remembers
 * its download id, so a tap cancels that task in the queue, schedules follow-up work for it and
 * redraws the list.
 */
package com.smart.mobileapps.videodownloader.ui.downloads;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.t.z;

import com.smart.mobileapps.videodownloader.MainActivity;
import com.smart.mobileapps.videodownloader.MainActivity.DownloadItem;
import com.smart.mobileapps.videodownloader.R;

import d.b.a.i;
import d.c.j;
import d.c.p.a;

import java.io.File;
import java.util.concurrent.Future;

public class DownloadsFragment extends Fragment {
    /**
     * Drives the one-second refresh loop, and onStop clears everything posted to it.
     */
    public Handler handler = new Handler();

    public ImageView backgroundImage;
    /**
     * Static, so every instance shows the same bitmap, and onResume puts whatever it holds into
     * backgroundImage; null leaves the image empty.
     */
    public static Bitmap cachedBitmap;
    public TextView emptyView;
    public RecyclerView recyclerView;

    public DownloadsFragment() {
    }

    /**
     * Cleared in onResume before the first post and set in onStop, so a tick that is already
     * running does not post the next one.
     */
    public boolean stopped;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_downloads, container, false);

        backgroundImage = root.findViewById(R.id.background);
        emptyView = root.findViewById(R.id.empty_view_downloads);
        recyclerView = root.findViewById(R.id.downloads);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DownloadsAdapter());
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        backgroundImage.setImageBitmap(cachedBitmap);
        f.a.a.g.e_2 helper = new f.a.a.g.e_2();
        f.a.a.g.e_2.c_2 screen = new f.a.a.g.e_2.c_2(helper, "/download");
        screen.e = "download";

        // Send a screen view.
        screen.a(MainActivity.getTracker());
        stopped = false;
        // The first tick runs 1000 ms after resume. Each tick rebinds every row so progress held
        // in the shared list appears on screen, then posts itself again, giving one refresh per
        // second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                if (!stopped)
                    handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // A null token removes every pending callback and message on this handler, including the
        // next refresh tick.
        handler.removeCallbacksAndMessages(null);
    }

    public class DownloadsAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // The size is read from the shared list on every call. Toggling the empty view here
            // makes the placeholder follow each refresh: 0 downloads shows it, 3 downloads hides
            // it.
            int size = MainActivity.instance.getDownloads().size();
            if (size > 0)
                emptyView.setVisibility(View.GONE);
            else
                emptyView.setVisibility(View.VISIBLE);
            Log.e("Size", size + "");
            return size;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;

            // The position indexes the shared list directly, so binding relies on the list not
            // shrinking between getItemCount and this call.
            DownloadItem item = MainActivity.instance.getDownloads().get(position);
            viewHolder.bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View root = LayoutInflater.from(DownloadsFragment.this.requireContext()).inflate(R.layout.item_download, null);

            return new DownloadViewHolder(root);
        }
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public ProgressBar progressBar;
        public TextView progressText;
        /**
         * Set on every bind because holders are reused, so a tap cancels the download the row
         * shows now.
         */
        public int downloadId;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);

            progressBar = itemView.findViewById(R.id.progress);
            // A maximum of 100 lets the status value be used directly as a percentage.
            progressBar.setMax(100);
            progressText = itemView.findViewById(R.id.progress_text);

            itemView.setOnClickListener(this);
        }

        public void bind(DownloadItem item) {
            downloadId = item.id;
            title.setText(item.title);
            progressBar.setProgress(item.status);
            progressText.setText(item.status + "%");
            // Only past 10 percent is the partly written file at item.path loaded as the icon. For
            // example, status 5 shows the launcher icon and status 11 loads from the file.
            if (item.status > 10) {
                FragmentActivity activity = DownloadsFragment.this.getActivity();
                i<Bitmap> requestBuilder = d.b.a.b.b(activity)
                        .a(activity)
                        .b();
                requestBuilder.a(Uri.fromFile(new File(item.path)));
                requestBuilder.a(icon);
            } else {
                icon.setImageResource(R.mipmap.ic_launcher_round);
            }
        }

        @Override
        public void onClick(View v) {
            // Cancel the download and remove it from the queue.
            d.c.o.b queue = d.c.o.b.a();
            // The lookup is by the id saved at bind time. A null result skips cancellation, and
            // only the redraw below runs.
            a task = queue.a.get(downloadId);
            if (task != null) {
                // The task is marked cancelled first, and then its Future is interrupted if one
                // was started.
                task.s = j.CANCELLED;
                Future future = task.f;
                if (future != null) {
                    future.cancel(true);
                }
                // Two follow-up jobs go to separate executors: one receives the task, the other
                // receives task.q and a path built from task.c and task.d_4.
                d.c.k.a.a().a.c.execute(new d.c.p.d_2(task));
                String tempFilePath = z.b(task.c, task.d_4);
                d.c.k.a.a().a.a().execute(new d.c.q.a(task.q, tempFilePath));
                // The entry is removed under task.q, which is boxed so it is passed as a key
                // object.
                queue.a.remove(Integer.valueOf(task.q));
            }
            // The list is redrawn even when no task was found, so stale rows disappear.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
