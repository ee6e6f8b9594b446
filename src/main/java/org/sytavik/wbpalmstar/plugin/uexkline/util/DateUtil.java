package org.sytavik.wbpalmstar.plugin.uexkline.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Whole days from smdate to bdate, both "yyyy-MM-dd", read as UTC days so a daylight-saving
	 * change between them does not shorten the span. A later smdate gives a negative count. Unparsable input throws ParseException.
	 */
	public static int daysBetween(String smdate,String bdate) throws ParseException{  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();    
        cal.setTime(sdf.parse(smdate));    
        long time1 = cal.getTimeInMillis();                 
        cal.setTime(sdf.parse(bdate));    
        long time2 = cal.getTimeInMillis();         
        long between_days=(time2-time1)/(1000*3600*24);  
            
       return Integer.parseInt(String.valueOf(between_days));           
    }   
	
	/**
	 * month has to be two digits to match the "MM" output. A date that fails to parse is logged
	 * and gives false, the same as a match.
	 */
	public static boolean days(String date,String month,String type){
		 boolean isTrue=false;
		try {
			 SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy-MM-dd");
			  Date date1=dateformat1.parse(date);
			  SimpleDateFormat   dateformat2=new SimpleDateFormat("MM");
			  String str3=dateformat2.format(date1);
			// true unless the date falls in the given (non-empty) month
			if (str3.equals(month) && !"".equals(month)) {
				isTrue=false;
			} else {
				isTrue=true;
			}
			  
		} catch (Exception e) {
			Log.e("TAG", "------------------------------"+e.toString());
		}
		 return isTrue;
		
		
	}
	
	/**
	 * Returns the two-digit month of a "yyyy-MM-dd" string, or "" when parsing fails.
	 */
	public static    String monthTime(String date){
		 String str3="";
		try {
			 SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy-MM-dd");
			  Date date1=dateformat1.parse(date);
			  SimpleDateFormat   dateformat2=new SimpleDateFormat("MM");
		 str3=dateformat2.format(date1);
			  
		} catch (Exception e) {
			Log.e("TAG", "--monthTime----------------------------"+e.toString());
		}
		 return   str3;
		
		
	}
	
	/**
	 * Minutes from date to time, both "HH:mm". Whole days are dropped from the difference. For
	 * example, "09:30" to "11:15" gives 105. An earlier time gives a negative value, and a parse
	 * failure gives 0.
	 */
	public static    long minTimeNew(String date,String time){
		long returnHour=0;
		try {
			 SimpleDateFormat format=new SimpleDateFormat("HH:mm");
		Date Noon=format.parse(date);
		Date Night=format.parse(time);
		long l = Night.getTime() - Noon.getTime();
		long day=l/(24*60*60*1000);
		long hour=(l/(60*60*1000)-day*24);
		long min=((l/(60*1000))-day*24*60-hour*60);
		Log.v( "l_day_hour_min", l+"--l"+day+"--day"+hour+"--hour"+min+"--min");
		 returnHour=hour*60+min;
		Log.v( "returnHour", returnHour+"");
			  
		} catch (Exception e) {
			Log.e("TAG", "--monthTime----------------------------"+e.toString());
		}
		 return   returnHour;
		
		
	}
	
	

	/**
	 * Minutes from noon to time, but only when noon <= time <= night, both ends inclusive. For
	 * example, noon "09:30" and time "10:45" give 75. An out-of-range time or a parse failure
	 * gives -1.
	 */
	public static long minTime(String time, String noon, String night) {
		
		
		long returnHour=0;
		try {
			 SimpleDateFormat format=new SimpleDateFormat("HH:mm");
			 Date Noon=format.parse(noon);
			 Date Night=format.parse(night);
			 Date mTime=format.parse(time);
			 if(mTime.getTime()>=Noon.getTime()&& mTime.getTime()<=Night.getTime()){
		    long l = mTime.getTime() - Noon.getTime();
		    long day=l/(24*60*60*1000);
		    long hour=(l/(60*60*1000)-day*24);
		    long min=((l/(60*1000))-day*24*60-hour*60);
		     returnHour=hour*60+min;
			}else{
				 returnHour= -1;
			}
		} 
		catch (Exception e){
			Log.e("TAG", "--monthTime----------------------------"+e.toString());
			 returnHour= -1;
		}
			return   returnHour;
	}
	


	/**
	 * True when startTime lies within [beginTime, time], both ends inclusive, compared as "HH:mm".
	 * A parse failure gives false.
	 */
	public static boolean Drawing(String startTime, String beginTime, String time) {
		 boolean   recordingTime=false;
		 try {
		
		 SimpleDateFormat format=new SimpleDateFormat("HH:mm");
		 Date Noon=format.parse(beginTime);
		 Date Night=format.parse(time);
		 Date mTime=format.parse(startTime);
		 if(mTime.getTime()>=Noon.getTime()&& mTime.getTime()<=Night.getTime()){
			 recordingTime=true;
		 }else{
			 recordingTime=false;
		 }
	} catch (Exception e){
			Log.e("TAG", "--monthTime----------------------------"+e.toString());
		 }
		return recordingTime;
	}
	
	
}
