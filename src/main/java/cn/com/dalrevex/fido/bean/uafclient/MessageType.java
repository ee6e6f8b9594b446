/*
 * Kinds of UAF client messages: discovery, policy check and operation, most with a matching result
 * type.
 */
package cn.com.dalrevex.fido.bean.uafclient;

/**
 * 客户端发送消息的类型
 */
public enum MessageType {
    DISCOVER, DISCOVER_RESULT, CHECK_POLICY, CHECK_POLICY_RESULT, UAF_OPERATION, UAF_OPERATION_RESULT, UAF_OPERATION_COMPLETION_STATUS;
}
