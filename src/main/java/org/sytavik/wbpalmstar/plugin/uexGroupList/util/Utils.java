/*
 * Static helpers that apply list settings to Android views. They size an icon from a
 * "width,height" string, load a bitmap from a file path, resize the trailing characters of a
 * number's text, pick one of four drawables by flag, map "left", "right" or anything else to a
 * gravity, convert between dip and pixels, and fade a cell while its colours flip. They keep no
 * state and work only on the views passed in.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.util;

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

public class Utils {

	/**
	 * str must be two integers joined by a comma. For example, "20,16" with screenScal 2 gives 40
	 * by 32. With no comma, indexOf returns -1 and substring throws; a non-integer part throws
	 * NumberFormatException. iv's layout params must be LinearLayout.LayoutParams or the cast
	 * fails.
	 */
	public static void spanBuilderImage(String str, ImageView iv,
			float screenScal) {
		android.widget.LinearLayout.LayoutParams imagepa = (android.widget.LinearLayout.LayoutParams) iv
				.getLayoutParams();
		imagepa.width = (int) (Integer.parseInt(str.substring(0,
				str.indexOf(",")))*screenScal);
		imagepa.height = (int) (Integer.parseInt(str.substring(
				str.indexOf(",") + 1, str.length()))*screenScal);
		iv.setLayoutParams(imagepa);
	}

	public static void getLocalBitmap(String url, ImageView iv) {
		try {
			// decodeFile returns null for a missing or undecodable file, so the view is given a
			// null bitmap rather than an exception.
			Bitmap bm = BitmapFactory.decodeFile(url);
			iv.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * index counts the characters after the first '.', or equals the whole length when there is
	 * none. For example, "12.34" gives index 2, and the last two characters "34" get textSize in
	 * pixels. "1.234" gives index 3, and "23" is resized. Any index other than 1 to 5 leaves the
	 * text unchanged.
	 */
	public static void spanBuilderString(TextView tv, int textSize) {
		int size, index;
		size = tv.getText().length();
		index = size - String.valueOf(tv.getText()).indexOf(".") - 1;
		Spannable span = new SpannableString(tv.getText());

		if (index == 1) {
			span.setSpan(new AbsoluteSizeSpan(textSize), size - 1, size,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (index == 2 || index == 4) {
			span.setSpan(new AbsoluteSizeSpan(textSize), size - 2, size,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (index == 5) {
			span.setSpan(new AbsoluteSizeSpan(textSize), size - 3, size - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if(index==3){
			span.setSpan(new AbsoluteSizeSpan(textSize), size - 3, size - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			return;
		}
		tv.setText(span);
	}

	public static void setImage(ImageView image, int type) {
		// Flag 0 hides the image but keeps its space, flags 1 to 4 each show one named drawable,
		// and any other value removes it from the layout with GONE.
		if (type == 0) {
			image.setVisibility(View.INVISIBLE);
		} else if (type == 1) {
			image.setImageResource(EUExUtil
					.getResDrawableID("plugin_grid_red_up"));
			image.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			image.setImageResource(EUExUtil
					.getResDrawableID("plugin_grid_green_down"));
			image.setVisibility(View.VISIBLE);
		} else if (type == 3) {
			image.setImageResource(EUExUtil
					.getResDrawableID("plugin_grid_red_down"));
			image.setVisibility(View.VISIBLE);
		} else if (type == 4) {
			image.setImageResource(EUExUtil
					.getResDrawableID("plugin_grid_green_up"));
			image.setVisibility(View.VISIBLE);
		} else {
			image.setVisibility(View.GONE);
		}
	}

	public static void setViewGravity(TextView view, String align) {
		// A null view is ignored. Any align other than "left" or "right", including null, centres
		// the text both ways.
		if (view != null) {
			if ("left".equals(align)) {
				view.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
			} else if ("right".equals(align)) {
				view.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
			} else {
				view.setGravity(Gravity.CENTER);
			}
		}

	}

	public static void setLayoutGravity(LinearLayout layout, String align) {
		// Same mapping as setViewGravity, applied to how the layout places its children.
		if (layout != null) {
			if ("left".equals(align)) {
				layout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
			} else if ("right".equals(align)) {
				layout.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
			} else {
				layout.setGravity(Gravity.CENTER);
			}
		}

	}
	
	public static void setFrameLayoutGravity(View view, String align) {
		if (view != null) {
			// The new params copy only width and height from the old ones. Its default case is
			// vertical centring alone, unlike the two methods above, which centre both ways.
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(view.getLayoutParams());
			if ("left".equals(align)) {
				params.gravity= Gravity.LEFT| Gravity.CENTER_VERTICAL;
			} else if ("right".equals(align)) {
				params.gravity= Gravity.RIGHT| Gravity.CENTER_VERTICAL;
			} else {
				params.gravity=Gravity.CENTER_VERTICAL;
			}
			view.setLayoutParams(params);
		}
	}

	public static int dip2px(float dipValue, float density) {
		// Adding 0.5 before the cast rounds positive results. For example, 7 dip at density 1.5
		// gives 10.5 + 0.5, which is 11 px.
		return (int) (dipValue * density + 0.5f);
	}

	public static int px2dip(float pxValue, float density) {
		// Rounds the same way: 11 px at density 1.5 gives 7.33 + 0.5, which is 7 dip.
		return (int) (pxValue / density + 0.5f);
	}

	/**
	 * 颜色渐变动画
	 * 
	 */
	public static void setAnimation(final LinearLayout animationView,
			final int width, final int height, final TextView topText,
			final TextView bottomText, final String textColor) {

		// The view's background must be a GradientDrawable. During a 200 ms fade the background is
		// filled with textColor and the text turns white. At the end the background is cleared and
		// the text takes textColor. textColor must be parseable by Color.parseColor.
		final GradientDrawable myGrad = (GradientDrawable) animationView
				.getBackground();
		// Fades from opaque to fully transparent. With setFillAfter(false), the view is drawn
		// opaque again once the 200 ms are over.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(false);
		animationView.startAnimation(alphaAnimation);
		// The listener is attached after startAnimation, and onAnimationStart still runs because
		// the animation only begins when the view next draws.
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

				myGrad.setColor(Color.parseColor(textColor));
				topText.setTextColor(Color.WHITE);
				bottomText.setTextColor(Color.WHITE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The background is cleared to transparent, not restored, so any fill the drawable
				// had before the fade is lost.
				myGrad.setColor(Color.TRANSPARENT);
				topText.setTextColor(Color.parseColor(textColor));
				bottomText.setTextColor(Color.parseColor(textColor));

			}
		});

	}
	
	/**
	 * 从传入的路径中获取图片的名字
	 */
	@SuppressLint("DefaultLocale")
	public static String splitStringRes(String url) {
		// Takes the part between the last '/' and the first '.' after it, in lower case. For
		// example, "icons/Red_Up.png" gives "red_up". With no '/', start is 0; with no '.' after
		// it, indexOf returns -1 and substring throws.
		int start = url.lastIndexOf("/") + 1;
		return url.substring(start, url.indexOf(".", start)).toLowerCase();
	}
}
