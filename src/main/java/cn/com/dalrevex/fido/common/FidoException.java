/*
 * Checked exception for FIDO errors; it declares only a fixed serial version id.
 */
package cn.com.dalrevex.fido.common;

public final class FidoException extends Exception {
    private static final long serialVersionUID = -3171917831853661243L;
}
