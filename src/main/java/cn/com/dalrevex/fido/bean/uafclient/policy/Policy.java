package cn.com.dalrevex.fido.bean.uafclient.policy;

import java.util.List;

/**
 * Which authenticators a request accepts (any one set of criteria, each of whose members must
 * match) and which it disallows.
 */
public class Policy {
    private List<List<MatchCriteria>> accepted;
    private List<MatchCriteria> disallowed;

    public List<List<MatchCriteria>> getAccepted() { return accepted; }
    public void setAccepted(List<List<MatchCriteria>> accepted) { this.accepted = accepted; }
    public List<MatchCriteria> getDisallowed() { return disallowed; }
    public void setDisallowed(List<MatchCriteria> disallowed) { this.disallowed = disallowed; }
}
