/*
 * When the activity resumes, asks the wrapped ClipImageView to fit its image to the crop area
 * again.
 */
package cn.com.fh21.qlove.ui.me.personal_website.clipingview;

import cn.com.fh21.qlove.ui.me.personal_website.ClipingImageActivity;

class ClipImageResumeListener implements ClipingImageActivity.ResumeListener
{

	final ClipImageView imageView;

	@Override
	public void onActivityResumed()
	{
		imageView.fitImageToCrop();
	}

	ClipImageResumeListener(ClipImageView clipimageview)
	{
		super();
		imageView = clipimageview;
	}
}
