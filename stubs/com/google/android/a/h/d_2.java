// Stand-in for the media library's subtitle (not in this project): the caption text.
package com.google.android.a.h;

public final class d_2 {

  public final String a;

  public d_2(String text) {
    this.a = text;
  }
}
