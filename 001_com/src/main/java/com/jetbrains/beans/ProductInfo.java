package com.jetbrains.beans;

/** One product entry of a server configuration: its description, its two logo attributes and its type. */
public final class ProductInfo {
  private final String description;
  private final String logo;
  private final String darkLogo;
  private final String type;

  public ProductInfo(String description, String logo, String darkLogo, String type) {
    this.description = description;
    this.logo = logo;
    this.darkLogo = darkLogo;
    this.type = type;
  }

  public String getDescription() {
    return description;
  }

  public String getLogo() {
    return logo;
  }

  public String getDarkLogo() {
    return darkLogo;
  }

  /** The product's name: its type. */
  public String getName() {
    return type;
  }
}
