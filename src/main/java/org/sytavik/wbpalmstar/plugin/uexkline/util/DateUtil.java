/*
 * Static helpers that parse date and clock strings with SimpleDateFormat and turn them into day
 * counts, two-digit months, minute offsets or range tests. Most of them catch every exception, log
 * it and return a fallback value instead of throwing. daysBetween is the one that lets
 * ParseException through.
 */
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
        // Integer division truncates toward zero. With both dates parsed at UTC midnight, the
        // millisecond span is an exact multiple of one day.
        long between_days=(time2-time1)/(1000*3600*24);  
            
       return Integer.parseInt(String.valueOf(between_days));           
    }   
	
	/**
	 * Returns false when the date cannot be parsed, because isTrue keeps its initial value. month
	 * must have two digits, since "MM" formats March as "03", so "3" never matches.
	 */
	public static boolean days(String date,String month,String type){
		 boolean isTrue=false;
		try {
			 SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy-MM-dd");
			  Date date1=dateformat1.parse(date);
			  SimpleDateFormat   dateformat2=new SimpleDateFormat("MM");
			  String dateMonth=dateformat2.format(date1);
			// true unless the date falls in the given (non-empty) month
			if (dateMonth.equals(month) && !"".equals(month)) {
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
	 * Gives the two-digit month of a "yyyy-MM-dd" date, or "" when parsing fails.
	 */
	public static    String monthTime(String date){
		 String month="";
		try {
			 SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy-MM-dd");
			  Date date1=dateformat1.parse(date);
			  SimpleDateFormat   dateformat2=new SimpleDateFormat("MM");
		 month=dateformat2.format(date1);
			  
		} catch (Exception e) {
			Log.e("TAG", "--monthTime----------------------------"+e.toString());
		}
		 return   month;
		
		
	}
	
	/**
	 * Minutes from date to time, both "HH:mm". For "09:30" and "11:15" the gap is 105 minutes,
	 * split into hour 1 and min 45, and 1*60+45 gives 105 back. An earlier time yields a negative
	 * count, and a parse failure yields 0.
	 */
	public static    long minTimeNew(String date,String time){
		long returnHour=0;
		try {
			 SimpleDateFormat format=new SimpleDateFormat("HH:mm");
		Date startDate=format.parse(date);
		Date endDate=format.parse(time);
		long l = endDate.getTime() - startDate.getTime();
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
	 * Minutes that time lies after noon when it falls within [noon, night], both ends inclusive.
	 * For example, noon "13:00", night "15:00" and time "14:20" give 80. Outside the range, or on
	 * a parse failure, it returns -1, which differs from the 0 returned at noon itself.
	 */
	public static long minTime(String time, String noon, String night) {
		
		
		long returnHour=0;
		try {
			 SimpleDateFormat format=new SimpleDateFormat("HH:mm");
			 Date noonDate=format.parse(noon);
			 Date nightDate=format.parse(night);
			 Date timeDate=format.parse(time);
			 if(timeDate.getTime()>=noonDate.getTime()&& timeDate.getTime()<=nightDate.getTime()){
		    long l = timeDate.getTime() - noonDate.getTime();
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
	 * True when time lies within [begin, end], both ends inclusive, compared as "HH:mm".
	 * A parse failure gives false.
	 */
	public static boolean isBetween(String time, String begin, String end) {
		 boolean   recordingTime=false;
		 try {
		
		 SimpleDateFormat format=new SimpleDateFormat("HH:mm");
		 Date beginDate=format.parse(begin);
		 Date endDate=format.parse(end);
		 Date timeDate=format.parse(time);
		 if(timeDate.getTime()>=beginDate.getTime()&& timeDate.getTime()<=endDate.getTime()){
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
