package cn.com.fh21.qlove.ui.me.message.chooseimage;

import java.io.Serializable;

/**
 * 相册中的一张图片，随 Intent 传给 ImageGridActivity
 */
public class ChooseImageItem implements Serializable {
	public String imageId;//图片id
	public String imagePath;//原图路径
	public String thumbnailPath;//缩略图路径
	public boolean selected = false;//是否选中
}
