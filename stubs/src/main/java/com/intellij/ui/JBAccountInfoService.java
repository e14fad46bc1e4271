// Stand-in for the host's API: the account data, licences and service configuration of a user's account.
package com.intellij.ui;

import com.intellij.util.messages.Topic;
import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  record JBAData(String email, String displayName, String licenseKey, String gitUser) {
  }

  record JbaLicense(String orderId, String productCode, LicenseKind kind, LicenseeType licenseeType, LicensePack pack,
                    String licenseId, Instant expiresOn) {
  }

  record JbaOAuthProvider(String code, String bridge, String css, String button) {
  }

  record JbaServiceConfiguration(String serviceId, String uiBase, String tokenUrl, List<JbaOAuthProvider> providers) {
  }

  enum LicenseKind { FREE, STANDARD, TRIAL }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, NONE, STUDENT }

  enum LicenseeType { CLASSROOM, COMPANY, INDIVIDUAL, STUDENT, UNKNOWN }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("JBA auth state", AuthStateListener.class);

    void authStateChanged(JBAData data);
  }
}
