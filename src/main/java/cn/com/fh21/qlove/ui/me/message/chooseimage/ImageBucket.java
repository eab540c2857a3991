/*
 * Plain holder for one album, with its name, image count and items, filled by ImageBucketHelper.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import java.util.List;

public class ImageBucket {
  public int imageCount = 0;//相册中图片的个数
  public String bucketName;//相册名
  public List<ChooseImageItem> images;
}
