// Stand-in for the host's API: an anonymized machine id, a SHA-256 of /etc/machine-id and the purpose, or null.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {}

  public String getAnonymizedMachineId(String purpose) {
    try {
      String id = Files.readString(Path.of("/etc/machine-id")).trim();
      if (id.isEmpty()) return null;
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(id.getBytes(StandardCharsets.UTF_8));
      digest.update(purpose.getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest.digest());
    }
    catch (Exception e) {
      return null;
    }
  }
}
