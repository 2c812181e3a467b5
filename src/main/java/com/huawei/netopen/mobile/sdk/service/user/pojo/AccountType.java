package com.huawei.netopen.mobile.sdk.service.user.pojo;

import org.apache.commons.lang3.StringUtils;

/** The enum Account type. */
public enum AccountType {
  /** Phone account type. */
  PHONE("1"),

  /** Email account type. */
  EMAIL("2"),

  /** Account account type. */
  ACCOUNT("3"),

  /** Micro msg account type. */
  MICRO_MSG("4"),

  /**
   * A new constant needs a code no other constant uses, because createAccountType returns the
   * first match.
   */
  AUTO("5");

  private String value;

  AccountType(String value) {
    this.value = value;
  }

  /**
   * Create account type account type.
   *
   * @param accountType the account type
   * @return the account type
   */
  public static AccountType createAccountType(String accountType) {
    if (StringUtils.isEmpty(accountType)) {
      return null;
    }

    // The code is matched case-insensitively. An unmatched code returns null rather than throwing,
    // so callers must check for null.
    for (AccountType at : AccountType.values()) {
      if (at.getValue().equalsIgnoreCase(accountType)) {
        return at;
      }
    }

    return null;
  }

  public String getValue() {
    return value;
  }
}
