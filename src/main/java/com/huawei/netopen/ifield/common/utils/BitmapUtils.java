/*
 * Decodes image files into downsampled bitmaps and keeps up to 20 of them in a most-recently-used
 * cache keyed by path and requested size. getBitmap evicts the oldest entry when the key list is
 * full, returns a cached bitmap that has not been recycled, and otherwise decodes and caches one.
 * Decoding first calls readImageSize, which decodes the file with BOUNDS_OPTIONS to read outWidth
 * and outHeight, then derives inSampleSize for a second decode. keyOrder and bitmapCache are
 * changed together under LOCK. An evicted bitmap is recycled, so a caller still holding it holds a
 * recycled bitmap.
 */
package com.huawei.netopen.ifield.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.Logger;

public final class BitmapUtils {
    private static final String TAG = "com.huawei.netopen.ifield.common.utils.x";

    /**
     * Counted in keyOrder entries; getBitmap evicts once the count reaches this value.
     */
    private static final int MAX_CACHE_SIZE = 20;

    /**
     * Returned by readImageSize on any failure; decodeSampledBitmap compares against its fields to
     * detect that.
     */
    private static final ImageSize ZERO_SIZE = new ImageSize(0, 0);

    private static final BitmapFactory.Options BOUNDS_OPTIONS = new BitmapFactory.Options();

    private static final BitmapFactory.Options SAMPLE_OPTIONS = new BitmapFactory.Options();

    private static final byte[] LOCK = new byte[0];

    /**
     * Newest key at the head, oldest at the tail, where evictOldest takes from.
     */
    private static final Deque<String> keyOrder = new LinkedList<>();

    /**
     * Weak keys: an entry lasts while keyOrder holds the same key string object strongly.
     */
    private static final Map<String, Bitmap> bitmapCache = new WeakHashMap<String, Bitmap>();

    private BitmapUtils() {

    }

    /**
     * Returns null for a non-positive requested size, an invalid or missing file, an unreadable
     * size, or an IOException.
     */
    private static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        if ((reqWidth <= 0) || (reqHeight <= 0)) {
            return null;
        }

        File file = new File(filePath);
        if (!FileUtils.isValidFile(file, false)) {
            return null;
        }

        if (!file.exists()) {
            return null;
        }

        try (InputStream is = new FileInputStream(file)) {
            ImageSize imageSize = readImageSize(filePath);
            if ((imageSize.height == ZERO_SIZE.height) && (imageSize.width == ZERO_SIZE.width)) {
                return null;
            }
            // Integer division: a 4000x3000 image requested at 400x400 gives 10 and 7, so
            // inSampleSize is 10; an image smaller than requested gives 0, which BitmapFactory
            // treats as 1.
            int width = imageSize.getWidth() / reqWidth;
            int height = imageSize.getHeight() / reqHeight;
            int inSampleSize = Math.max(width, height);
            // The options object is shared by all threads, so the lock keeps inSampleSize from
            // changing between setting it and decoding.
            synchronized (SAMPLE_OPTIONS) {
                SAMPLE_OPTIONS.inSampleSize = inSampleSize;
                return BitmapFactory.decodeStream(is, null, SAMPLE_OPTIONS);
            }
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, "Create bitmap failed with a FileNotFoundException.");
            return null;
        } catch (IOException e) {
            Logger.debug(TAG, "Create bitmap failed with a IOException.");
            return null;
        }
    }

    /**
     * "/a.png" at 100x80 gives "/a.png_100_80"; a blank path gives an empty key.
     */
    private static String buildCacheKey(String url, int width, int height) {
        if (StringUtils.isEmptyOrBlank(url)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("_");
        builder.append(width);
        builder.append("_");
        builder.append(height);
        return builder.toString();
    }

    /**
     * keyOrder must not be empty, since removeLast would throw; both callers check first. An empty
     * key is dropped without a map lookup.
     */
    private static void evictOldest() {
        synchronized (LOCK) {
            String key = keyOrder.removeLast();
            if (key.length() > 0) {
                Bitmap bitmap = bitmapCache.remove(key);
                recycleBitmap(bitmap);
            }
        }
    }

    private static ImageSize readImageSize(String filePath) {
        File file = new File(filePath);
        if (!FileUtils.isValidFile(file, false)) {
            return ZERO_SIZE;
        }

        if (!file.exists()) {
            return ZERO_SIZE;
        }

        ImageSize size;
        try (InputStream is = new FileInputStream(file)) {
            // Locked because the shared options receive outWidth and outHeight from each decode.
            synchronized (BOUNDS_OPTIONS) {
                BitmapFactory.decodeStream(is, null, BOUNDS_OPTIONS);
                size = new ImageSize(BOUNDS_OPTIONS.outWidth, BOUNDS_OPTIONS.outHeight);
            }
        } catch (IOException exception) {
            return ZERO_SIZE;
        }
        return size;
    }

    public static Bitmap getBitmap(String filePath, int reqWidth, int reqHeight) {
        if (filePath == null) {
            return null;
        }

        Bitmap bitmap = null;
        String key = null;
        try {
            int cacheSize;
            synchronized (LOCK) {
                cacheSize = keyOrder.size();
            }
            // Eviction runs before the lookup, so once full, every call drops the oldest entry,
            // even on a hit.
            if (cacheSize >= MAX_CACHE_SIZE) {
                evictOldest();
            }
            bitmap = getFromCache(filePath, reqWidth, reqHeight);
            // A recycled bitmap in the cache counts as a miss and is decoded again.
            if ((bitmap != null) && !bitmap.isRecycled()) {
                return bitmap;
            }
            bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight);
            key = buildCacheKey(filePath, reqWidth, reqHeight);
            synchronized (LOCK) {
                // A key already present is not added again, so keyOrder holds no duplicates.
                if (!keyOrder.contains(key)) {
                    bitmapCache.put(key, bitmap);
                    keyOrder.addFirst(key);
                }
                return bitmap;
            }
        } catch (OutOfMemoryError error) {
            // On memory exhaustion, one entry, if any, is freed and the decode retried once without
            // caching. A second error propagates to the caller.
            synchronized (LOCK) {
                if (!keyOrder.isEmpty()) {
                    evictOldest();
                }
            }
            return decodeSampledBitmap(filePath, reqWidth, reqHeight);
        }
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A hit moves the key to the head of keyOrder so it is evicted last; a miss leaves the order
     * unchanged.
     */
    private static Bitmap getFromCache(String url, int width, int height) {
        String key = buildCacheKey(url, width, height);
        Bitmap bitmap = null;
        synchronized (LOCK) {
            bitmap = bitmapCache.get(key);
            if (bitmap == null) {
                return null;
            }
            if (keyOrder.remove(key)) {
                bitmapCache.remove(key);
                bitmapCache.put(key, bitmap);
                keyOrder.addFirst(key);
            }
        }

        return bitmap;
    }

    /**
     * Pixel dimensions; equality needs both to match, while the hash sums them, so 3x4 and 4x3
     * share a hash but are not equal.
     */
    public static class ImageSize {
        private final int width;

        private final int height;

        ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof ImageSize)) {
                return false;
            }

            ImageSize temp = (ImageSize) obj;
            return (height == temp.height) && (width == temp.width);
        }

        @Override
        public int hashCode() {
            return width + height;
        }
    }
}
