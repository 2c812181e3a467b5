package unnamed;

import java.util.List;

/**
 * Receives the pictures of a work order once they are downloaded.
 */
public interface PicListCallback {
    void showPics(List<String> picList);
}
