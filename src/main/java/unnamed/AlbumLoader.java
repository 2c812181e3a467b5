package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huawei.netopen.ifield.business.personal.pojo.ImageAlbum;
import com.huawei.netopen.ifield.business.personal.pojo.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures, one album per folder, newest first; the same order on every call.
 */
public final class AlbumLoader {
    private AlbumLoader() {
    }

    public static List<ImageAlbum> loadAlbums(Context context) {
        Map<String, ImageAlbum> albums = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String bucket = cursor.getString(1);
                ImageAlbum album = albums.get(bucket);
                if (album == null) {
                    album = new ImageAlbum();
                    album.setName(bucket);
                    album.setImages(new ArrayList<>());
                    albums.put(bucket, album);
                }
                ImageItem item = new ImageItem();
                item.setPath(cursor.getString(0));
                album.getImages().add(item);
            }
        }
        return new ArrayList<>(albums.values());
    }
}
