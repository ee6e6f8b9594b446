/*
 * Static helpers for the plugin's Android views. They size an ImageView from a "width,height"
 * string and a scale factor, load an image file, shrink the trailing digits of a decimal number in
 * a TextView, and choose up/down arrow icons from a numeric flag. They also turn
 * "left"/"right"/other alignment strings into gravity, convert between dip and px, flash a colored
 * highlight over a layout, and take a lowercase file name from a path. The class has no fields, so
 * its methods share no state and can be called in any order.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

/**
 * 工具类
 * 
 */
public class Utils {
	
	/**
	 * 宽度、高度根据缩放值计算
	 * @param size "宽,高"
	 * @param iv
	 * @param scale
	 */
	public static void spanBuilderImage(String size, ImageView iv, float scale) {
		// The cast needs iv to sit inside a LinearLayout; any other parent's params type throws
		// ClassCastException.
		LinearLayout.LayoutParams imagepa = (LinearLayout.LayoutParams) iv
				.getLayoutParams();

		// Width is the text before the first comma times scale, truncated: "100,50" with scale 1.5
		// gives 150. With no comma, indexOf returns -1 and substring throws; non-digits throw
		// NumberFormatException.
		int widthValue = (int) (Integer.parseInt(size.substring(0,
				size.indexOf(","))) * scale);

		// Height is everything after the comma, so "100,50" at scale 1.5 gives 75.
		int heightValue = (int) (Integer.parseInt(size.substring(
				size.indexOf(",") + 1, size.length())) * scale);

		imagepa.width = widthValue;
		imagepa.height = heightValue;
		
		LogUtil.e("widthVaule", imagepa.width + "width");
		LogUtil.e("heightVaule", imagepa.height + "height");
		LogUtil.e("EUExuexGroupSE", "test->util scale：" + scale);
		// Setting the params again makes the view lay itself out with the new size.
		iv.setLayoutParams(imagepa);
	}	

	
	/**
	 * Description:加载本地图片 
	 * @param url 
	 * @param iv (ImageView)
	 */
	public static void getLocalBitmap(String url, ImageView iv) {
		try {
			// decodeFile returns null for a file it cannot decode, and setImageBitmap(null) then
			// clears the image.
			Bitmap bm = BitmapFactory.decodeFile(url);
			iv.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 转成富文本
	 * @param text
	 * @param size
	 */
	public static void spanBuilderString(TextView text, int size) {

		int length = text.getText().length();
		int index = String.valueOf(text.getText()).indexOf(".");
		// index becomes the number of characters after the first dot: "12.34" has length 5 and the
		// dot at 2, so 5-2-1 = 2. With no dot, indexOf is -1 and index equals the whole length.
		index = length - index - 1;
		Spannable span = new SpannableString(text.getText());
		switch (index) {
		case 2:
		case 4:
			// With 2 or 4 decimals the last two characters get the pixel size, e.g. "34" in
			// "12.34".
			span.setSpan(new AbsoluteSizeSpan(size), length - 2, length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 5:
			// With 5 characters after the dot, the two before the last one are resized: "1.2345%"
			// gives "45" and leaves "%" alone.
			span.setSpan(new AbsoluteSizeSpan(size), length - 3, length - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		default:
			// Any other count returns early and leaves the text unchanged.
			return;
		}
		text.setText(span);
	}

	/**
	 * 不涨跌图标设置，红涨绿跌图标设置
	 * @param image
	 * @param upDownFlag
	 */
	public static void setImage(ImageView image, int upDownFlag) {
		// Flag 0 hides the icon but keeps its space. Flags 1–4 load a drawable looked up by name
		// and show it. Any other value removes the view from layout.
		if (upDownFlag == 0) {
			// 0表示不涨不跌
			image.setVisibility(View.INVISIBLE);
		} else if (upDownFlag == 1) {
			// 1表示红涨
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_red_up"));
			image.setVisibility(View.VISIBLE);
		} else if (upDownFlag == 2) {
			// 2表示绿跌
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_green_down"));
			image.setVisibility(View.VISIBLE);
		} else if (upDownFlag == 3) {
			// 3表示红跌
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_red_down"));
			image.setVisibility(View.VISIBLE);
		} else if (upDownFlag == 4) {
			// 4表示绿涨
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_green_up"));
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 不涨跌图标设置，红涨绿跌图标设置，同时设置另一个图标的可见性
	 * @param image
	 * @param upDownFlag
	 * @param mImageView
	 */
	public static void setImage(ImageView image, int upDownFlag, ImageView mImageView) {
		// Same flag mapping as the two-argument overload. The extra view stays invisible for 0–4
		// and is removed from layout for any other flag.
		if (upDownFlag == 0) {
			// 0表示不涨不跌
			image.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
		} else if (upDownFlag == 1) {
			// 1表示红涨
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_red_up"));
			image.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
		} else if (upDownFlag == 2) {
			// 2表示绿跌
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_green_down"));
			image.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
		} else if (upDownFlag == 3) {
			// 3表示红跌
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_red_down"));
			image.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
		} else if (upDownFlag == 4) {
			// 4表示绿涨
			image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_green_up"));
			image.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
		}else {
			image.setVisibility(View.GONE);
			mImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * 对齐方式，此方法用于TextView
	 * @param view　正在处理的view
	 * @param align
	 */
	public static void setViewGravity(TextView view, String align) {
		// A null view is ignored. A null or unknown align centers text on both axes.
		if (view != null) {
			if ("left".equals(align)) {
				view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} else if("right".equals(align)) {
				view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}else {
				view.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.CENTER_HORIZONTAL);
			}

		}
	}

	/**
	 *  对齐方式，此方法用于LinearLayout
	 * @param layout　正在处理的layout
	 * @param align
	 */
	public static void setLayoutGravity(LinearLayout layout,
			String align) {
		if (layout != null) {
			if ("left".equals(align)) {
				layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} else if("right".equals(align)) {
				layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}else if("center".equals(align)){
				layout.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.CENTER_HORIZONTAL);
			}else {
				layout.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.CENTER_HORIZONTAL);
			}
		}
	}

	/**
	 *  对齐方式，此方法用于FrameLayout
	 * @param view
	 * @param align
	 */
	public static void setFrameLayoutGravity(View view, String align) {
		if (view != null) {
			// Only width and height carry over from the current params, which must already be set
			// on the view.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					view.getLayoutParams());
			if ("left".equals(align)) {
				layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if("right".equals(align)) {
				layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			}else {
				// Any value other than left/right gets vertical centering only and no horizontal
				// gravity, unlike the two helpers above.
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
			}
			view.setLayoutParams(layoutParams);
		}
	}


	
	/**
	 * dip转换px
	 * 
	 * @param dipValue
	 * @param scale
	 * @return
	 */
	public static int dip2px(float dipValue, float scale) {
		// Adding 0.5 before truncation rounds positive results to the nearest int: 3 dip at scale
		// 1.5 is 4.5, which becomes 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px转换dip
	 * @param pxValue
	 * @param scale
	 * @return
	 */
	public static int px2dip(float pxValue, float scale) {
		// 5 px at scale 1.5 is 3.33, plus 0.5 is 3.83, which truncates to 3.
		return (int) (pxValue / scale + 0.5f);
	}

	
	/**
	 * 动画
	 * @param animationView
	 * @param width　宽度
	 * @param height　高度
	 * @param topText　topText
	 * @param bottomText　bottomText
	 * @param textColor　字体颜色
	 */
	public static void setAnimation(final LinearLayout animationView, final int width,
			final int height,  final TextView topText, final TextView bottomText,  final String textColor) {
		// The background must be a GradientDrawable. textColor must be a string Color.parseColor
		// accepts, or the callbacks throw.
		final GradientDrawable myGrad = (GradientDrawable) animationView
				.getBackground();
		// The layout fades from opaque to clear over 200 ms. With fillAfter false it returns to
		// full opacity once the animation ends.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(false);
		animationView.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// While fading, the background is filled with textColor and both labels turn
				// white, so the layout shows inverted colors.
				myGrad.setColor(Color.parseColor(textColor));
				topText.setTextColor(Color.WHITE);
				bottomText.setTextColor(Color.WHITE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end the background is cleared and the labels take textColor, undoing the
				// inversion.
				myGrad.setColor(Color.TRANSPARENT);
				topText.setTextColor(Color.parseColor(textColor));
				bottomText.setTextColor(Color.parseColor(textColor));
			}
		});

	}

	/**
	 * 字符串分割
	 * @param url
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static String splitStringRes(String url) {
		// The result runs from after the last slash to the first dot in the whole string:
		// "images/Plugin_Icon.png" gives "plugin_icon". A missing dot, or a dot before the last
		// slash, makes substring throw. Lowercasing uses the default locale.
		return url.substring(url.lastIndexOf("/") + 1,
				url.indexOf(".")).toLowerCase();
	}
}
