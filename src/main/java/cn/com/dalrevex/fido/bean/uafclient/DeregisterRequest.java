/*
 * A deregistration request: the common request fields from OperationRequest, plus the keys to
 * deregister, which are null until set.
 */
package cn.com.dalrevex.fido.bean.uafclient;

import java.util.List;

public class DeregisterRequest extends OperationRequest {
    private List<DeregisterAuthenticator> authenticators;

    public List<DeregisterAuthenticator> getAuthenticators() { return authenticators; }
    public void setAuthenticators(List<DeregisterAuthenticator> authenticators) { this.authenticators = authenticators; }
}
