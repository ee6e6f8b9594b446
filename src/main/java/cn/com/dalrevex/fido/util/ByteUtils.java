/*
 * Keeps no state and adds no checks of its own, so changing how any of these helpers behaves means
 * changing FidoUtils, which each call reaches directly.
 */
package cn.com.dalrevex.fido.util;

import java.util.List;

/**
 * Byte and string helpers of the authenticator messages (little-endian tags and lengths): the same
 * helpers FidoUtils holds, handed on to them.
 */
public final class ByteUtils {

	public static final boolean isListNotEmpty(List<? extends Object> list) {
		return FidoUtils.isListNotEmpty(list);
	}

	public static final boolean isBytesNotEmpty(byte[] list) {
		return FidoUtils.isBytesNotEmpty(list);
	}

	public static boolean isNotBlank(String value) {
		return FidoUtils.isNotBlank(value);
	}

	public static void copyStringToBytes(byte[] buffer, int offset, int maxLength, String s) {
		FidoUtils.copyStringToBytes(buffer, offset, maxLength, s);
	}

	/**
	 * Little-endian, so the lowest byte of value lands at offset.
	 */
	public static void writeIntLE(byte[] buffer, int offset, int value) {
		FidoUtils.writeIntLE(buffer, offset, value);
	}

	public static void writeShortLE(byte[] buffer, int offset, int value) {
		FidoUtils.writeShortLE(buffer, offset, value);
	}

	/**
	 * offset and maxLength go on unchanged; any bounds handling is FidoUtils's.
	 */
	public static int readIntLE(byte[] buffer, int offset, int maxLength) {
		return FidoUtils.readIntLE(buffer, offset, maxLength);
	}

	public static int readShortLE(byte[] buffer, int offset, int maxLength) {
		return FidoUtils.readShortLE(buffer, offset, maxLength);
	}

	public static String extractString(byte[] buffer, int start, int end) {
		return FidoUtils.extractString(buffer, start, end);
	}
}
