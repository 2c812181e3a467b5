/*
 * Process-wide singleton that decodes bitmaps from local files, app resources or HTTP URLs on
 * ServiceManager's executor and shows them in ImageViews. Every path shares one LRU cache bounded
 * in bytes: file decodes are keyed by path plus requested size, URL loads by the URL alone.
 * Results reach views either through view.post or as an ImageTask message that handleMessage
 * applies only while the view's tag still equals the path. Large images are shrunk by integer
 * sampling when decoding files and resources, and by a float matrix scale after downloads.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.Logger;
import android.util.LruCache;
import unnamed.MessageHandler;
import unnamed.ServiceManager;

public final class ImageLoader implements MessageHandler.MessageListener {
    private static final String TAG = "i0";

    /**
     * Reference budget in bytes; when the cache limit, an eighth of the heap, is smaller, file
     * decodes are sampled down further by the ratio.
     */
    private static final int CACHE_BYTES = 32 * 1024 * 1024;

    private static final int MSG_IMAGE_LOADED = 0;

    private static final int DEFAULT_WIDTH = 480;

    private static final int DEFAULT_HEIGHT = 800;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ImageLoader instance;

    /**
     * Messages sent through it come back to handleMessage via the MessageListener this class
     * implements.
     */
    private final MessageHandler handler = new MessageHandler(this);

    private final LruCache<String, Bitmap> bitmapCache;

    /**
     * Extra sampling factor, at least 1; e.g. a 128 MB heap gives a 16 MB cache and 32 / 16 = 2,
     * while a 256 MB heap gives 1.
     */
    private final int sampleScale;

    private ImageLoader() {
        // maxMemory is in bytes and sizeOf below also counts bytes, so cached pixel data stays
        // within an eighth of the heap.
        int maxLimit = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmapCache = new BitmapLruCache(maxLimit);
        sampleScale = Math.max(CACHE_BYTES / maxLimit, 1);
    }

    /**
     * Carries a decoded bitmap, its target view and its source path from the worker thread to
     * handleMessage.
     */
    private static final class ImageTask {
        private Bitmap bitmap;

        private ImageView view;

        private String key;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getKey() {
            return key;
        }

        public ImageView getView() {
            return view;
        }

        public void setBitmap(Bitmap pBitmap) {
            this.bitmap = pBitmap;
        }

        public void setKey(String pKey) {
            this.key = pKey;
        }

        public void setView(ImageView pView) {
            this.view = pView;
        }
    }

    /**
     * Returns how far the longer side exceeds its limit, e.g. 1000x2000 with maxHeight 800 gives
     * 2.5. Square images, images within the limit and a zero limit keep 1.0.
     */
    private float computeScale(int width, int height, int maxWidth, int maxHeight) {
        float scale = 1.0f;
        if (height > width && height > maxHeight && maxHeight > 0) {
            scale = (float) height / (float) maxHeight;
        } else if (height < width && width > maxWidth && maxWidth > 0) {
            scale = (float) width / (float) maxWidth;
        }
        return scale;
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> {
        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    }

    /**
     * Same rule as computeScale but with integer division, so a height of 2000 against 800 gives
     * 2, not 2.5.
     */
    private int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > width && height > reqHeight && reqHeight > 0) {
            sampleSize = height / reqHeight;
        } else if (height < width && width > reqWidth && reqWidth > 0) {
            sampleSize = width / reqWidth;
        }
        return sampleSize;
    }

    /**
     * E.g. "a.png", 480, 800 gives "a.png_480_800", so one file decoded at two sizes is cached
     * twice.
     */
    private String buildCacheKey(String pPath, int reqWidth, int reqHeight) {
        return pPath + "_" + reqWidth + "_" + reqHeight;
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Runs on the executor. The task key is the bare path, not the cache key, and it is matched
     * against the view tag on delivery. A null bitmap is still sent.
     */
    private void decodeAndSendToView(String pathName, int reqWidth, int reqHeight, ImageView imgView) {
        Bitmap originBitMap = loadBitmap(pathName, reqWidth, reqHeight);
        Message message = handler.obtainMessage();
        message.what = MSG_IMAGE_LOADED;
        ImageTask task = new ImageTask();
        task.setBitmap(originBitMap);
        task.setView(imgView);
        task.setKey(pathName);
        message.obj = task;
        handler.sendMessage(message);
    }

    /**
     * The first pass reads only the bounds, then the view's current size sets the sample; a view
     * not yet laid out reports 0, which leaves the sample at 1.
     */
    private void decodeResourceIntoView(Context context, int resId, ImageView imgView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int width = imgView.getWidth();
        int height = imgView.getHeight();
        options.inSampleSize = computeSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        imgView.post(() -> imgView.setImageBitmap(bBitmap));
    }

    /**
     * Caches under the URL alone, scaled to the view's size on the first load; later calls reuse
     * that bitmap whatever the view size. A failed download leaves the view untouched.
     */
    private void loadUrlIntoView(String imgUrl, ImageView view) {
        Bitmap bitmap = bitmapCache.get(imgUrl);
        if (bitmap == null) {
            bitmap = downloadBitmap(imgUrl);
            if (bitmap == null) {
                return;
            }
            int reqWidth = view.getWidth();
            int reqHeight = view.getHeight();
            bitmap = scaleBitmap(bitmap, reqWidth, reqHeight);
            bitmapCache.put(imgUrl, bitmap);
        }
        Bitmap finalBitmap = bitmap;
        view.post(() -> view.setImageBitmap(finalBitmap));
    }

    /**
     * Returns null on a malformed URL, an IO error or undecodable data; the connection is
     * disconnected in finally whenever one was opened.
     */
    public static Bitmap downloadBitmap(String pathName) {
        Bitmap originBitMap = null;
        URL url = null;
        try {
            url = new URL(pathName);
        } catch (MalformedURLException ne) {
            Logger.debug(TAG, "returnBitMap MalformedURLException");
        }
        if (url != null) {
            HttpURLConnection conn = null;
            try {
                url = new URL(pathName);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                try (InputStream inputStream = conn.getInputStream()) {
                    originBitMap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (IOException ielk) {
                Logger.debug(TAG, "returnBitMap IOException");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return originBitMap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = computeScale(width, height, reqWidth, reqHeight);
        Matrix m = new Matrix();
        // Scaling by 1 / scale maps 1000x2000 with a factor of 2.5 to 400x800.
        m.postScale(1.0f / scale, 1.0f / scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
    }

    private Bitmap decodeFileSampled(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // The bounds-only pass fills outWidth and outHeight for computeSampleSize; its result is
        // multiplied by sampleScale, e.g. 2 × 2 = 4.
        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight) * sampleScale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public void clearCache() {
        bitmapCache.evictAll();
    }

    public void displayResource(Context context, ImageView imgView, int resId) {
        ServiceManager.getInstance().getExecutor().execute(() -> decodeResourceIntoView(context, resId, imgView));
    }

    public void displayUrl(ImageView imgView, String imgUrl) {
        ServiceManager.getInstance().getExecutor().execute(() -> loadUrlIntoView(imgUrl, imgView));
    }

    /**
     * The string goes to loadBitmap and is decoded as a local file path; the view's tag must equal
     * the same string or handleMessage discards the result.
     */
    public void displayUrlSized(ImageView imgView, String imgUrl, int reqWidth, int reqHeight) {
        ServiceManager.getInstance().getExecutor().execute(() -> decodeAndSendToView(imgUrl, reqWidth, reqHeight, imgView));
    }

    public Bitmap loadBitmap(String pathName, int reqWidth, int reqHeight) {
        String module = buildCacheKey(pathName, reqWidth, reqHeight);
        Bitmap bitmap = bitmapCache.get(module);
        if (bitmap == null) {
            bitmap = decodeFileSampled(pathName, reqWidth, reqHeight);
            // Failed decodes are not cached, so a later call tries the file again.
            if (bitmap != null) {
                bitmapCache.put(module, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap loadDefaultBitmap(String pathName) {
        return loadBitmap(pathName, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_IMAGE_LOADED) {
            ImageTask task = (ImageTask) msg.obj;
            String lastKey = (String) task.getView().getTag();
            // Only apply the bitmap if the view has not been reused for another key
            if (task.getKey().equals(lastKey)) {
                task.getView().setImageBitmap(task.getBitmap());
                // Visibility changes only on a match, so a stale result leaves the view as it was.
                task.getView().setVisibility(View.VISIBLE);
            }
        }
    }
}
