// Stand-in for the media library's metadata decoder exception (not in this project).
package com.google.android.a.f;

public class c_2 extends Exception {

  public c_2(String message) {
    super(message);
  }
}
