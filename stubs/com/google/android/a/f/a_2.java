// Stand-in for the media library's decoded metadata item (not in this project): the bytes that
// the decoder read from one sample.
package com.google.android.a.f;

public final class a_2 {

  public final byte[] a;

  public a_2(byte[] data) {
    this.a = data;
  }
}
