/*
 * Plot area of a chart box that draws an optional border and holds the grid rule views passed in
 * through ZHRulesWrapper. It also shows a selection marker made of a vertical line and a set of
 * dots. Touches go to a ZHGestureManager built from the style's click, zoom and drag flags, which
 * reports gestures to the delegate given at construction. The y rules set middleY, the top margin
 * of their middle rule. Sizes come from the layout params set in the constructor rather than from
 * measurement.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHBubble;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartStyle;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHGestureManager;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.interfaces.ZHRulesWrapper;

public class ZHBaseContentView extends FrameLayout implements ZHRulesWrapper{

    private ZHChartStyle chartStyle;
    
    /**
     * Null when click, zoom and drag are all "false"; touches then get FrameLayout's default
     * handling.
     */
    private ZHGestureManager mGestureManager;
    
    public ZHGestureManager.GestureManagerListener delegate;
    
    private ArrayList<View> xRules;
    private ArrayList<View> yRules;
    
    
    private ZHBubble bubbleModel;
    /**
     * Marker dots, matched to points by index in showBubble.
     */
    private ArrayList<ZHRoundImageView> dotViews;
    private View verticalLine;
    
    /**
     * Top margin of the middle y rule from the last updateYAxisRules call; 0 before any call.
     */
    private int middleY;
    
    public ZHBaseContentView(Context context,FrameLayout.LayoutParams lp,ZHChartStyle config,ZHBubble bubbleModel,ZHGestureManager.GestureManagerListener gestureDelegate) {
        super(context);
        // FrameLayout skips onDraw by default, and the border needs it.
        this.setWillNotDraw(false);
        setLayoutParams(lp);
        this.chartStyle=config;
        this.bubbleModel=bubbleModel;
        // Runs after setLayoutParams because the vertical line takes its height from these params.
        initBubbleView();
        
        this.delegate=gestureDelegate;
        
        boolean click=true;
        boolean zoom=true;
        boolean drag=true;
        
        // Only the exact string "false" turns a feature off; null or any other value leaves it on.
        if ("false".equals(config.getClick())) {
            click=false;
        }
        
        if ("false".equals(config.getZoom())) {
            zoom=false;
        }
        
        if ("false".equals(config.getDrag())) {
            drag=false;
        }
        
        if (click||zoom||drag) {
            // Drag is passed as the long-press flag. With drag off no long-press timer runs, while
            // moves are still reported.
            mGestureManager=new ZHGestureManager(delegate, drag, zoom);
        }
        
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The border string is split on '|' and drawn only with exactly three parts: width, an
        // unread middle part and a colour. Example: "2|a|#FF0000" draws a 2-pixel red frame.
        if (chartStyle.getBorder().length()>0) {
            String[] config=chartStyle.getBorder().split("\\|");
            if (config.length==3) {
                float width=Float.parseFloat(config[0]);
                String colorString=config[2];
                Paint paint=new Paint();
                paint.setColor(Color.parseColor(colorString));
                paint.setStrokeWidth(width);
                
                FrameLayout.LayoutParams fl=(FrameLayout.LayoutParams) getLayoutParams();
                int boxWidth=fl.width;
                int height=fl.height;
                canvas.drawLine(0, 0, boxWidth, 0, paint);
                canvas.drawLine(0, height, boxWidth, height, paint);
                canvas.drawLine(0, 0, 0, height, paint);
                canvas.drawLine(boxWidth, 0, boxWidth, height, paint);
            }
        }
        
    }

    @Override
    public void updateXAxisRules(ArrayList rules) {
        
        if (xRules!=null) {
            for (View item:xRules) {
                removeView(item);
            }
            xRules=null;
        }
        
        xRules=rules;
        
        for (View item:xRules) {
            addView(item);
        }
        
        System.out.println("updateXAxisRules");
    }

    @Override
    public void updateYAxisRules(ArrayList rules) {
        if (yRules!=null) {
            for (View item:yRules) {
                removeView(item);
            }
            yRules=null;
        }
        
        yRules=rules;
        
        for (View item:yRules) {
            addView(item);
        }
        
        // Runs after the new rules are added, using the new list.
        changeMiddleY(rules);
        
        System.out.println("updateYAxisRules");
    }

    /**
     * size/2 rounded down picks the middle: 5 rules give index 2, and 4 rules give index 2. An
     * empty list throws IndexOutOfBoundsException, and each rule needs FrameLayout params.
     */
    private void changeMiddleY(ArrayList<View> rules) {
        int middle=0;
        
        if (rules.size()%2==0) {
            middle=rules.size()/2;
        }
        else{
            middle=(rules.size()-1)/2;
        }
        
        View rulesLine=rules.get(middle);
        // The rules are not laid out yet, so their top is read from the margin they are given.
        middleY=((LayoutParams) rulesLine.getLayoutParams()).topMargin;
    }

    @Override
    public int getWrapperWidth() {
        // Reports the size given in the layout params rather than a measured size.
        return getLayoutParams().width;
    }

    @Override
    public int getWrapperHeight() {
        return getLayoutParams().height;
    }

    public int getMiddleY() {
        return middleY;
    }

    /**
     * A showType of "line" adds a hidden full-height vertical line lineWidth pixels wide. If a dot
     * count is given, that many hidden round dots are added. Their size is lineWidth doubled here
     * and doubled again in getDotView, so lineWidth 2 gives 8x8 dots.
     */
    private void initBubbleView(){
        if ("line".equals(bubbleModel.getShowType())) {
            verticalLine=new View(getContext());
            verticalLine.setBackgroundColor(Color.parseColor(bubbleModel.getLineColor()));
            LayoutParams lp=new LayoutParams(Integer.parseInt(bubbleModel.getLineWidth()), getLayoutParams().height);
            verticalLine.setLayoutParams(lp);
            verticalLine.setVisibility(View.GONE);
            addView(verticalLine);
        }
        
        
        if (bubbleModel.getDotCount()!=null) {
            
            if (dotViews==null) {
                dotViews=new ArrayList<ZHRoundImageView>();
            }
            float dotViewWidth= Float.parseFloat(bubbleModel.getLineWidth())*2;
            for (int i = 0; i < Integer.parseInt(bubbleModel.getDotCount()); i++) {
                ZHRoundImageView view=getDotView(dotViewWidth);
                view.setBackgroundColor(Color.parseColor(bubbleModel.getDotColor()));
                dotViews.add(view);
                addView(view);
            }
        }
    }
    
   private ZHRoundImageView getDotView(float width){
       
       ZHRoundImageView view = new ZHRoundImageView(getContext());
       
       // The cast comes before the doubling: a width of 4.5 becomes 4, then 8.
       LayoutParams lp=new FrameLayout.LayoutParams((int)width*2, (int)width*2);
       view.setLayoutParams(lp);
       
       view.setVisibility(View.GONE);
       
       return view;
   }

   /**
    * Dot i is centred on point i, and a NaN y hides that dot; dots without a matching point keep
    * their previous state. The line goes to the x of the last point, or to 0 when the list is
    * empty.
    */
   public void showBubble(ArrayList<PointF> points) {
       if (verticalLine!=null) {
           verticalLine.setVisibility(View.VISIBLE);
           verticalLine.bringToFront();
       }
       PointF realPoint=new PointF(0, 0);
       for (int i = 0; i < points.size(); i++) {
           PointF point=points.get(i);
           realPoint=point;
           if (dotViews!=null&&i<dotViews.size()) {
               ZHRoundImageView view=dotViews.get(i);
               if (Float.isNaN(point.y)) {
                   view.setVisibility(View.GONE);
               }
               else{
                   view.setVisibility(View.VISIBLE);
                   
                   view.setX(point.x-view.getWidth()*0.5f);
                   view.setY(point.y-view.getHeight()*0.5f);
                   
                   view.bringToFront();
               }
           }
       }
       if (verticalLine!=null) {
           verticalLine.setX(realPoint.x);
       }
   }
   

    /**
     * ZHBaseChartView calls this on UP and CANCEL to hide the line and every dot.
     */
    public void hideBubble() {
       if (verticalLine!=null) {
           verticalLine.setVisibility(View.GONE);
       }
       if (dotViews!=null) {
           for (ZHRoundImageView view : dotViews) {
               view.setVisibility(View.GONE);
           }
       }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureManager!=null) {
            // The manager always returns true, so this view keeps the rest of each touch sequence.
            return mGestureManager.touchEventHandler(event);
        }
        else{
            return super.onTouchEvent(event);
        }
    }
    
    
    
}
