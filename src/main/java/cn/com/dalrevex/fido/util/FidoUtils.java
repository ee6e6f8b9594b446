/*
 * Static helpers for a FIDO UAF client. They match authenticator descriptions against a request
 * policy's accepted and disallowed criteria, check incoming operation headers and requests, and
 * convert between strings, Base64, hex and little-endian byte fields. The policy methods read
 * shared static state in GlobalConfiguration: the discovered authenticator list, the count of
 * default authenticators at its front, and a discovery-finished flag. dispatchPolicyCheck waits on
 * that flag and reports its outcome to a Handler as a message code. matchPolicy and
 * matchPolicyWithFlag return the authenticator or null, and the validators return 0 for pass and 6
 * for fail.
 */
package cn.com.dalrevex.fido.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.dalrevex.fido.UafIntentFragment;
import cn.com.dalrevex.fido.bean.Extension;
import cn.com.dalrevex.fido.bean.Version;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorInfo;
import cn.com.dalrevex.fido.bean.asm.AuthenticatorList;
import cn.com.dalrevex.fido.bean.uafclient.DeregisterAuthenticator;
import cn.com.dalrevex.fido.bean.uafclient.DeregisterRequest;
import cn.com.dalrevex.fido.bean.uafclient.OperationHeader;
import cn.com.dalrevex.fido.bean.uafclient.OperationRequest;
import cn.com.dalrevex.fido.bean.uafclient.OperationType;
import cn.com.dalrevex.fido.bean.uafclient.RegistrationRequest;
import cn.com.dalrevex.fido.bean.uafclient.policy.MatchCriteria;
import cn.com.dalrevex.fido.bean.uafclient.policy.Policy;
import cn.com.dalrevex.fido.common.GlobalConfiguration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * FIDO工具类
 * 
 */
public final class FidoUtils {

	public AuthenticatorList authenticatorList;
	public Version version;
	public Short index;
	public Object data;
	public List<Extension> extensions;

	/**
	 * Decodes with the standard Base64 alphabet, not the URL-safe flags used by the other Base64
	 * helpers here. Malformed Base64 throws IllegalArgumentException to the caller. Bytes that
	 * BitmapFactory cannot decode still produce a BitmapDrawable, but it wraps a null bitmap. The
	 * method is synchronized on the class.
	 */
	public static synchronized Drawable base64ToDrawable(String base64Code) {
		byte[] imgBytes = Base64.decode(base64Code.getBytes(), Base64.DEFAULT);
		Drawable drawable = null;
		if (imgBytes != null) {
			Bitmap image = BitmapFactory.decodeByteArray(imgBytes, 0,
					imgBytes.length);
			drawable = new BitmapDrawable(image);
		}

		return drawable;
	}

	/**
	 * Null and empty count the same. The matching code below uses this as the test for "this
	 * criterion field is present"; an absent field acts as a wildcard.
	 */
	public static final boolean isListNotEmpty(List<? extends Object> list) {
		return list != null && list.size() > 0;
	}

	public static final boolean isBytesNotEmpty(byte[] list) {
		return list != null && list.length > 0;
	}

	/**
	 * Each source entry is read as underscore-separated parts. When its first part is in
	 * targetKeyIDs, parts two and three are joined and added to matchingKeyIDs. Example: source
	 * "A_u1_k9" with a target containing "A" adds "u1_k9". Returns true only if matchingKeyIDs is
	 * non-empty afterwards, so entries already in the caller's list also count.
	 */
	private static boolean collectMatchingKeyIDs(List<String> sourceKeyIDs,
			List<String> targetKeyIDs, List<String> matchingKeyIDs) {
		boolean keyMatched = false;

		if (isListNotEmpty(sourceKeyIDs) && isListNotEmpty(targetKeyIDs)) {
			for (int i = 0; i < sourceKeyIDs.size(); i++) {
				// Precondition: any entry whose first part matches must have at least three parts,
				// or split()[2] throws ArrayIndexOutOfBoundsException.
				if (targetKeyIDs.contains(sourceKeyIDs.get(i).split("_")[0])) {
					matchingKeyIDs.add(sourceKeyIDs.get(i).split("_")[1] + "_"
							+ sourceKeyIDs.get(i).split("_")[2]);
				}
			}
			if (matchingKeyIDs.size() > 0) {
				keyMatched = true;
			}
		}

		return keyMatched;
	}

