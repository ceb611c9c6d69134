/*
 * Serializable record of one image's id, thumbnail path, full path and selection state.
 */
package info.belmeza.novice.util.photo;

import java.io.Serializable;

/**
 * 封装图片路径实体类
 */
public class ImageItem implements Serializable {

    public String imageId;      // 照片ID
    public String thumbnailPath; // 缩略路径
    public String imagePath;    // 原图路径
    public boolean isSelected = false;
}
