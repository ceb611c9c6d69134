/*
 * Groups one album's images under its name with their count.
 */
package info.belmeza.novice.util.photo;

import java.util.List;

public class ImageBucket {

    public int count = 0;// 该相册下图片的数量
    public String bucketName; // 相册名称
    public List<ImageItem> imageList; // 该相册下的图片列表
}
