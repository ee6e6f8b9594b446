package cn.com.dalrevex.fido.bean.uafclient;

import cn.com.dalrevex.fido.bean.Version;

import java.util.List;

/**
 * The trusted facet list an https appID points at.
 */
public class TrustApps {
    public List<TrustedFacets> trustedFacets;

    public static class TrustedFacets {
        public Version version;
        public List<String> ids;
    }
}
