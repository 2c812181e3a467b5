/*
 * Groups a list of ImageItem pictures under a display name; both fields start null and are set and
 * read through plain accessors.
 */
package com.huawei.netopen.ifield.business.personal.pojo;

import java.util.List;

public class ImageAlbum {
    private List<ImageItem> images;

    private String name;

    public String getName() {
        return name;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
