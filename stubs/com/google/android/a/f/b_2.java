// Stand-in for the media library's metadata decoder (not in this project).
package com.google.android.a.f;

public interface b_2 {

  /** Decodes one sample. */
  a_2 a(e buffer) throws c_2;
}
