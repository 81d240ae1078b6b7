// Stand-in for the concrete caption decoders (not in this project): each input's bytes, read as
// text, are its caption; an empty input gives none.
package com.google.android.a.h.a;

import com.google.android.a.h.d_2;
import com.google.android.a.h.h;

import java.nio.charset.StandardCharsets;

public final class c extends d {

  private String text;

  @Override
  protected void a(h buffer) {
    byte[] data = new byte[buffer.b.remaining()];
    buffer.b.get(data);
    text = new String(data, StandardCharsets.UTF_8);
  }

  @Override
  protected boolean e() {
    return !text.isEmpty();
  }

  @Override
  protected d_2 f() {
    return new d_2(text);
  }
}
