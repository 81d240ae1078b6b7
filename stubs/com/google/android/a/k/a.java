// Stand-in for the media library's assertions (not in this project).
package com.google.android.a.k;

public final class a {

  public static <T> T a(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static void a(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void b(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
