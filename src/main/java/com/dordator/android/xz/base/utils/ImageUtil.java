/*
 * Shows images through the Universal Image Loader singleton using two shared option sets:
 * rounded-corner pictures with a chat placeholder, and circular avatars with a head placeholder,
 * both cached in memory and on disc. ShowIamge and ShowHeader pass the same static first-display
 * listener, so a URI that has faded in once through either method appears without the fade
 * afterwards. getImages separately joins the URLs of a picture list into one comma-separated
 * string.
 */
package com.dordator.android.xz.base.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dordator.android.xz.R;
import com.dordator.android.xz.app.models.ImageModel;
import com.dordator.android.xz.app.widget.CommView.ComImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageUtil {
	/**
	 * 图片首次显示时添加渐变效果
	 */
	private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	//加载图片的工具类
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * 普通图片加载模式
	 *
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_chat_def_pic)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.ic_chat_def_pic)//设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)//是否缓存内存中
			.cacheOnDisc(true)//是否缓存到sdcard
			.displayer(new RoundedBitmapDisplayer(5))//设置成圆角
			.build();

	/**
	 * 头像图片加载模式
	 */
	public static DisplayImageOptions headOpton=new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.head1)//设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.head1)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.head1)//设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)//是否缓存内存中
			.cacheOnDisc(true)//是否缓存到sdcard
			.displayer(new CircleBitmapDisplayer())//设置成圆形
			.build();

	/**
	 * 显示来自服务器的图片
	 * @param cimage
	 * @param url
	 */
	public static void ShowIamge(ImageView cimage,String url)
	{
		// A ComImageView is given the URL before the load is queued; a plain ImageView skips this
		// step and goes straight to the loader.
		if(cimage instanceof ComImageView)
		{
			((ComImageView) cimage).setUrl(url);
		}
		ImageLoader.getInstance().displayImage(url, cimage, options,animateFirstListener);
	}

	/**
	 * 显示头像
	 * @param cimage
	 * @param url
	 */
	public static void ShowHeader(ImageView cimage,String url){

		ImageLoader.getInstance().displayImage(url, cimage, headOpton,animateFirstListener);

	}

	/**
	 * 将非添加项的图片地址用逗号连接返回；没有图片时返回空字符串
	 * @param list
	 * @return
	 */
	public static String getImages(List<ImageModel> list){
		String str = "";
		List<String> urlList = new ArrayList<String>();
		int count = 0;
		// Only lists with two or more entries are scanned, so a null, empty or one-entry list
		// returns the empty string.
		if(list != null && list.size() > 1){
			for(int i=0; i<list.size(); i++){
				// Entries flagged by isAdd are left out, so only real picture addresses reach the
				// joined string.
				if (!list.get(i).isAdd()) {
					String imgPath = list.get(i).getUrl();
					urlList.add(imgPath);

					count++;
				}
			}
		}

		if(urlList.size() > 0){
			for(int j=0; j<urlList.size(); j++){
				// The last URL gets no trailing comma: for entries a (not add), b (add), c (not
				// add) the result is "a,c".
				if(j == urlList.size()-1){
					str += urlList.get(j).toString();
				}else{
					str += urlList.get(j).toString()+",";
				}
			}
		}

		return str;
	}

	/**
	 *设置imageview为本地图片
	 * @param imageView 待设置的图片
	 * @param imgeId 图片id
	 */
	public static void displayFromDrawable(ImageView imageView,int imgeId){
		ImageLoader.getInstance().displayImage("drawable://" + imgeId , imageView, headOpton);
	}

	/**
	 * 图片加载第一次显示监听器
	 *
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Shared by every use of the listener; entries are added and not removed in this class,
		 * and contains scans the linked list linearly.
		 */
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());//使用synchronizedList保证List同步

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only a non-null bitmap whose URI is not yet recorded fades in over 500 ms and is
				// then recorded, so later loads of that URI show at once; the cast holds because
				// every caller here passes an ImageView.
				boolean firstDisplay = !displayedImages.contains(imageUri);//是否第一次加载
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);//图片加载可添加渐变效果，可自定义
					displayedImages.add(imageUri);//将图片uri添加到集合中
				}
			}
		}
	}
}
