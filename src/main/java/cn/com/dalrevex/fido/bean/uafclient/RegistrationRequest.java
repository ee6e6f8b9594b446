/*
 * Adds the user name to register to the common request fields; it is null until set.
 */
package cn.com.dalrevex.fido.bean.uafclient;

public class RegistrationRequest extends OperationRequest {
    private String username;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
