package cn.com.dalrevex.fido.util;

import java.util.List;

/**
 * Byte and string helpers of the authenticator messages (little-endian tags and lengths). FidoUtils
 * hands on to these under its own names.
 */
public final class ByteUtils {

	public static final boolean isListNotEmpty(List<? extends Object> list) {
		return list != null && list.size() > 0;
	}

	public static final boolean isBytesNotEmpty(byte[] list) {
		return list != null && list.length > 0;
	}

	public static boolean isNotBlank(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static void copyStringToBytes(byte[] buffer, int offset, int maxLength,
			String s) {
		byte[] sBytes = null;
		if (isNotBlank(s)) {
			sBytes = s.getBytes();
		}
		if (sBytes != null) {
			int idx = offset;
			for (byte b : sBytes) {
				buffer[idx] = b;
				idx++;
				if (idx >= maxLength) {
					break;
				}
			}
		}
	}

	public static void writeIntLE(byte[] buffer, int offset, int value) {

		buffer[offset] = (byte) value;

		buffer[offset + 1] = (byte) (value >> 8);

		buffer[offset + 2] = (byte) (value >> 16);

		buffer[offset + 3] = (byte) (value >> 24);

	}

	public static void writeShortLE(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte) value;
		buffer[offset + 1] = (byte) (value >> 8);
	}

	public static int readIntLE(byte[] buffer, int offset, int maxLength) {

		    int result = 0;

		    if(buffer.length>=maxLength && offset+3<maxLength) {

		        result = result | ((buffer[offset] & 0xff) + ((buffer[offset + 1] << 8) & 0xff00) + ((buffer[offset + 2] << 16) & 0xff0000) + ((buffer[offset + 3] << 24) & 0xff000000));
		    }
		    return result;
		}

	public static int readShortLE(byte[] buffer, int offset, int maxLength) {

		     int result = 0;

		     if(buffer.length>=maxLength && offset+1<maxLength) {

		          result = result | ((buffer[offset] & 0xff) + ((buffer[offset + 1] << 8) & 0xff00));
		    }
		    return result;
		}

	public static String extractString(byte[] buffer, int start, int end) {

		        String result = null;

		        if(buffer.length>=end) {

		               byte[] temp = new byte[end-start];
		               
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
			               result = new String(temp);
		        }
		        return result;
	}
}
