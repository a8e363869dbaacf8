// Stand-in (stubs/) for the shrunk image loading library: loads a file's picture (a video's frame,
// else the image) off the main thread into an ImageView.
package d.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

public class i<T> {
    private final Context context;
    private Uri uri;

    public i(Context context) {
        this.context = context;
    }

    public i<T> a(Uri uri) {
        this.uri = uri;
        return this;
    }

    public void a(ImageView view) {
        Uri source = uri;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(context, source);
                bitmap = retriever.getFrameAtTime();
            } catch (Exception notAVideo) {
                // an image, read below
            }
            Bitmap picture = bitmap != null ? bitmap : BitmapFactory.decodeFile(source.getPath());
            view.post(() -> view.setImageBitmap(picture));
        });
    }
}
