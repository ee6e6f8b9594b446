package cn.com.dalrevex.fido.bean;

/**
 * UAF protocol version (upv): major and minor, boxed so that a missing one reads as null.
 */
public class Version {
    public Short major;
    public Short minor;
}
