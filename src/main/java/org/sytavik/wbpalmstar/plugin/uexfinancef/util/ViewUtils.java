/*
 * Builds and styles the Android views of a grid: addTitleLayout makes a header cell and styles its
 * text through setTitleText, while setGridText fills a body cell's up to three text lines through
 * setTextSpan and then applies its background. The other static helpers set gravity, arrow and
 * star images, row backgrounds with an optional flash, cell sizes, split lines and click handling,
 * each reading codes from a ZHTitleSonModel. Alignment code "1" means left, "2" right and anything
 * else centre throughout. Clicks on headers and cells are forwarded to the static
 * EUExuexFinanceS.con, and drawables are looked up by name through EUExUtil.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancef.EUExuexFinanceS;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhTitleJsonModel;

public class ViewUtils {
    /**
     * 功   能:添加头部每一个子view
     * width 需要添加子VIEW的宽
     * height 需要添加子VIEW的高
     * zhMo 单前VIEW对象
     * mContext 上下文对象
     * density 设备density
     *
     * @return LinearLayout
     */
    public static LinearLayout addTitleLayout(final int width, int height, final ZHTitleSonModel zhMo,
                                              Context mContext, float density, ZhTitleJsonModel model) {
        int bgColor;
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LayoutParams(width, height);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Any existImage other than "-1" adds 5px left padding and 10dp plus 10px right padding;
        // at density 2 the right padding is 20 + 10 = 30px.
        if (!"-1".equals(zhMo.existImage)) {
            layout.setPadding(5, 0, Utils.dip2px(10, density) + 10, 0);
        }
        String align = zhMo.alignTitle;
        // The layout's gravity positions the text and arrow as a group within the cell width;
        // setTitleText sets the same code on the text itself.
        if ("1".equals(align)) {
            layout.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else if ("2".equals(align)) {
            layout.setGravity(Gravity.RIGHT | Gravity.CENTER);
        } else {
            layout.setGravity(Gravity.CENTER);
        }
        TextView mTextView = new TextView(mContext);
        // Wrap-content width with the full cell height; only the arrow branches below apply these
        // params, adding a 10px right margin before the arrow.
        LayoutParams pc = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        ImageView image = new ImageView(mContext);
        // Here bgColor selects the sort arrow: 0 shows the down arrow, 1 the up arrow, and any
        // other value shows no arrow.
        bgColor = zhMo.bgColor;
        boolean hasImg = false;
        image.setPadding(0, 0, 10, 0);
        image.setImageDrawable(null);
        if (bgColor == 0) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_title_sort_down"));
            pc.rightMargin = 10;
            mTextView.setLayoutParams(pc);
            mTextView.setPadding(10, 0, 5, 0);
            hasImg = true;
        } else if (bgColor == 1) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_title_sort_up"));
            pc.rightMargin = 10;
            mTextView.setLayoutParams(pc);
            mTextView.setPadding(10, 0, 5, 0);
            hasImg = true;
        } else {
            // Without an arrow the text keeps default LinearLayout params and only a 10px left
            // padding.
            image.setImageDrawable(null);
            mTextView.setPadding(10, 0, 0, 0);
        }
        setTitleText(mTextView, zhMo, align, model);
        layout.addView(mTextView);
        // The arrow is added after the text, so it sits to the right of the title.
        if (hasImg) {
            layout.addView(image);
        }
        // btnEnable is read and trimmed on each click, not when the listener is attached, so " 1 "
        // also forwards the model to cbTitleClickListener and later changes to the model take
        // effect.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "zhMo.btnEnable" + zhMo.btnEnable.trim());
                if (zhMo.btnEnable.trim().equals("1")) {
                    EUExuexFinanceS.con.cbTitleClickListener(zhMo);
                }
            }
        });
        return layout;
    }

    /**
     * 功   能:设置头部每一个子view的值和颜色和大小
     */
    public static void setTitleText(TextView mTextView, ZHTitleSonModel zhSonMo, String align, ZhTitleJsonModel model) {
        // richText holds space-separated tokens: token 0 is the start index, token 2 a size in dp
        // and token 3 a colour string, and both spans run from the start index to the end of name;
        // for name "Price" and "2 x 12 #ff0000", "ice" becomes red at 12dp. A non-empty richText
        // needs at least four tokens and a start index within name.
        if (!zhSonMo.richText.equals("")) {
            String[] newRichText = zhSonMo.richText.split(" ");
            String color = newRichText[3];
            // 创建一个 SpannableString对象
            Spannable spannableString = new SpannableString(zhSonMo.name);
            // 设置字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            spannableString.setSpan(colorSpan, Integer.valueOf(newRichText[0]), zhSonMo.name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置文字大小
            spannableString.setSpan(
                    new AbsoluteSizeSpan(Integer.valueOf(newRichText[2]).intValue(), true),
                    Integer.valueOf(newRichText[0]), zhSonMo.name.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextView.setText(spannableString);
        } else {
            mTextView.setText(zhSonMo.name);
        }
        // setTextColor sets the default colour of the whole text; a richText colour span still
        // wins over its own range.
        if (!TextUtils.isEmpty(zhSonMo.color)) {
            mTextView.setTextColor(Color.parseColor(zhSonMo.color));
        }
        // Every title is 16sp; a richText size span still overrides its range.
        mTextView.setTextSize(16);

        if (align.equalsIgnoreCase("2")) {
            mTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);
        } else if (align.equalsIgnoreCase("1")) {
            mTextView.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else {
            mTextView.setGravity(Gravity.CENTER);
        }
        mTextView.setSingleLine(true);
    }

    /**
     * 功   能:设置内容中每一个子view的值和颜色和大小
     */
    public static void setGridText(TextView content, TextView content2,
                                   TextView content3, ZHTitleSonModel zhSonMo,
                                   int column, int maxLength,
                                   Context mContext, int isFormat, int curRowHeight) {
        // Text and sizes are set first. Style 4 then paints content with the optional background
        // colour and gives it wrap-content layout params; every other style clears the background,
        // so a view styled 4 earlier loses its colour.
        setTextSpan(content, content2, content3, zhSonMo, column, maxLength, mContext, isFormat, curRowHeight);
        if (zhSonMo.style == 4) {
            if (!TextUtils.isEmpty(zhSonMo.background)) {
                content.setBackgroundColor(Color
                        .parseColor(zhSonMo.background));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            content.setLayoutParams(params);
        } else {
            content.setBackgroundDrawable(null);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setTextSpan(final TextView textView,
                                   final TextView textView2, final TextView textView3,
                                   final ZHTitleSonModel zhModel, int column, int maxLength,
                                   Context mContext, int isFormat, int curRowHeight) {
        // value is split on ";" into the lines shown in textView, textView2 and textView3;
        // String.split drops trailing empty parts, so "A;" yields one part and "" a single empty
        // part, and the length-0 branches below are reached only for values made of semicolons
        // alone, such as ";;".
        String value = zhModel.value;
        int style = zhModel.style;
        String[] valueParts = value.split(";");
        // fontSizes stays empty unless fontSize has the "main;second" form; it is indexed only in
        // branches that test for ";" first.
        String[] fontSizes = new String[]{};
        // fontNoSize is the 19sp size used for the second line when no second font size applies.
        int fontNoSize = 19;
        if (zhModel.fontSize.contains(";")) {
            fontSizes = zhModel.fontSize.split(";");
        }
        String[] result;
        // The style picks the line count: 1 and 5 show two lines, 2 shows three, every other style
        // one.
        if (style == 1 || style == 5) {
            result = new String[2];
        } else if (style == 2) {
            result = new String[3];
        } else {
            result = new String[1];
        }
        // setFlags replaces every paint flag, so anti-aliasing is set again right after the
        // underline flag.
        if ("1".equals(zhModel.underline)) {
            textView.getPaint().setFlags(
                    Paint.UNDERLINE_TEXT_FLAG); // 下划线
            textView.getPaint().setAntiAlias(true);
        }
        // Only the first part is shown; style 6 turns its first underscore into a space so the
        // split further down separates it into two styled words, e.g. "09_30" becomes "09 30".
        if (result.length == 1) {
            if (valueParts.length != 0) {
                result[0] = valueParts[0];
            } else {
                result[0] = "";
            }
            if (style == 6) {
                result[0] = result[0].replaceFirst("_", " ");
            }
        } else if (result.length == 2) {

            if (valueParts.length == 0) {
                result[0] = "";
                result[1] = "";
            } else if (valueParts.length == 1) {
                result[0] = valueParts[0];
                result[1] = "";
            } else if (valueParts.length == 2) {
                result[0] = valueParts[0];
                result[1] = valueParts[1];
            } else if (valueParts.length > 2) {
                result[0] = valueParts[0];
                result[1] = zhModel.value.substring(result[0].length() + 1, zhModel.value.length());
            }
        } else if (result.length == 3) {

            if (valueParts.length == 0) {
                result[0] = "";
                result[1] = "";
                result[2] = "";
            } else if (valueParts.length == 1) {
                result[0] = valueParts[0];
                result[1] = "";
                result[2] = "";
            } else if (valueParts.length == 2) {
                result[0] = valueParts[0];
                result[1] = valueParts[1];
                result[2] = "";
            } else if (valueParts.length == 3) {
                result[0] = valueParts[0];
                result[1] = valueParts[1];
                result[2] = valueParts[2];
            } else if (valueParts.length > 3) {
                result[0] = valueParts[0];
                result[1] = valueParts[1];
                result[2] = zhModel.value.substring(result[0].length() + result[1].length() + 2, zhModel.value.length());
            }
        }

        ForegroundColorSpan defaultColor;
        // builder carries only the first line; colorCon is parsed for every value, so it must be a
        // colour string Color.parseColor accepts, and the colour and bold spans are skipped when
        // the first line is empty.
        SpannableStringBuilder builder = new SpannableStringBuilder(
                result[0]);
        defaultColor = new ForegroundColorSpan(
                Color.parseColor(zhModel.colorCon));
        int bold = zhModel.bold;
        StyleSpan sp = new StyleSpan(Typeface.BOLD);
        if (result[0].length() > 0) {
            builder.setSpan(defaultColor, 0, result[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold == 1 && result[0].length() > 0) {
            builder.setSpan(sp, 0, result[0].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Style 6 renders the first word grey and small and the rest white and large, with pixel
        // sizes from scaledDensity because these AbsoluteSizeSpans are not in dip; at
        // scaledDensity 2 they are (int) 30.5 = 30px and (int) 36.5 = 36px. With fewer than two
        // words these spans are not applied.
        if (style == 6) {
            String[] texts = result[0].split(" ");
            float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
            int smallTextSize = (int) (15 * fontScale + 0.5f);
            int largeTextSize = (int) (18 * fontScale + 0.5f);
            if (texts.length >= 2) {
                if (texts[0].length() > 0) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#bfbfbf")), 0, texts[0].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(smallTextSize, false), 0, texts[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The white span starts at the space after the first word and runs to the end of
                // the first line.
                if (texts[0].length() > 0 && result[0].length() > 0) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), texts[0].length(), result[0].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(largeTextSize, false), texts[0].length(), result[0].length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        // Second and third lines start grey; in the two-line case a non-empty secondColor replaces
        // this.
        textView2.setTextColor(Color.parseColor("#999999"));
        textView3.setTextColor(Color.parseColor("#999999"));

        // Secondary line sizes: 14sp below column 3 when isFormat is 1, otherwise 16sp; the switch
        // below may replace them.
        if (isFormat == 1) {
            if (column < 3) {
                textView2.setTextSize(14);
                textView3.setTextSize(14);
            } else {
                textView2.setTextSize(16);
                textView3.setTextSize(16);
            }
        } else {
            textView2.setTextSize(16);
            textView3.setTextSize(16);
        }

        // Equal min and max ems fix the width: maxLength 10 gives 6 ems. A value of 0 leaves the
        // width unset.
        if (maxLength != 0) {
            textView.setMinEms(maxLength / 2 + 1);
            textView.setMaxEms(maxLength / 2 + 1);
        }
        // result.length is 1, 2 or 3 as chosen by style above, so each case sets up that many
        // lines and hides the rest with GONE.
        switch (result.length) {
            case 1:
                /** 隐藏最后两个TEXT */
                textView.setSingleLine(true);
                // An empty breakMode truncates with a trailing ellipsis; any other value leaves
                // ellipsize as previously set on the view. The same rule applies to every line
                // below.
                if (zhModel.breakMode.equals("")) {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView.setText(builder);
                // Style 6 keeps the view's current size, since its spans set the word sizes;
                // otherwise isFormat 1 uses 15sp below column 3 and 18sp from there, and style 0
                // or 5 takes a non-empty fontSize as a whole sp value, so fontSize must parse as
                // an integer here.
                if (style != 6) {
                    if (isFormat == 1) {
                        if (column < 3) {
                            textView.setTextSize(15);
                        } else {
                            textView.setTextSize(18);
                        }
                    } else {
                        if (style == 0 || style == 5) {
                            if (!zhModel.fontSize.equals("")) {
                                textView.setTextSize(Integer.valueOf(zhModel.fontSize));
                            } else {
                                textView.setTextSize(18);
                            }
                        } else {
                            textView.setTextSize(18);
                        }
                    }
                }
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                break;
            case 2:
                textView.setSingleLine(true);
                if (zhModel.breakMode.equals("")) {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView.setText(builder);
                textView2.setVisibility(View.VISIBLE);
                textView2.setSingleLine(true);
                if (zhModel.breakMode.equals("")) {
                    textView2.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView2.setText(result[1]);
                if (!TextUtils.isEmpty(zhModel.secondColor)) {
                    textView2.setTextColor(Color.parseColor(zhModel.secondColor));
                }
                if (!TextUtils.isEmpty(zhModel.secondFount) && "big".equalsIgnoreCase(zhModel.secondFount)) {
                    textView2.setTextSize(19);
                } else if (style == 0 || style == 5) {

                    // Unless secondFount is "big", style 0 or 5 with "main;second" sizes uses the
                    // second size for this line; otherwise this line is 19sp.
                    if (zhModel.fontSize.contains(";")) {
                        textView2.setTextSize(Integer.valueOf(fontSizes[1]));
                    } else {
                        textView2.setTextSize(fontNoSize);
                    }
                } else {
                    textView2.setTextSize(fontNoSize);
                }

                // The first line's size comes from, in priority order: firstTextFount ("big" gives
                // 19sp, any other non-empty value 15sp), then isFormat 1 (15sp below column 3,
                // else 17sp), then for style 0 or 5 the main part of a "main;second" fontSize,
                // e.g. "16;12" gives 16sp here and 12sp on the second line.
                if (!TextUtils.isEmpty(zhModel.firstTextFount)) {
                    if ("big".equalsIgnoreCase(zhModel.firstTextFount)) {
                        textView.setTextSize(19);
                    } else {
                        textView.setTextSize(15);
                    }

                } else {
                    if (isFormat == 1) {
                        if (column < 3) {
                            textView.setTextSize(15);
                        } else {
                            textView.setTextSize(17);
                        }
                    } else {
                        if (style == 0 || style == 5) {
                            if (zhModel.fontSize.contains(";")) {
                                textView.setTextSize(Integer.valueOf(fontSizes[0]));
                            } else {
                                textView.setTextSize(17);
                            }
                        } else {
                            textView.setTextSize(17);
                        }
                    }
                }
                // Two-line values never show the third view.
                textView3.setVisibility(View.GONE);
                break;
            // Three-line values show both secondary lines at 13sp with no colour or font
            // overrides; the first line is 15sp or 17sp by isFormat and column as above.
            case 3:
                textView.setSingleLine(true);
                if (zhModel.breakMode.equals("")) {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView.setText(builder);
                textView2.setVisibility(View.VISIBLE);
                textView2.setSingleLine(true);
                if (zhModel.breakMode.equals("")) {
                    textView2.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView2.setText(result[1]);
                textView2.setTextSize(13);
                textView3.setVisibility(View.VISIBLE);
                textView3.setSingleLine(true);
                if (zhModel.breakMode.equals("")) {
                    textView3.setEllipsize(TextUtils.TruncateAt.END);
                }
                textView3.setText(result[2]);
                textView3.setTextSize(13);
                if (isFormat == 1) {
                    if (column < 3) {
                        textView.setTextSize(15);
                    } else {
                        textView.setTextSize(17);
                    }
                } else {
                    textView.setTextSize(17);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 功   能:设置VIEW的对齐属性
     */
    public static void setViewGravity(TextView view, String align) {
        // A null view is ignored; the alignment codes match addTitleLayout.
        if (view != null) {
            if ("1".equals(align)) {
                view.setGravity(Gravity.LEFT | Gravity.CENTER);
            } else if ("2".equals(align)) {
                view.setGravity(Gravity.RIGHT | Gravity.CENTER);
            } else {
                view.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * 功   能:设置LAYOUT对齐属性
     */
    public static void setLayoutGravity(LinearLayout layout, String align) {
        // Same codes and null handling as setViewGravity, applied to how the layout places its
        // children.
        if (layout != null) {
            if ("1".equals(align)) {
                layout.setGravity(Gravity.LEFT | Gravity.CENTER);
            } else if ("2".equals(align)) {
                layout.setGravity(Gravity.RIGHT | Gravity.CENTER);
            } else {
                layout.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * 功   能:设置IMAGE
     */
    public static void setImage(ImageView image, int bgColor, int style) {
        // bgColor 0 hides the image but keeps its space (INVISIBLE), 1 to 4 show a red or green up
        // or down arrow, and any other value removes it from layout (GONE).
        if (bgColor == 0) {
            image.setVisibility(View.INVISIBLE);
        } else if (bgColor == 1) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_red_up"));
            image.setVisibility(View.VISIBLE);
        } else if (bgColor == 2) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_green_down"));
            image.setVisibility(View.VISIBLE);
        } else if (bgColor == 3) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_red_down"));
            image.setVisibility(View.VISIBLE);
        } else if (bgColor == 4) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_grid_green_up"));
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * 功   能:设置星级
     */
    public static void setStarsImage(ImageView image, String hasIcon) {
        // Only the exact string "1" shows the star; any other value, null included, removes it,
        // since "1".equals tolerates null.
        if ("1".equals(hasIcon)) {
            image.setImageResource(EUExUtil.getResDrawableID("plugin_stars"));
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * 功   能:列表页中每一个item的背景色
     */
    public static void setLayoutBackGround(View layout, int position, boolean isCenter,
                                           ZHTitleSonModel sonModel, boolean isFirstTopLine, int index,
                                           Context mContext, ZHTitleSonModel border, View line) {
        Log.v("sonModel.boderBottom", sonModel.boderBottom);

        // Odd and even rows differ in their drawables and in how topLineColor is tested; a
        // non-empty border.boderBottom takes precedence in both, giving the item_2 background and
        // a visible line in that colour.
        if (position % 2 != 0) {
            if (!TextUtils.isEmpty(border.boderBottom)) {
                layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_2"));
                line.setBackgroundColor(Color.parseColor(border.boderBottom));
                line.setVisibility(View.VISIBLE);
            } else {
                // On odd rows the stroked variant is considered only when topLineColor is empty.
                if (TextUtils.isEmpty(sonModel.topLineColor)) {
                    // The stroked variant applies only when isFirstTopLine is set and position
                    // equals a non-zero index, e.g. position 3 with index 3; it widens the layout
                    // to MATCH_PARENT, which requires the layout's params to be
                    // LinearLayout.LayoutParams because of the cast.
                    if (isFirstTopLine && position != 0 && position == index) {
                        LinearLayout.LayoutParams params = (LayoutParams) layout.getLayoutParams();
                        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                        layout.setLayoutParams(params);
                        layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_stoken_2"));
                        line.setVisibility(View.GONE);
                    } else {
                        layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_2"));
                        line.setVisibility(View.GONE);
                    }

                } else {
                    layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_2"));
                    line.setVisibility(View.GONE);
                }
            }
        } else {

            if (!TextUtils.isEmpty(border.boderBottom)) {
                layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_2"));
                line.setBackgroundColor(Color.parseColor(border.boderBottom));
                line.setVisibility(View.VISIBLE);
            } else {
                // Even rows test the opposite condition: the stroked item_1 variant needs a
                // non-empty topLineColor.
                if (!TextUtils.isEmpty(sonModel.topLineColor)) {
                    if (isFirstTopLine && position != 0 && position == index) {
                        LinearLayout.LayoutParams params = (LayoutParams) layout.getLayoutParams();
                        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                        layout.setLayoutParams(params);
                        layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_stoken_1"));
                        line.setVisibility(View.GONE);
                    } else {
                        layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_1"));
                        line.setVisibility(View.GONE);
                    }

                } else {
                    layout.setBackgroundResource(EUExUtil.getResDrawableID("plugin_backgound_item_1"));
                    line.setVisibility(View.GONE);
                }
            }
        }
        // A non-empty flash plays the alpha animation once; clearing the field on the model stops
        // a later call with the same model from replaying it.
        if (!TextUtils.isEmpty(sonModel.flash)) {
            Animation alpha = AnimationUtils.loadAnimation(mContext,
                    EUExUtil.getResAnimID("anim_alpha"));
            layout.startAnimation(alpha);
            sonModel.flash = "";
        }
    }

    /**
     * 功   能:设置LAYOUT宽高
     */
    public static void setLayoutWidthOrHeight(LinearLayout layout, int curRowHeight,
                                              String width, boolean isSetHeight, int screenWidth, float contentHeight, double blH) {
        // Width is the fraction in width times screenWidth, e.g. "0.25" of 1080 gives 270px, so
        // width must parse as a float; height is contentHeight.
        if (isSetHeight) {
            LinearLayout.LayoutParams lp = (LayoutParams) layout.getLayoutParams();
            lp.width = (int) (screenWidth * Float.parseFloat(width));
            lp.height = (int) (contentHeight);
            layout.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LayoutParams) layout.getLayoutParams();
            lp.width = (int) (screenWidth * Float.parseFloat(width));
            lp.height = (int) (contentHeight);
            layout.setLayoutParams(lp);
            // Without isSetHeight, curRowHeight 1, 2 or 3 replaces the height with 90, 120 or 150
            // times blH, e.g. 2 at blH 1.5 gives 180px; other codes keep contentHeight.
            if (curRowHeight == 1) {
                lp.width = (int) (screenWidth * Float.parseFloat(width));
                lp.height = (int) (90 * blH);
                layout.setLayoutParams(lp);
            } else if (curRowHeight == 2) {
                lp.width = (int) (screenWidth * Float.parseFloat(width));
                lp.height = (int) (120 * blH);
                layout.setLayoutParams(lp);
            } else if (curRowHeight == 3) {
                lp.width = (int) (screenWidth * Float.parseFloat(width));
                lp.height = (int) (150 * blH);
                layout.setLayoutParams(lp);
            }
        }
    }

    /**
     * 功   能:设置LAYOUT 隐藏或显示
     */
    public static void setSplitLine(boolean isLastData, boolean isOneType, View SplitLine) {
        // The line is shown only when both flags hold; otherwise it is GONE and takes no space.
        if (isLastData && isOneType) {
            SplitLine.setVisibility(View.VISIBLE);
        } else {
            SplitLine.setVisibility(View.GONE);
        }
    }

    /**
     * 功   能:设置LAYOUT ONCLICK 事件
     */
    public static void setOnClick(final ZHTitleSonModel zhSonMo, LinearLayout layout) {
        // Unlike the header check, btnEnable must equal "1" exactly, without trimming, and is read
        // when the listener is set, not on click; enabled cells send trueValue to cbSelector.
        if ("1".equals(zhSonMo.btnEnable)) {
            layout.setEnabled(true);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "====您点击了===" + EUExuexFinanceS.con + "=====<>======"
                            + zhSonMo.trueValue);
                    EUExuexFinanceS.con.cbSelector(zhSonMo.trueValue);
                }

            });
        } else {
            // Disabling stops clicks from reaching a listener attached in an earlier call, since
            // that listener is not removed.
            layout.setEnabled(false);
        }
    }
}