	/**
	 * Returns true as soon as any element of targetList is found in sourceList, using equals().
	 * Returns false if either list is null or empty.
	 */
	private static boolean containsAnyItem(List<?> sourceList, List<?> targetList) {
		boolean contains = false;
		if (isListNotEmpty(sourceList) && isListNotEmpty(targetList)) {
			for (int i = 0; i < targetList.size(); i++) {
				if (sourceList.contains(targetList.get(i))) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * True only when the values are equal and value1 is not zero, so a zero never counts as a
	 * match.
	 */
	private static boolean isEqualNonZero(int value1, int value2) {
		return value1 != 0 && value1 == value2;
	}

	/**
	 * A zero in value1, the criterion side, acts as "don't care" and matches any value2. For
	 * example (0, 5) is true, (4, 5) is false and (5, 5) is true.
	 */
	private static boolean isZeroOrEqual(int value1, int value2) {
		return value1 == 0 || value1 == value2;
	}

	private static boolean isEqualNonZero(long value1, long value2) {
		return value1 != 0 && value1 == value2;
	}

	private static boolean isZeroOrEqual(long value1, long value2) {
		return value1 == 0 || value1 == value2;
	}

	// 手机震动
	public static void vibrate(Context context) {
		// Vibrates once for 200 ms. The Vibrator API needs the VIBRATE permission in the manifest.
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);

	}

	/**
	 * Finds activities that accept the FIDO_OPERATION intent with the UAF client JSON MIME type,
	 * then keeps those that isFidoClientApp accepts. Returns their package names as an array,
	 * which may be empty.
	 */
	public static String[] getFidoClientPackages(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		intent.setAction("org.fidoalliance.intent.FIDO_OPERATION");
		intent.setType("application/fido.uaf_client+json");
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.GET_RESOLVED_FILTER);
		ArrayList<String> fidoClients = new ArrayList<String>();

		// There is no de-duplication, so a package with several matching activities appears once
		// per activity. A package whose info lookup fails is skipped silently.
		for (ResolveInfo ri : resolveInfo) {
			try {

				if (isFidoClientApp(packageManager, ri)) {
					String packageName = ri.activityInfo.applicationInfo.packageName;
					fidoClients.add(packageName);

				}
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		return fidoClients.toArray(new String[fidoClients.size()]);

	}

	/**
	 * On API 21 and above every resolved activity is accepted without any permission check. Below
	 * 21, the package must declare a permission whose name matches the FIDO_CLIENT permission
	 * string. A package that declares no permissions is rejected.
	 */
	private static boolean isFidoClientApp(PackageManager packageManager,
			ResolveInfo ri) throws PackageManager.NameNotFoundException {
		// Build.VERSION.SDK_INT is compared with 21; at or above it the method returns true at
		// once.
		if (Build.VERSION.SDK_INT < 21) {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					ri.activityInfo.applicationInfo.packageName,
					PackageManager.GET_PERMISSIONS);
			PermissionInfo[] permissions = packageInfo.permissions;
			if (permissions != null) {
				for (PermissionInfo permInfo : permissions) {
					if ((permInfo.name).matches("org.fidoalliance.uaf.permissions.FIDO_CLIENT")) {
						return true;
					}
				}
				return false;
			}
			return false;
		}
		return true;
	}

	/**
	 * authenticator白名单策略控制
	 */
	public static boolean applyAuthenticatorPolicy(OperationRequest request, OperationType type) throws Exception {
		// Returns true if at least one accepted criterion shares an AAID with the non-default
		// authenticators left after the disallowed filter. In Auth mode it also rewrites the
		// keyIDs of those criteria inside the request, so the request object is changed.
		boolean isMatchingKey = false;
		// Returns false without inspecting the policy when the white-list check passes or when
		// discovery found no authenticators beyond the defaults.
		if(isHuaweiWhiteListDevice() || GlobalConfiguration.authenticators.size() <= GlobalConfiguration.authDefaultSize) {//华为清单设备,默认authenticator数目不受控制
			return isMatchingKey;
		}
		List<String> custom = new ArrayList<String>();
		// Only authenticators after the first authDefaultSize entries are considered; the defaults
		// at the front of the shared list are never filtered here.
		for(AuthenticatorInfo auth:GlobalConfiguration.authenticators.subList(GlobalConfiguration.authDefaultSize, GlobalConfiguration.authenticators.size())){//默认的authenticator不在控制范围
			custom.add(auth.aaid);
		}
		List<MatchCriteria> disallowed = request.getPolicy().getDisallowed();
		if(disallowed != null && disallowed.size()>0)
		{
			for(MatchCriteria matchCriteria:disallowed)
			{
				// Only disallowed criteria without keyIDs remove AAIDs here; a disallowed entry
				// that carries keyIDs leaves its AAIDs in the set.
				if(!isListNotEmpty(matchCriteria.getKeyIDs())){
					custom.removeAll(matchCriteria.getAaid());
				}
			}
		}
		if(custom.size() <= 0)
		{
			// A plain Exception with no message tells the caller that every custom authenticator
			// was disallowed.
			throw new Exception();
		}
		List<String> custom2 = new ArrayList<String>();
		custom2.addAll(custom);
		// custom2 narrows across criteria in turn, so each retainAll works on the intersection
		// left by earlier criteria. It is refilled from custom only when it becomes empty.
		for(List<MatchCriteria> acceptedList:request.getPolicy().getAccepted())
		{
			for(MatchCriteria acceptedMatchCriteria:acceptedList)
			{
				custom2.retainAll(acceptedMatchCriteria.getAaid());
				if(custom2.size() == 0)
				{
					custom2.addAll(custom);
				}
				else
				{
					//去掉keyID末尾的两段
                    if(type == OperationType.Auth){
                    	// Drops the last two underscore segments of each keyID in place. For
                    	// example, "A_u1_k9" becomes "A" after two substringBeforeLast calls. A
                    	// criterion's keyIDs list must be non-null here.
                    	for (int i = 0; i < acceptedMatchCriteria.getKeyIDs().size(); i++) {
                    		String keyID = FidoUtils.substringBeforeLast(FidoUtils.substringBeforeLast(acceptedMatchCriteria.getKeyIDs().get(i), "_"), "_");
                    		acceptedMatchCriteria.getKeyIDs().set(i, keyID);
                    	}
                    }
					isMatchingKey = true;
				}
			}
		}

		return isMatchingKey;
	}
	
	/**
	 * Posts one message to the handler. what=0 means no custom-authenticator filtering applied,
	 * what=1 means at least one accepted criterion matched and the output lists were filled, and
	 * what=2 means discovery is still running. Results reach the caller only through the non-null
	 * lists passed in; a list created here for a null argument stays local.
	 */
	public static void dispatchPolicyCheck(Context context,OperationRequest request,Handler uafIntentFragmentPolicyCheckHandler,List<List<List<MatchCriteria>>> lLmatchCriterias,List<String> keyIDList) throws Exception {
		Message msg = uafIntentFragmentPolicyCheckHandler.obtainMessage();
		msg.what = 0;
		long delayMillis = 0;
		// The check is skipped, and what stays 0, when the white-list check passes or no FIDO
		// client app is installed.
		if(!isHuaweiWhiteListDevice() && getFidoClientPackages(context).length>0)
		{
			if(!GlobalConfiguration.discoverFinish)//authenticator未发现完成,等待
			{
				// Discovery is not finished, so what=2 is sent after 100 ms.
				msg.what = 2;
				delayMillis = 100;
			}
			else if(GlobalConfiguration.authenticators.size() > GlobalConfiguration.authDefaultSize){
			List<String> custom = new ArrayList<String>();
			for(AuthenticatorInfo auth:GlobalConfiguration.authenticators.subList(GlobalConfiguration.authDefaultSize, GlobalConfiguration.authenticators.size())){//默认的authenticator不在控制范围
				custom.add(auth.aaid);
			}
			List<MatchCriteria> disallowed = request.getPolicy().getDisallowed();
			if(disallowed != null && disallowed.size()>0)
			{
				for(MatchCriteria matchCriteria:disallowed)
				{
					// Unlike applyAuthenticatorPolicy, every disallowed criterion removes its
					// AAIDs here, whether or not it carries keyIDs.
					custom.removeAll(matchCriteria.getAaid());
				}
			}
			if(custom.size() <= 0)
			{
				throw new Exception();
			}
			List<String> custom2 = new ArrayList<String>();
			custom2.addAll(custom);
			for(List<MatchCriteria> acceptedList:request.getPolicy().getAccepted())
			{
				for(MatchCriteria acceptedMatchCriteria:acceptedList)
				{
					// The same cumulative intersection as in applyAuthenticatorPolicy: custom2 is
					// reset to the full custom set only once it empties.
					custom2.retainAll(acceptedMatchCriteria.getAaid());
					if(custom2.size() == 0)
					{
						custom2.addAll(custom);
					}
					else
					{
						msg.what = 1;
						if(lLmatchCriterias == null){
							lLmatchCriterias = new ArrayList<List<List<MatchCriteria>>>();
						}
						if(keyIDList == null){
							keyIDList = new ArrayList<String>();
						}
						// Each keyID is split from the right into aaid_user_key. For example,
						// "A_u1_k9" adds "u1_k9" to keyIDList and gives a criterion whose keyIDs
						// is ["A"]. A keyID with fewer underscores yields empty parts rather than
						// an exception.
						for (int i = 0; i < acceptedMatchCriteria.getKeyIDs().size(); i++) {
							// A JSON round trip gives an independent copy, so replacing its keyIDs
							// leaves the request's criterion unchanged. Each copy is added alone,
							// wrapped as a one-criterion accepted set.
							MatchCriteria localMatchCriteria = JSONObject.parseObject(JSONObject.toJSONString(acceptedMatchCriteria), MatchCriteria.class);
							List<String> oneKeyIDList = new ArrayList<String>();
							String oneKeyID = acceptedMatchCriteria.getKeyIDs().get(i);
							String keyID = FidoUtils.substringAfterLast(oneKeyID, "_");
							String tmpOneKeyID = FidoUtils.substringBeforeLast(oneKeyID, "_");
							String fidoUserID = FidoUtils.substringAfterLast(tmpOneKeyID, "_");
							String tmpOneAaid = FidoUtils.substringBeforeLast(tmpOneKeyID, "_");
							
							keyIDList.add(fidoUserID+"_"+keyID);
							oneKeyIDList.add(tmpOneAaid);
							
							localMatchCriteria.setKeyIDs(oneKeyIDList);
							List<MatchCriteria> matchCriteriaList = new ArrayList<MatchCriteria>();
							matchCriteriaList.add(localMatchCriteria);
							List<List<MatchCriteria>> matchCriterias = new ArrayList<List<MatchCriteria>>();
							matchCriterias.add(matchCriteriaList);
							
							
							lLmatchCriterias.add(matchCriterias);
						}
					}
				}
			}
			}
		}
		// The message is always sent, with delayMillis either 0 or 100. An exception thrown above
		// prevents sending.
		uafIntentFragmentPolicyCheckHandler.sendMessageDelayed(msg, delayMillis);
	}
	
	  
	/**
	 * context must be an Activity, or the cast throws ClassCastException. The attach runs later on
	 * the UI thread, not before this method returns.
	 */
	public static void attachFragment(Context context, UafIntentFragment uafIntentFragment) {
        Activity activity = (Activity) context;
        FragmentAttacher fragmentAttacher = new FragmentAttacher(context, uafIntentFragment);
        activity.runOnUiThread(fragmentAttacher);
    }

	/**
	 * Stored under the key "SdkState" through the AuthPreferences singleton; getSdkState reads the
	 * same key.
	 */
	public static void saveSdkState(Context context, int state) {
		AuthPreferences authPreference = AuthPreferences.getInstance(context);
		authPreference.putInt("SdkState",state);
	}
	
	public static int getSdkState(Context context) {
		AuthPreferences authPreference = AuthPreferences.getInstance(context);
		return authPreference.getInt("SdkState");
	}

	/**
	 * Returns true only when at least one of three build system properties is non-empty and the
	 * JSON config file at the fixed path has a whiteList value of true. A missing file, a parse
	 * error or a missing key is caught and leaves false.
	 */
	public static boolean isHuaweiWhiteListDevice(){
		boolean result = false;
		
		boolean isHuaWeiDevice = false;
		String fidoConfig = "";
		if (!TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level", ""))
				|| !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))
				|| !TextUtils.isEmpty(getSystemProperty("ro.confg.hw_systemversion", ""))) {
			isHuaWeiDevice = true;
		}
		if(isHuaWeiDevice){
			// readFileText returns an empty string rather than null when the file cannot be
			// opened, so the null check does not catch that case; the parse inside the try handles
			// it.
			fidoConfig = readFileText("/system/emui/base/fido/hwfidoconfig.json");
			if(fidoConfig != null){
				try {
					// getBoolean returns a Boolean object; a null from a missing key fails on
					// unboxing and is caught below.
					result = JSONObject.parseObject(fidoConfig).getBoolean("whiteList");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return  result;
	}
	
	/**
	 * Calls the hidden android.os.SystemProperties.get(String, String) through reflection. Any
	 * failure, such as a missing class or method, logs a stack trace and returns defaultValue. The
	 * receiver passed to invoke is ignored because the method is static.
	 */
	private static String getSystemProperty(String propName,String defaultValue){
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class,String.class);
            value = (String)(get.invoke(c, propName,defaultValue));
        } catch (Exception e) {
           e.printStackTrace();
        }
        return value;
    }
	
	/**
	 * Returns null for a directory. For a file that cannot be opened or read it returns what was
	 * read so far, which is an empty string if opening failed.
	 */
	private static String readFileText(String filePath ) { 
		File file = new File(filePath); 
		String text =""; 
		if (file.isDirectory()) { 
		Log.d("FileUtil", filePath + " is directory"); 
		return null; 
		} 
		try { 
			 FileInputStream inputStream = new FileInputStream(file); 
		 	InputStreamReader inputStreamReader = new InputStreamReader(inputStream); 
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
			String line = null; 
			while ((line = bufferedReader.readLine()) != null) { 
					// Lines are trimmed and joined with no separator, so the result has no line
					// breaks. That is enough for JSON, but words split across lines are run
					// together.
					text = text.trim() + line.trim(); 
			}
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return text; 
	} 
	
	/**
	 * Uses Apache HttpClient with 10-second connect and read timeouts. Returns the body decoded as
	 * UTF-8 only for status 200; other statuses and caught I/O or protocol errors return null.
	 */
	public static String httpGet(String url){
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		try {
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10000);
			HttpResponse response = client.execute(httpget);
			// Redirect statuses and other 2xx codes count as failure, because only an exact 200 is
			// accepted.
			if(response.getStatusLine().getStatusCode() == 200)
			{
			    return  EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Needs one or more hex digits in either case. An empty string fails because of the +.
	 */
	private static boolean isHexString(String s) {
        return s.matches("(?i)[0-9a-f]+");
    }
	
	/**
	 * Returns false if s1 is null or whitespace-only, even when s2 is equal to it.
	 */
	public static boolean isSameNonEmpty(String s1, String s2)
    {
        return isNotBlank(s1) && s1.equals(s2);
    }
	
	/**
	 * Produces URL-safe Base64 with no padding and no line breaks, matching base64Decode. The
	 * string is encoded with the platform default charset, and any failure yields null.
	 */
	public static String base64Encode(String s)  {
		String result = null;
		try {
			result = Base64.encodeToString(s.getBytes(),
					Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	  }
	
	public static String base64EncodeBytes(byte[] bytes) {
		String result = null;
		try {
			result = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * A null or malformed input makes Base64.decode throw; the exception is caught and null is
	 * returned.
	 */
	public static byte[] base64Decode(String b64) {
		byte[] result = null;
		try {
			result = Base64.decode(b64, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each character of splitString is a separate delimiter, and empty tokens are dropped. For
	 * example, "a,,b;c" with ",;" gives ["a", "b", "c"].
	 */
	public static String[] splitTokens(String s, String splitString) {
		StringTokenizer st = new StringTokenizer(s, splitString);
		int n = st.countTokens();
		String[] elements = new String[n];
		for (int i = 0; i < n; i++) {
			elements[i] = st.nextToken();
		}
		return elements;
	}
	

	public static boolean isNotBlank(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * Cuts a string to at most 32 bytes in the default charset, which is UTF-8 on Android, without
	 * leaving half a character. Strings of 32 bytes or fewer come back unchanged; null gives null.
	 */
	public static String truncateUtf8To32(String str) {
		if (str != null) {
			byte[] sBytes = str.getBytes();
			if (sBytes.length > 32) {
				String nStr = new String(sBytes, 0, 32);
				int lastIndex = nStr.length();
				// If the cut split a multi-byte character, the decoded prefix ends in a
				// replacement character that differs from the original. That character is then
				// dropped. Example: 31 ASCII bytes followed by a 3-byte character gives 31
				// characters plus a replacement, and the result is the 31 characters.
				if (str.charAt(lastIndex - 1) != nStr.charAt(lastIndex - 1)) {
					if (lastIndex < 2) {
						str = null;
					} else {
						str = nStr.substring(0, lastIndex - 1);
					}
				} else {
					str = nStr;
				}
			}
		} else {
			str = null;
		}
		return str;
	}

	private static boolean isEmptySequence(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	/**
	 * Returns the part before the last separator, or the input unchanged when the separator is
	 * absent or either argument is empty. Example: ("a_b_c", "_") gives "a_b".
	 */
	public static String substringBeforeLast(String str, String separator) {
		if (isEmptySequence(str) || isEmptySequence(separator)) {
			return str;
		}
		int pos = str.lastIndexOf(separator);
		if (pos == -1) {
			return str;
		}
		return str.substring(0, pos);
	}

	/**
	 * Returns the part after the last separator. Example: ("a_b_c", "_") gives "c". An empty
	 * separator gives "".
	 */
	private static String substringAfterLast(final String str,
			final String separator) {
		if (isEmptySequence(str)) {
			return str;
		}
		if (isEmptySequence(separator)) {
			return "";
		}
		final int pos = str.lastIndexOf(separator);
		// Both a missing separator and one at the very end give "", so ("a_b_", "_") gives "".
		if (pos == -1 || pos == (str.length() - separator.length())) {
			return "";
		}
		return str.substring(pos + separator.length());
	}

	/**
	 * Reads two characters per byte, high nibble first, after upper-casing, so "0a1F" gives {0x0A,
	 * 0x1F}. Null or empty input gives null.
	 */
	public static byte[] hexToBytes(String hexChars) {
		if (hexChars == null || hexChars.equals("")) {
			return null;
		}
		String raw = hexChars.toUpperCase();
		// Integer division means an odd-length input loses its last character; "abc" gives one
		// byte, 0xAB.
		byte[] result = new byte[raw.length() / 2];
		char[] chars = raw.toCharArray();
		for (int i = 0; i < result.length; i++) {
			int j = i << 1;
			result[i] = (byte) ((hexCharToNibble(chars[j]) << 4) | (hexCharToNibble(chars[j + 1])));
		}
		return result;
	}

	/**
	 * The index in the table gives the nibble value: '0' gives 0 and 'F' gives 15.
	 */
	private static byte hexCharToNibble(char ch) {
		return (byte) ("0123456789ABCDEF".indexOf(ch));
	}

	/**
	 * maxLength is an absolute end index in buffer, not a count from offset. Example: offset 4,
	 * maxLength 8 and "abcdef" write "abcd" into buffer[4..7]. A blank string writes nothing.
	 */
	public static void copyStringToBytes(byte[] buffer, int offset, int maxLength,
			String s) {
		byte[] sBytes = null;
		if (FidoUtils.isNotBlank(s)) {
			sBytes = s.getBytes();
		}
		if (sBytes != null) {
			int idx = offset;
			for (byte b : sBytes) {
				buffer[idx] = b;
				idx++;
				// The bound is checked after each write, so at least one byte is written even when
				// offset is already at or past maxLength.
				if (idx >= maxLength) {
					break;
				}
			}
		}
	}

	/**
	 * Returns null, not an empty array, for null or whitespace-only input; otherwise the
	 * default-charset bytes.
	 */
	public static byte[] stringToBytes(String s) {
		byte[] bytes = null;
		if (FidoUtils.isNotBlank(s)) {
			bytes = s.getBytes();
		}
		return bytes;
	}

	/**
	 * Writes 4 bytes, least significant first. For example, 0x12345678 is stored as 78 56 34 12.
	 * buffer needs room for offset+3.
	 */
	public static void writeIntLE(byte[] buffer, int offset, int value) {

		buffer[offset] = (byte) value;

		buffer[offset + 1] = (byte) (value >> 8);

		buffer[offset + 2] = (byte) (value >> 16);

		buffer[offset + 3] = (byte) (value >> 24);

	}

	/**
	 * Only the low 16 bits are written; 0x1234 is stored as 34 12.
	 */
	public static void writeShortLE(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte) value;
		buffer[offset + 1] = (byte) (value >> 8);
	}
	
	/**
	 * Returns 0 instead of throwing when buffer is shorter than maxLength or the 4 bytes at offset
	 * would reach maxLength. Example: bytes 01 02 00 00 read as 0x0201, which is 513.
	 */
	public static int readIntLE(byte[] buffer, int offset, int maxLength) {

		    int result = 0;

		    if(buffer.length>=maxLength && offset+3<maxLength) {

		        // Each shifted byte is masked so its sign extension cannot spill into higher bits,
		        // because Java bytes are signed.
		        result = result | ((buffer[offset] & 0xff) + ((buffer[offset + 1] << 8) & 0xff00) + ((buffer[offset + 2] << 16) & 0xff0000) + ((buffer[offset + 3] << 24) & 0xff000000));
		    }
		    return result;
		}
	
	/**
	 * Same bounds rule as readIntLE for 2 bytes; bytes FF 00 give 255, not -1, because of the 0xff
	 * mask.
	 */
	public static int readShortLE(byte[] buffer, int offset, int maxLength) {

		     int result = 0;

		     if(buffer.length>=maxLength && offset+1<maxLength) {

		          result = result | ((buffer[offset] & 0xff) + ((buffer[offset + 1] << 8) & 0xff00));
		    }
		    return result;
		}
	
	/**
	 * Decodes buffer[start, end) with the default charset. Returns null when end is past the
	 * buffer. start must be no greater than end, or the array size is negative.
	 */
	public static String extractString(byte[] buffer, int start, int end) {

		        String result = null;

		        if(buffer.length>=end) {

		               byte[] temp = new byte[end-start];
		               
		               // This loop only sets every slot of temp to zero, and a new Java array is
		               // already all zeros.
		               for(int i=0, j=0;i<buffer.length; j++, i++) {
		                      if(j<temp.length) {

		                               temp[j] = 0;
		                      }
		               }
		               for(int i=0, j=0;i<buffer.length; j++, i++) {

		                      if(j>=start && j<end) {

		                               temp[j-start] = buffer[j];
		                      } else if(j>=end) {

		                               break;
		                      }
		               }
			               // Any zero bytes in the range stay in the string as NUL characters;
			               // nothing is trimmed.
			               result = new String(temp);
		        }
		        return result;
	}
	
	/**
	 * Copies the asset "fidoTable" to targetFile in 512-byte chunks, only when targetFile does not
	 * exist yet, so an existing copy is never replaced. I/O errors are logged and swallowed.
	 */
	public static void copyFidoTableFromAssets(Context context,String targetFile){
	   InputStream inp;
	   try {
		inp = context.getResources().getAssets().open("fidoTable");
		File file = new File(targetFile);
		if (!file.exists()) {
			FileOutputStream out = new FileOutputStream(targetFile);
			byte buffer[] = new byte[512];
			int count = 0;
			while ((count = inp.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.flush();
			out.close();
			inp.close();
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	}
	
	/**
	 * True for the same reference, including both null. False if only one is null or the lengths
	 * differ. Otherwise the arrays are compared element by element, stopping at the first
	 * difference.
	 */
	public static boolean areBytesEqual(byte[] a, byte[] b)
    {
        boolean eq = false;

        if (a == b)
        {
            eq = true;
        }
        else if (a != null && b != null)
        {
            if (a.length == b.length)
            {
                eq = true;

                for (int i = 0; eq && i != a.length; i++)
                {
                    if (a[i] != b[i])
                    {
                        eq = false;
                    }
                }
            }
        }

        return eq;
    }

	
	/**
	 * Null hashes to 0. Otherwise the length plus one is the seed, and bytes are mixed from last
	 * to first. Example: {1} gives 2*257=514, then 514^1=515.
	 */
	public static int hashBytes(final byte[] data)
    {
        int hc;

        if (data == null)
        {
            hc = 0;
        }
        else
        {
            hc = data.length + 1;

            for (int i = data.length - 1; i >= 0; i--)
            {
                hc *= 257;
                hc ^= data[i];
            }
        }

        return hc;
    }
	
	/**
	 * Changes only ASCII a-z; other letters are left as they are. Returns the same String instance
	 * when nothing changed.
	 */
	public static String toUpperAsciiLetters(String s)
    {
        boolean changed = false;

        char[] chars = s.toCharArray();

        for (int i = 0; i != chars.length; ++i)
        {
            int ch = chars[i];

            if (('a' <= ch) && ('z' >= ch))
            {
                changed = true;
                chars[i] = (char)(ch - 'a' + 'A');
            }
        }

        return changed ? new String(chars) : s;
    }

	
	/**
	 * Mirror of toUpperAsciiLetters: changes only ASCII A-Z and returns the input instance when
	 * nothing changed.
	 */
	public static String toLowerAsciiLetters(String s)
    {
        boolean changed = false;

        char[] chars = s.toCharArray();

        for (int i = 0; i != chars.length; ++i)
        {
            int ch = chars[i];

            if (('A' <= ch) && ('Z' >= ch))
            {
                changed = true;
                chars[i] = (char)(ch - 'A' + 'a');
            }
        }

        return changed ? new String(chars) : s;
    }
	
	/**
	 * Gathers, in order and with duplicates, the keyIDs of every accepted criterion listing this
	 * AAID. policy.getAccepted() must be non-null.
	 */
	public static List<String> getKeyIDsForAaid(Policy policy,String aaid){
		List<String> keyIDList = new ArrayList<String>();
		for(List<MatchCriteria> acceptedList:policy.getAccepted())
		{
			for(MatchCriteria asMatchCriteria:acceptedList)
			{
				List<String> asAaids = asMatchCriteria.getAaid();
				// The AAID is tried in all-lower and all-upper form only, so a mixed-case entry in
				// the policy never matches.
				if(isListNotEmpty(asAaids) && (asAaids.contains(aaid.toLowerCase()) || asAaids.contains(aaid.toUpperCase()))){
					if(asMatchCriteria.getKeyIDs()!=null)
					keyIDList.addAll(asMatchCriteria.getKeyIDs());
				}
			}
		}
		return keyIDList;
	}
	
	/**
	 * Returns the authenticator when it passes the policy, otherwise null. A match with any
	 * disallowed criterion rejects it. After that, the first accepted criterion whose every field
	 * matches accepts it, and that criterion's matching keyIDs are added to matchingKeyIDs. A
	 * policy with no accepted criteria accepts any authenticator that is not disallowed.
	 */
	public static AuthenticatorInfo matchPolicy(final Policy policy,
			final AuthenticatorInfo authenticator, final List<String> keyIDList,
			final List<String> matchingKeyIDs) {
		List<List<MatchCriteria>> acceptedCriteriaList = policy.getAccepted();
		List<MatchCriteria> disallowedCriteriaList = policy.getDisallowed();
		//过滤非法aaid
		if (isListNotEmpty(disallowedCriteriaList)) {
			for (MatchCriteria disallowedCriteria:disallowedCriteriaList) {
				// Passing true skips keyID checks in matchesCriteria, so a disallowed criterion
				// rejects on AAID and the other fields alone, whatever its keyIDs.
				if (matchesCriteria(authenticator, disallowedCriteria,
						keyIDList, true)) {
					return null;
				}
			}
		}
		//符合accepted里面任何一条就算符合要求
		if (isListNotEmpty(acceptedCriteriaList)) {
			for (List<MatchCriteria> acceptedList:acceptedCriteriaList) {
				for (MatchCriteria acceptedMatchCriteria:acceptedList) {

					List<String> onematchingKeyIDs = new ArrayList<String>();
					boolean matchingAaid = true;

					// AAID Matching
					String aaid = authenticator.aaid;
					String vendor = KeyManager.getVendorPrefix(aaid);

					// Criteria without an AAID list skip both the AAID and keyID checks.
					if (isListNotEmpty(acceptedMatchCriteria.getAaid())) {

						matchingAaid=(acceptedMatchCriteria.getAaid().contains(aaid.toLowerCase())||acceptedMatchCriteria.getAaid().contains(aaid.toUpperCase()))

										&& matchingAaid;

						// Check if AAID was matching, if so check KeyIDs
						if (matchingAaid) {
							// When the AAID matches but the caller supplied no keyIDs, the
							// criterion fails. A criterion with no keyIDs of its own passes on the
							// AAID alone.
							if (isListNotEmpty(keyIDList)) {
								if (isListNotEmpty(acceptedMatchCriteria.getKeyIDs())) {
									// Policy keyIDs have the form aaid_user_key. Only their first
									// part is compared with keyIDList, and the user_key tails of
									// the hits are collected.
									List<String> tmpKeyIDs = acceptedMatchCriteria.getKeyIDs();

									// Now check the keyids
									boolean keysMatching = collectMatchingKeyIDs(
											tmpKeyIDs, keyIDList,
											onematchingKeyIDs);

									// Indicate whether KeyIDs were matching
									matchingAaid = keysMatching && matchingAaid;
								}
							} else {
								matchingAaid = false;
							}
						}
					}

					boolean matchingVendor = true;

					if (isListNotEmpty(acceptedMatchCriteria.getVendorID())) {
						matchingVendor = acceptedMatchCriteria.getVendorID()
								.contains(vendor);
					}

					boolean matchingUserVerification = true;
					// Zero in the criterion matches any value. Failing equality, the bitmasks
					// still match when neither has the 0x400 bit set and they share any bit.
					// Example: authenticator 0x02 and criterion 0x06 match through bit 0x02, while
					// criterion 0x402 would not.
					matchingUserVerification = isZeroOrEqual(
							acceptedMatchCriteria.getUserVerification(),
							authenticator.userVerification);

					// 0x400位未置位且有公共验证方式时也算匹配
					if (!matchingUserVerification
							&& (authenticator.userVerification & 0x400L) == 0
							&& (acceptedMatchCriteria.getUserVerification() & 0x400L) == 0
							&& (authenticator.userVerification & acceptedMatchCriteria
									.getUserVerification()) != 0) {
						matchingUserVerification = true;
					}

					boolean matchingKeyProtection = true;

					// The same zero-is-wildcard rule applies to key protection, matcher
					// protection, attachment hint and TC display, with no bit-overlap fallback.
					matchingKeyProtection = isZeroOrEqual(
							acceptedMatchCriteria.getKeyProtection(),
							authenticator.keyProtection);

					boolean matchingMatcherProtection = true;
					matchingMatcherProtection = isZeroOrEqual(
							acceptedMatchCriteria.getMatcherProtection(),
							authenticator.matcherProtection);

					boolean matchingAttachmentHint = true;
					matchingAttachmentHint = isZeroOrEqual(
							acceptedMatchCriteria.getAttachmentHint(),
							authenticator.attachmentHint);

					boolean matchingTcDisplay = true;
					matchingTcDisplay = isZeroOrEqual(
							acceptedMatchCriteria.getTcDisplay(),
							authenticator.tcDisplay);

					boolean matchingAuthenticationAlgo = true;
					// An empty list in the criterion matches anything; otherwise the
					// authenticator's single value must be in the list.
					if (isListNotEmpty(acceptedMatchCriteria
							.getAuthenticationAlgorithms())) {

						matchingAuthenticationAlgo = acceptedMatchCriteria
								.getAuthenticationAlgorithms().contains(
										authenticator.authenticationAlgorithm);
					}

					boolean matchingAssertionScheme = true;
					if (isListNotEmpty(acceptedMatchCriteria
							.getAssertionSchemes())) {
						matchingAssertionScheme = acceptedMatchCriteria
								.getAssertionSchemes().contains(
										authenticator.assertionScheme);
					}

					boolean matchingAttestationType = true;
					if (isListNotEmpty(acceptedMatchCriteria
							.getAttestationTypes())) {
						// Attestation types match when the criterion and the authenticator share
						// at least one entry.
						matchingAttestationType = containsAnyItem(
								acceptedMatchCriteria.getAttestationTypes(),
								authenticator.attestationTypes);
					}


					if (matchingAaid && matchingVendor
							&& matchingUserVerification
							&& matchingKeyProtection
							&& matchingMatcherProtection
							&& matchingAttachmentHint
							&& matchingTcDisplay
							&& matchingAuthenticationAlgo
							&& matchingAssertionScheme
							&& matchingAttestationType) {
						matchingAaid = true;
					} else {
						matchingAaid = false;
					}

					// matchingKeyIDs gets this criterion's collected tails only on success, so
					// failed criteria leave it unchanged.
					if (matchingAaid) {
						matchingKeyIDs.addAll(onematchingKeyIDs);
						return authenticator;
					}
				}

			}

			// There were accepted criteria and none matched.
			return null;
		}

		// The accepted list is null or empty, so only the disallowed filter applied.
		return authenticator;
	}
	
	/**
	 * Uses the same field rules as matchPolicy, except keyIDs are compared as whole strings with
	 * containsAnyItem, and only when cachedKeyAvailable is true; nothing collects the matching
	 * keyIDs. The flag is also passed to the disallowed check, where it has the opposite effect
	 * and turns keyID comparison off.
	 */
	public static AuthenticatorInfo matchPolicyWithFlag(final Policy policy,
			final AuthenticatorInfo authenticator, final List<String> keyIDList,
			final boolean cachedKeyAvailable) {
		List<List<MatchCriteria>> acceptedCriteriaList = policy.getAccepted();
		List<MatchCriteria> disallowedCriteriaList = policy.getDisallowed();

		if (isListNotEmpty(disallowedCriteriaList)) {
			for (MatchCriteria disallowedCriteria:disallowedCriteriaList) {
				// With cachedKeyAvailable true, a disallowed criterion rejects on AAID and fields
				// alone; with false, its keyIDs must also meet keyIDList.
				if (matchesCriteria(authenticator, disallowedCriteria,
						keyIDList, cachedKeyAvailable)) {
					return null;
				}
			}
		}

		if (isListNotEmpty(acceptedCriteriaList)) {
			for (List<MatchCriteria> acceptedList:acceptedCriteriaList) {
				for (MatchCriteria acceptedMatchCriteria:acceptedList) {

					boolean matchingAaid = true;

					// AAID Matching
					String aaid = authenticator.aaid;
					String vendor = KeyManager.getVendorPrefix(aaid);		

					if (isListNotEmpty(acceptedMatchCriteria.getAaid())) {
						
						matchingAaid=(acceptedMatchCriteria.getAaid().contains(aaid.toLowerCase())||acceptedMatchCriteria.getAaid().contains(aaid.toUpperCase()))
						&& matchingAaid;

						// Check if AAID was matching, if so check KeyIDs
						if (matchingAaid && cachedKeyAvailable) {
							// When keyIDs are checked and keyIDList is empty, the criterion fails
							// even if it lists no keyIDs itself.
							if (isListNotEmpty(keyIDList)) {
								if (isListNotEmpty(acceptedMatchCriteria
										.getKeyIDs())) {
									List<String> tmpKeyIDs = acceptedMatchCriteria
											.getKeyIDs();
									// Now check the keyids
									boolean keysMatching = containsAnyItem(
											tmpKeyIDs, keyIDList);

									// Indicate whether KeyIDs were matching
									matchingAaid = keysMatching && matchingAaid;
								}
							} else {
								matchingAaid = false;
							}

						}
					}

					boolean matchingVendor = true;

					if (isListNotEmpty(acceptedMatchCriteria.getVendorID())) {
						matchingVendor = acceptedMatchCriteria.getVendorID()
								.contains(vendor);
					}

					boolean matchingUserVerification = true;
					matchingUserVerification = isZeroOrEqual(
							acceptedMatchCriteria.getUserVerification(),
							authenticator.userVerification);

					// 0x400位未置位且有公共验证方式时也算匹配
					if (!matchingUserVerification
							&& (authenticator.userVerification & 0x400L) == 0
							&& (acceptedMatchCriteria.getUserVerification() & 0x400L) == 0
							&& (authenticator.userVerification & acceptedMatchCriteria
									.getUserVerification()) != 0) {
						matchingUserVerification = true;
					}

					boolean matchingKeyProtection = true;

					matchingKeyProtection = isZeroOrEqual(
							acceptedMatchCriteria.getKeyProtection(),
							authenticator.keyProtection);

					boolean matchingMatcherProtection = true;
					matchingMatcherProtection = isZeroOrEqual(
							acceptedMatchCriteria.getMatcherProtection(),
							authenticator.matcherProtection);

					boolean matchingAttachmentHint = true;
					matchingAttachmentHint = isZeroOrEqual(
							acceptedMatchCriteria.getAttachmentHint(),
							authenticator.attachmentHint);

					boolean matchingTcDisplay = true;
					matchingTcDisplay = isZeroOrEqual(
							acceptedMatchCriteria.getTcDisplay(),
							authenticator.tcDisplay);

					boolean matchingAuthenticationAlgo = true;
					if (isListNotEmpty(acceptedMatchCriteria
							.getAuthenticationAlgorithms())) {

						matchingAuthenticationAlgo = acceptedMatchCriteria
								.getAuthenticationAlgorithms().contains(
										authenticator.authenticationAlgorithm);
					}

					boolean matchingAssertionScheme = true;
					if (isListNotEmpty(acceptedMatchCriteria
							.getAssertionSchemes())) {
						matchingAssertionScheme = acceptedMatchCriteria
								.getAssertionSchemes().contains(
										authenticator.assertionScheme);
					}

					boolean matchingAttestationType = true;
					if (isListNotEmpty(acceptedMatchCriteria
							.getAttestationTypes())) {
						matchingAttestationType = containsAnyItem(
								acceptedMatchCriteria.getAttestationTypes(),
								authenticator.attestationTypes);
					}

					// All ten conditions must hold together; the first accepted criterion that
					// satisfies them ends the search.
					boolean matched = (matchingAaid && matchingVendor
							&& matchingUserVerification
							&& matchingKeyProtection
							&& matchingMatcherProtection
							&& matchingAttachmentHint
							&& matchingTcDisplay
							&& matchingAuthenticationAlgo
							&& matchingAssertionScheme && matchingAttestationType);
					
					if (matched) {
						return authenticator;
					}

				}
			}
			return null;
		}

		return authenticator;
	}
	
    /**
     * Tests one criterion against an authenticator with the same field rules as the matchers. The
     * keyID comparison runs only when cachedKeyAvailable is false and the criterion lists keyIDs.
     * In that case an empty keyIDList makes the AAID part fail.
     */
    private static boolean matchesCriteria(
    		final AuthenticatorInfo authenticator,
            final MatchCriteria criteria, final List<String> keyIDList,
            final boolean cachedKeyAvailable) {

        // AAID Matching
        String aaid = authenticator.aaid;
        String vendor = KeyManager.getVendorPrefix(aaid);
        boolean matchingAaid = true;

        // Check AAID
        if (isListNotEmpty(criteria.getAaid())) {

        	// Only the lower- and upper-case forms of the AAID are looked up.
        	matchingAaid=criteria.getAaid().contains(aaid.toLowerCase())||criteria.getAaid().contains(aaid.toUpperCase());

            // Check if AAID was matching, if so check KeyIDs
            if (matchingAaid && !cachedKeyAvailable) {
                // A criterion without keyIDs matches on the AAID alone, whatever the flag.
                if (isListNotEmpty(criteria.getKeyIDs())) {

                    // Now check the keyids
                    boolean keysMatching = containsAnyItem(criteria.getKeyIDs(),
                            keyIDList);

                    // Indicate whether KeyIDs were matching
                    matchingAaid = keysMatching && matchingAaid;
                }
            }
        }

        boolean matchingVendor = true;
        if (isListNotEmpty(criteria.getVendorID())) {
            matchingVendor = criteria.getVendorID().contains(vendor);
        }

        boolean matchingUV = isZeroOrEqual(criteria.getUserVerification(), authenticator.userVerification);

        // 0x400位未置位且有公共验证方式时也算匹配
        if (!matchingUV
        		&& (authenticator.userVerification & 0x400L) == 0
        		&& (criteria.getUserVerification() & 0x400L) == 0
        		&& (authenticator.userVerification & criteria.getUserVerification()) != 0)
        {
        	matchingUV = true;
        }
        
        boolean matchingKeyProtection = isZeroOrEqual(criteria.getKeyProtection(),
        		authenticator.keyProtection );
        
        boolean matchingMatcherProtection = isZeroOrEqual(criteria.getMatcherProtection(),
        		authenticator.matcherProtection);
       
        boolean matchingAttachmentHint = isZeroOrEqual(criteria.getAttachmentHint(),
        		authenticator.attachmentHint);
        
        boolean matchingTcDisplay =  isZeroOrEqual(criteria.getTcDisplay(),
        		authenticator.tcDisplay);
        
        boolean matchingAuthenticationAlgo = true;
        
        if (isListNotEmpty(criteria.getAuthenticationAlgorithms())) {  		
        	matchingAuthenticationAlgo =criteria.getAuthenticationAlgorithms()
                    .contains(authenticator.authenticationAlgorithm);
        }
        
        boolean matchingAssertionScheme = true;        
        if (isListNotEmpty(criteria.getAssertionSchemes())) {
        	matchingAssertionScheme = criteria.getAssertionSchemes().contains(authenticator.assertionScheme);
        }
        
        boolean matchingAttestationType = true;
        if (isListNotEmpty(criteria.getAttestationTypes())) {
        	matchingAttestationType = containsAnyItem(criteria.getAttestationTypes(), authenticator.attestationTypes);
        }
        
        // A criterion with every field empty or zero matches any authenticator; in a disallowed
        // list it rejects everything.
        return (matchingAaid && matchingVendor && matchingUV &&
        		matchingKeyProtection && matchingMatcherProtection &&
          		matchingAttachmentHint && matchingTcDisplay && matchingAuthenticationAlgo
          		&& matchingAssertionScheme && matchingAttestationType);
    }
	
	// 返回0表示校验通过, 6表示校验失败
	public static short validateOperationHeader(OperationHeader operationHeader,String facetID) {

        // Starts at 6, so a null header fails. Later checks run only while status is still 0.
        short status = 6;

        if (operationHeader != null) {

            status = 0;

            // check the protocol version
            Version v = operationHeader.getUpv();
            // The version must have non-null minor and major values equal to KeyManager's current
            // version; a missing version fails.
            if (v != null) {
                if (v.minor != null && v.minor == (KeyManager.getCurrentVersion().minor)) {
                    status = 0;
                } else {
                    status = 6;
                }

                if (status == 0) {
                    if (v.major != null && v.major == (KeyManager.getCurrentVersion().major)) {
                        status = 0;
                    } else {
                        status = 6;
                    }
                }
            } else {
                status = 6;
            }

            // check the operation code
            if (status == 0) {
                // The op must be exactly "Reg", "Auth" or "Dereg", case-sensitive.
                String operation = operationHeader.getOp();
                status = 6;
                if (FidoUtils.isNotBlank(operation)) {
                    if (operation.equals(OperationType.Reg.name())
                            || operation.equals(OperationType.Auth.name())
                            || operation.equals(OperationType.Dereg.name())) {
                        status = 0;
                    }
                }

            }

            // check the app id
            if (status == 0) {
                // appID must be non-null and at most 512 bytes. A non-empty appID must equal
                // facetID ignoring case or begin with "http".
                String appID = operationHeader.getAppID();

                if (appID != null) {
                    int appId_length = appID.getBytes().length;
                    if (appId_length <= 512) {
                        if (appId_length > 0) {
                            if (appID.equalsIgnoreCase(facetID) || appID.indexOf("http") == 0) {
                                status = 0;
                            } else {
                                status = 6;
                            }
                        }
                    } else {
                        status = 6;
                    }
                } else {
                    status = 6;
                }

            }

            // When status is 0 here, the op check has passed, so operation is non-blank and the
            // call below cannot hit null.
            String operation = operationHeader.getOp();
            String serverData = operationHeader.getServerData();
            if(status == 0)
            {
            	 // Dereg needs no serverData; Reg and Auth need non-blank serverData of at most
            	 // 1536 bytes.
            	 if(!operation.equalsIgnoreCase(OperationType.Dereg.name()))
                 {
                 	if(!isNotBlank(serverData))
                 	{
                 		status =  6;
                 	}
                 	else
                 	{
                 		int serverData_length = serverData.getBytes().length;
                 		if(serverData_length > 1536  || serverData_length <=0)
                 		{
                 			status =  6;
                 		}
                 	}
                 }
            }  
        }
        return status;
    }

	// 返回0表示校验通过, 6表示校验失败
	public static short validateOperationRequest(OperationRequest operationRequest) {

        // Returns 0 for pass and 6 for fail. Dereg requests are checked only on their
        // authenticator entries; all other requests go through challenge, username and policy
        // checks in turn.
        short status = 6;

        if (operationRequest != null) {

            // An empty or null authenticator list fails. A single invalid entry, whether null,
            // blank, with a malformed AAID or with a bad keyID, fails the whole request.
            if (operationRequest instanceof DeregisterRequest) {
                List<DeregisterAuthenticator> authenticators = ((DeregisterRequest) operationRequest).getAuthenticators();
                if (isListNotEmpty(authenticators)) {

                    status = 6;
                    for (DeregisterAuthenticator dereg : authenticators) {
                    	if(dereg == null){
                    		status = 6;
                    		break;
                    	}

                        String aaid = dereg.getAaid();
                        String keyID = dereg.getKeyID();

                        if (!isNotBlank(aaid) || !isNotBlank(keyID)) {
                            status = 6;
                            break;
                        }
                        // Example: aaid "ABCD#1234" passes the AAID check; the keyID must be
                        // Base64 that decodes to 32 to 2048 bytes.
                        if(isValidAaid(aaid) && isValidKeyID(keyID))
                        	status = 0;
                        else
                        {
                        	status = 6;
                        	break;
                        }

                    }
                }

            } else {
                // A blank challenge leaves status at 6 and no later check can raise it.
                String challenge = operationRequest.getChallenge();

                if (FidoUtils.isNotBlank(challenge)) {
                	boolean isBase64Code = Base64Util.isBase64(challenge.getBytes());
                	if(isBase64Code)
                	{
                		int challengeLength = challenge.getBytes().length;
                		// The limit counts the encoded Base64 characters, not the decoded bytes: 8
                		// to 64 inclusive.
                		if(challengeLength<=64 && challengeLength>=8)
                		{
                			status = 0;
                		}
                		else
                		{
                			status = 6;
                		}
                	}
                	else
                	{
                		status = 6;
                	}
                }

                // For registration the username must also be non-blank and 1 to 128 bytes long.
                if (operationRequest instanceof RegistrationRequest) {
                    String username = ((RegistrationRequest) operationRequest)
                            .getUsername();
                    if (status == 0) {
                        status = 6;
                        if (FidoUtils.isNotBlank(username)) {
                            int usernameLength = username.getBytes().length;
                            status = 6;
                            if (usernameLength <= 128 && usernameLength > 0) {
                                status = 0;
                            }
                        }

                    }
                }

                Policy policy = operationRequest.getPolicy();
               
                if (status == 0) {

                    status = 6;
                    if (policy != null) {
                    	// The policy must be non-null with a non-empty accepted list.
                    	List<List<MatchCriteria>> acceptedList = policy.getAccepted();
                        if (acceptedList != null && !acceptedList.isEmpty()) 
                        {
                        	// Only the first accepted set is examined; later sets are not checked.
                        	List<MatchCriteria> primaryList = acceptedList.get(0);
                        	if(primaryList != null && !primaryList.isEmpty())
                        	{
                        	  for (MatchCriteria primary : primaryList) {
                        		  if(isListNotEmpty(primary.getAaid()))
                        		  {
                        			  // A criterion that names AAIDs may not also set vendor, user
                        			  // verification, key or matcher protection, TC display,
                        			  // algorithms, assertion schemes or attestation types.
                        			  // attachmentHint is not examined.
                        			  if(!isListNotEmpty(primary.getVendorID()) && primary.getUserVerification() == 0 && primary.getKeyProtection() == 0 && primary.getMatcherProtection() == 0 && primary.getTcDisplay() == 0 && !isListNotEmpty(primary.getAuthenticationAlgorithms()) && !isListNotEmpty(primary.getAssertionSchemes()) && !isListNotEmpty(primary.getAttestationTypes()))
                                      {
                        				  status = 0;
                                      }
                        			  else
                        			  {
                        				  status = 6;
                        				  break;
                        			  }
                        		  }
                        		  else if(isListNotEmpty(primary.getAuthenticationAlgorithms()) && isListNotEmpty(primary.getAssertionSchemes()))
                        		  {
                        			  // A criterion without AAIDs passes only when it lists both
                        			  // authentication algorithms and assertion schemes.
                        			  status = 0;
                        		  }
                        		  else
                        		  {
                        			  status = 6;
                        			  break;
                        		  }
                        	  }
                        	}
                        }
                    }
                }

            }
        }
        return status;
    }
	
	
	/**
	 * Parses with fastjson into the base OperationRequest type. Any parse exception returns null,
	 * and empty input may also yield null.
	 */
	public static OperationRequest parseOperationRequest(String content){
		OperationRequest operationRequest=null;
		try{
			operationRequest = JSON.parseObject(content, OperationRequest.class);
		}
		catch(Exception e)
		{
			return operationRequest;
		}
		return operationRequest;
	}


    /**
     * The trimmed AAID must be 9 characters and split on "#" into exactly two hex runs. For
     * example, "ABCD#1234" passes, while "ABCD1234" or "AB#CD#12" fail.
     */
    private  static boolean isValidAaid(String aaid){
    	boolean result = false;

    	try{
		if(aaid!= null && aaid.trim().length()==9)
		{
			// String.split never returns null, so the length check is what rejects inputs with no
			// '#' or several of them.
			String[] part = aaid.split("#");//2 part
			if(part == null || part.length!=2)
			{
				return result;
			}
			if(isHexString(part[0]) && isHexString(part[1]))
			{
				result = true;
			}
			return result;
		}
		else
		{
			return result;
		}
  
    	}catch(Exception e)
    	{
    		
    	}
		return result;
	}

    /**
     * The keyID must pass Base64Util.isBase64 and then decode, with the URL-safe flags, to 32 to
     * 2048 bytes. A failed decode returns null, and the resulting exception is caught and gives
     * false.
     */
    private static boolean isValidKeyID(String keyID){
    	boolean result = false; 
    	try
    	{
    		if(keyID!= null)
    		{
    			if(Base64Util.isBase64(keyID.getBytes()))
    			{
    				// The length is the decoded byte count. For example, 43 unpadded characters
    				// decode to 32 bytes.
    				int keyID_length = base64Decode(keyID).length;

    				if(keyID_length>=32 && keyID_length <= 2048)
    				{
    					result = true;
    				}
    			}
    		}
    	}
    	catch(Exception e)
    	{

    	}
    	return result;
		
	}

}
