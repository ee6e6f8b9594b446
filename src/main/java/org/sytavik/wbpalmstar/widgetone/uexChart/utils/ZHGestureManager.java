/*
 * Turns a raw touch stream into chart gesture codes and passes each code, with its event, to one
 * listener. A down reports DOWN at once and can start a 200 ms timer. If no move, up, extra finger
 * or cancel clears the timer first, the mode becomes LONG_PRESS and the handler delivers it on the
 * creating thread. Moves with two or more fingers compare finger spacing to report zoom steps, and
 * single-finger moves report left or right. The mode field carries state between calls, so after a
 * long press every later move reports LONG_PRESS until an up, cancel or new down.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

public class ZHGestureManager {
    
    /**
     * Gesture codes passed as gestureMode to the listener; the numbers are only identifiers that
     * listeners switch on.
     */
    public final static int UP=1;
    public final static int DOWN=0;
    public final static int LONG_PRESS=2;
    public final static int MOVE_LEFT=3;
    public final static int MOVE_RIGHT=4;
    public final static int ZOOM_IN=7;
    public final static int ZOOM_OUT=8;
    public final static int CANCEL=9;
    
    /**
     * Threshold in pixels, used both for a horizontal drag step between events and for the change
     * in finger spacing that counts as a zoom step.
     */
    private final static float MIN_MOVE_DISTANCE=10.0f;

    private GestureManagerListener mListener;
    private boolean mEnableLongPress;
    private boolean mEnableZoom;

    /**
     * Distance between the first two pointers at the last reported zoom step.
     */
    private float mFingerSpace;
    /**
     * Position of the previous single-finger event (or the down); each move measures its step from
     * here.
     */
    private float mStartX;
    private float mStartY;
    
    /**
     * Last gesture state, written by touch events and by the timer task, and read again by the
     * handler and by later moves.
     */
    private int mTouchMode;
    /**
     * Non-null only while a long-press countdown is pending; a down starts a new one only when
     * this is null.
     */
    private Timer mTimer;
    
    /**
     * Timer tasks run on a background thread. The long-press result is posted here so the listener
     * is called on the thread that created this manager. A message with what 1 carries a
     * copy of the down event.
     */
    private Handler handler=new Handler(){
        
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:{
                    MotionEvent event=(MotionEvent) msg.obj;
                    // Delivers whatever mode is current when the message is handled.
                    callToListener(event,mTouchMode);
                }
                    break;

                default:
                    break;
            }
        }
    };
    
    
    
   /**
    * useLongPress enables the 200 ms timer on down; with useZoom off, two-finger moves only cancel
    * the timer and report nothing.
    */
   public ZHGestureManager(GestureManagerListener listener,boolean useLongPress,boolean useZoom){
       mListener=listener;
       mEnableLongPress=useLongPress;
       mEnableZoom=useZoom;
   }
    
    
   public boolean touchEventHandler(final MotionEvent event){
       
       // Masking off the pointer index makes multi-touch actions match their base codes, such as
       // ACTION_POINTER_DOWN.
       int action=event.getAction()&MotionEvent.ACTION_MASK;
       
       switch (action) {
        case MotionEvent.ACTION_DOWN:{
            
            // A down resets the state to DOWN and the move baseline to the touch point, then
            // reports DOWN immediately.
            mTouchMode=DOWN;
            mStartX=event.getX();
            mStartY=event.getY();
            
            if (mEnableLongPress) {
                if (mTimer==null) {
                    // The dispatch shifts (and on a device recycles) the event after this call, so
                    // the timer keeps a copy with the down position in this view.
                    final MotionEvent downEvent=MotionEvent.obtain(event);
                    mTimer=new Timer();
                    mTimer.schedule(new TimerTask() {
                        
                        @Override
                        public void run() {
                            Log.i("timer:", "longPress");
                            // Runs on the timer thread; the handler brings the report back to the
                            // creating thread.
                            mTouchMode=LONG_PRESS;
                            Message message=handler.obtainMessage();
                            message.what=1;
                            message.obj=downEvent;
                            handler.sendMessage(message);
                            // Clearing the field lets the next down schedule a fresh timer.
                            mTimer=null;
                        }
                    }, 200);
                }
            }
            
            
            callToListener(event,mTouchMode);
        }
            break;
            
        // A second finger ends any long-press countdown and clears the spacing, so the next
        // two-finger move sets a fresh baseline.
        case MotionEvent.ACTION_POINTER_DOWN:{
            clearTimer();
            mFingerSpace=0;
        }
            break;
        // Lifting any finger, not only the last one, reports UP.
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:{
            clearTimer();
            mTouchMode=UP;
            callToListener(event,mTouchMode);
        }
            break;
        case MotionEvent.ACTION_CANCEL:{
            mTouchMode=CANCEL;
            
            clearTimer();
            callToListener(event,mTouchMode);
        }

            break;
        case MotionEvent.ACTION_MOVE:{
            getGestures(event);
        }
            break;
        default:
            break;
        }
       
     
       // Always claims the event so the view keeps receiving the rest of the sequence.
       return true;
   }

    
    /**
     * Classifies one ACTION_MOVE: a pinch if two or more pointers are down, otherwise a horizontal
     * drag or a continued long press.
     */
    private void getGestures(MotionEvent event) {
        
        if (event.getPointerCount()>=2) {
            
            clearTimer();
            
            if (!mEnableZoom) {
                return;
            }

            float x=event.getX(0)-event.getX(1);
            float y=event.getY(0)-event.getY(1);
            
            float distance=(float) Math.sqrt(x*x+y*y);
            
            // A spacing of 0 means there is no baseline yet (each new finger clears it), so the
            // first two-finger move only records it.
            if (mFingerSpace!=0) {
                float deltaDistance=distance-mFingerSpace;
                if (Math.abs(deltaDistance)>MIN_MOVE_DISTANCE) {
                    // Example: spacing going from 100 to 115 gives ratio 1.15 and ZOOM_IN. Going
                    // from 100 to 95 stays within 10 pixels and reports nothing.
                    float ratio=distance/mFingerSpace;
                    if (ratio>1.0f) {
                        mTouchMode=ZOOM_IN;
                    }
                    else{
                        mTouchMode=ZOOM_OUT;
                    }
                    
                    // The baseline moves only when a step is reported, so small spacing changes
                    // add up until they pass 10 pixels.
                    mFingerSpace=distance;
                    callToListener(event,mTouchMode);
                }
                
                // Only the first two-finger move, which records the baseline, falls through to the
                // drag code below.
                return;
            }
            
            mFingerSpace=distance;
        }

        float deltaX=event.getX()-mStartX;
        // The baseline moves on every event, so deltaX is the step since the previous event. Three
        // steps of 5 pixels each report nothing.
        mStartX=event.getX();
        mStartY=event.getY();
        // In LONG_PRESS every move is reported, however small, so the listener can follow the
        // finger.
        if (Math.abs(deltaX)<MIN_MOVE_DISTANCE&&mTouchMode!=LONG_PRESS) {
            return;
        }
       
        clearTimer();
        
        // Only DOWN and drag states turn into a direction; LONG_PRESS and zoom states are passed
        // on unchanged.
        if (mTouchMode==DOWN||mTouchMode==MOVE_RIGHT||mTouchMode==MOVE_LEFT) {
            mTouchMode=deltaX>0?MOVE_RIGHT:MOVE_LEFT;
        }
       
        callToListener(event,mTouchMode);
    }

    
    private void callToListener(MotionEvent event,int mode) {
        if (mListener!=null) {
            mListener.gestureHandler(event,mode);
        }
    }
    
    private void clearTimer() {
        // Read once: the timer thread clears mTimer when it fires.
        Timer timer=mTimer;
        if (timer!=null) {
            timer.cancel();
            mTimer=null;
        }
    }
    
    
    /**
     * Receives the event and one of the codes above, either from the touch call or through the
     * handler for a long press.
     */
    public interface GestureManagerListener{
        public void gestureHandler(MotionEvent event,int gestureMode);
    }

}
