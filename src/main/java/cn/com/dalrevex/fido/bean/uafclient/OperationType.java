package cn.com.dalrevex.fido.bean.uafclient;

/**
 * The operation (op) of a UAF request header.
 */
public enum OperationType {
    Reg, Auth, Dereg
}
